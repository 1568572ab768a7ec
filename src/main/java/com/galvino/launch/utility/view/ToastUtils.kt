/*
 * Shows a toast for a message. showToast, show and showMessage all give the same long toast, and
 * showShort gives a short one.
 */
package com.galvino.launch.utility.view

import android.content.Context
import android.widget.Toast

object ToastUtils {

    fun showToast(context: Context, message: String?) = Toast.makeText(context, message, Toast.LENGTH_LONG).show()

    fun show(context: Context, message: String?) = showToast(context, message)

    fun showMessage(context: Context, message: String?) = showToast(context, message)

    fun showShort(context: Context, message: String?) = Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}
