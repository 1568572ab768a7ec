package com.galvino.launch.ui.order.labs.summary

import com.galvino.launch.utility.view.EditTextFlow
import io.reactivex.functions.Predicate

object MobileTextValidFilter : Predicate<EditTextFlow> {
    // Passes only once the mobile number has all ten digits
    override fun test(t: EditTextFlow): Boolean {
        // Checks length only, not that every character is a digit; 9 or 11 characters fail.
        return t.type == EditTextFlow.TextChangeType.AFTER && t.query.length == 10
    }
}
