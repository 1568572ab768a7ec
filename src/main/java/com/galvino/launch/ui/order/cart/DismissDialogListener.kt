/*
 * Click listener that dismisses the dialog it was built with, whichever button was pressed.
 */
package com.galvino.launch.ui.order.cart

import android.app.AlertDialog
import android.content.DialogInterface

class DismissDialogListener(private val dialog: AlertDialog): DialogInterface.OnClickListener{
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        dialog.dismiss()
    }
}
