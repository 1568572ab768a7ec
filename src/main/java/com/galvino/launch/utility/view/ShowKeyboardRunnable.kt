package com.galvino.launch.utility.view

import android.app.Activity
import android.widget.EditText

/**
 * Shows the keyboard for the activity's focused field, if that is a text field.
 */
class ShowKeyboardRunnable(private val activity: Activity) : Runnable {

    override fun run() {
        (activity.currentFocus as? EditText)?.let { SoftInputRunnable(activity, true, it).run() }
    }
}
