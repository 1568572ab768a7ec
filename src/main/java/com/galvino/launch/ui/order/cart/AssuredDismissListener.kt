/*
 * Holds an AlertDialog and dismisses it when a button of that dialog is clicked.
 */
package com.galvino.launch.ui.order.cart

import android.app.AlertDialog
import android.content.DialogInterface

internal class AssuredDismissListener(private val dialog: AlertDialog) :
    DialogInterface.OnClickListener {
  /**
   * Dismisses the dialog passed to the constructor rather than the DialogInterface argument.
   */
  override fun onClick(
    dialog: DialogInterface,
    i: Int
  ) {
    this.dialog.dismiss()
  }
}
