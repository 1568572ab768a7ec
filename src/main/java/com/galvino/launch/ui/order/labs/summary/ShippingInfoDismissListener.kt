/*
 * Dismisses the AlertDialog given at construction when any of its buttons is clicked, ignoring the
 * click arguments.
 */
package com.galvino.launch.ui.order.labs.summary

import android.app.AlertDialog
import android.content.DialogInterface

class ShippingInfoDismissListener(private val dialog: AlertDialog) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        this.dialog.dismiss()
    }
}
