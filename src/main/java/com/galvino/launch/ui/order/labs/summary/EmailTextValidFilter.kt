/*
 * Accepts only text-change events of type AFTER, so email edits are passed on once the text has
 * actually changed.
 */
package com.galvino.launch.ui.order.labs.summary

import com.galvino.launch.utility.view.EditTextFlow
import io.reactivex.functions.Predicate

object EmailTextValidFilter : Predicate<EditTextFlow> {
    override fun test(t: EditTextFlow): Boolean {
        return t.type == EditTextFlow.TextChangeType.AFTER
    }
}
