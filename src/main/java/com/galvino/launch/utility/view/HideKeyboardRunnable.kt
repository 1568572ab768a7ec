/*
 * Runnable that hides an activity's soft keyboard. It first sets the window's soft input mode to
 * always hidden, then asks InputMethodManager to hide the keyboard for the focused view. Any
 * exception is printed rather than thrown.
 */
package com.galvino.launch.utility.view

import android.app.Activity
import android.content.Context
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

class HideKeyboardRunnable(private val activity: Activity) : Runnable {

    override fun run() {
        try {
            activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            // Without a focused view or a window token there is no window to hide from, so only
            // the mode change takes effect.
            if (activity.currentFocus != null) {
                if (activity.currentFocus!!.windowToken != null) {
                    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(activity.currentFocus!!.windowToken, 0)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
