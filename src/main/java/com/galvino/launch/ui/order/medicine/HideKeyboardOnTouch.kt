/*
 * Hides the soft keyboard whenever the given list is touched, and returns false so the touch still
 * reaches the list for scrolling and clicks.
 */
package com.galvino.launch.ui.order.medicine

import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import com.galvino.launch.utility.view.hideKeyboard

class HideKeyboardOnTouch(private val recyclerView: RecyclerView) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent?): Boolean {
        recyclerView.hideKeyboard()
        return false
    }
}
