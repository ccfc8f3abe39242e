/*
 * Shows and hides one progress dialog, stored in ApiInfo.dialog so that a later call can dismiss
 * it.
 */
package com.torrelin.user.smartnet.ApiTools

import android.app.ProgressDialog
import android.content.Context

class PopupTools
{
    companion object{
        fun showProgressDialog(context: Context) {
            // Overwrites the stored reference, so only the latest dialog can be hidden.
            ApiInfo.dialog = ProgressDialog.show(context, null, "Please wait...")
        }

        fun hideProgreesDialog(context: Context) {
            ApiInfo.dialog?.dismiss()
        }
    }
}
