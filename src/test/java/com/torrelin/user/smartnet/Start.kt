package com.torrelin.user.smartnet

import android.app.Activity
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The app's start (README), not a test: does the host's part as Android does. It gives the device an
 * ANDROID_ID, launches the manifest's launcher activity and prints the screen that shows.
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f3c9a2e7b1d4e60")
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(launcher, intent).setup().get()
        println("Screen: ${activity.javaClass.simpleName}")
        print(activity.window.decorView.findViewById(android.R.id.content))
    }

    private fun print(view: View) {
        if (view.id != View.NO_ID && view.id != android.R.id.content) {
            val text = (view as? TextView)?.let { " text=\"${it.text}\"" + (it.hint?.let { hint -> " hint=\"$hint\"" } ?: "") } ?: ""
            println("  ${view.javaClass.simpleName} ${view.resources.getResourceEntryName(view.id)}$text")
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i))
    }
}
