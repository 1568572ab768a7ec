/*
 * Runnable that shows or hides the keyboard for one EditText, depending on show. SHOW_IMPLICIT is
 * a request the system may decline, and hiding needs the field's window token, so the field must
 * already be attached.
 */
package com.galvino.launch.utility.view

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

class SoftInputRunnable(private val activity: Activity, private val show: Boolean, private val editText: EditText) : Runnable {

    override fun run() {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (show) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        } else {
            imm.hideSoftInputFromWindow(editText.windowToken, 0)
        }
    }
}
