package com.galvino.launch.utility.view

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

/**
 * Returns flowable for text changes in this EditText.
 * Returns a bean which contains information about which change of text occurred.
 */
fun EditText.textChanges(): Flowable<EditTextFlow> {
    // BUFFER keeps every text event until the subscriber consumes it, so fast typing drops
    // nothing.
    return Flowable.create<EditTextFlow>({
        val watcher = object : TextWatcher {
            // For one edit, the callbacks fire in the order BEFORE, ON, AFTER. BEFORE carries the
            // text as it was before the change.
            override fun afterTextChanged(s: Editable?) {
                // A null text becomes an empty query.
                val text = s?.toString() ?: ""
                it.onNext(EditTextFlow(text, EditTextFlow.TextChangeType.AFTER))
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                val text = s?.toString() ?: ""
                it.onNext(EditTextFlow(text, EditTextFlow.TextChangeType.BEFORE))
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val text = s?.toString() ?: ""
                it.onNext(EditTextFlow(text, EditTextFlow.TextChangeType.ON))
            }
        }
        this.addTextChangedListener(watcher)
        // Each subscription's watcher leaves the view when that subscription is disposed.
        it.setCancellable { removeTextChangedListener(watcher) }
    }, BackpressureStrategy.BUFFER)
}
