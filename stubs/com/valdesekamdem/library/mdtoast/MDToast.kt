// Stand-in for md-toast's MDToast (com.valdesekamdem.library:md-toast), which no registry here
// serves: only the members that the app calls, showing the message as a plain Toast.
package com.valdesekamdem.library.mdtoast

import android.content.Context
import android.widget.Toast

class MDToast private constructor(private val toast: Toast) {
    fun setGravity(gravity: Int, xOffset: Int, yOffset: Int) = toast.setGravity(gravity, xOffset, yOffset)

    fun show() = toast.show()

    companion object {
        // type (info, success, warning, error) only colours the real toast.
        fun makeText(context: Context, message: String?, duration: Int, type: Int): MDToast =
            MDToast(Toast.makeText(context, message, duration))
    }
}
