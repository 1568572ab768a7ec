/*
 * Stateless dialog click listener that does nothing but dismiss the dialog that reported the
 * click.
 */
package com.galvino.launch.ui.order.summary

import android.content.DialogInterface

object ContinueClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        dialogInterface.dismiss()
    }
}
