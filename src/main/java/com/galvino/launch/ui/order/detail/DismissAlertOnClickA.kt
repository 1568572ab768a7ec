/*
 * Closes the AlertDialog it was built with whenever any of that dialog's buttons is clicked.
 */
package com.galvino.launch.ui.order.detail

import android.app.AlertDialog
import android.content.DialogInterface

class DismissAlertOnClickA(private val dialog: AlertDialog) : DialogInterface.OnClickListener {

    /**
     * Ignores which button was clicked and which interface fired, and always dismisses the stored
     * dialog.
     */
    override fun onClick(dialogInterface: DialogInterface?, i: Int) {
        dialog.dismiss()
    }

}
