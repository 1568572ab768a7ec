/*
 * Click listener that dismisses the AlertDialog given at construction and ignores the
 * DialogInterface passed to onClick.
 */
package com.galvino.launch.ui.order.summary

import android.app.AlertDialog
import android.content.DialogInterface

class DismissMakePaymentListener(private val dialog: AlertDialog) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        dialog.dismiss()
    }
}
