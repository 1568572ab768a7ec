/*
 * Registers TextWatcher and TabLayout listeners from lambdas, filling any callback the caller
 * omits with a private no-op. On top of the text watcher it builds a debounced stream of EditText
 * text. debouncedTextChanges relies on addTextChangedCallbacks and supplies only the after-change
 * callback.
 */
package com.galvino.launch.utility.view

import android.support.design.widget.TabLayout
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor
import java.util.concurrent.TimeUnit

/**
 * Returns field text as plain trimmed string.
 */
fun EditText.getTrimmedText(): String = text.toString().trim()

/**
 * Registers text change listener for [EditText] with default no-ops callbacks if needed.
 */
fun EditText.addTextChangedCallbacks(
  beforeTextChange: (text: CharSequence?, start: Int, count: Int, after: Int) -> Unit = beforeTextChangeNoOp,
  onTextChange: (text: CharSequence?, start: Int, before: Int, count: Int) -> Unit = onTextChangeNoOp,
  afterTextChange: (text: Editable?) -> Unit = afterTextChangeNoOp
) {
  // Each call adds another watcher alongside any already registered.
  addTextChangedListener(object: TextWatcher {
    override fun afterTextChanged(text: Editable?) = afterTextChange(text)
    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = beforeTextChange(text, start, count, after)
    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = onTextChange(text, start, before, count)
  })
}

/**
 * Registers listener for TabLayout with the ability to skip unneeded callbacks.
 */
fun TabLayout.addTabSelectionCallbacks(
  onTabReselect: (tab: TabLayout.Tab?) -> Unit = tabReselectNoOp,
  onTabUnselect: (tab: TabLayout.Tab?) -> Unit = tabUnselectNoOp,
  onTabSelect: (tab: TabLayout.Tab?) -> Unit = tabSelectNoOp
) {
  // Each call adds another listener alongside any already registered.
  addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab?) = onTabReselect(tab)
    override fun onTabUnselected(tab: TabLayout.Tab?) = onTabUnselect(tab)
    override fun onTabSelected(tab: TabLayout.Tab?) = onTabSelect(tab)
  })
}

/**
 * Returns a stream of field text changes debounced by the given timeout.
 *
 * @param debounceMillis Debounce timeout in milliseconds.
 */
fun EditText.debouncedTextChanges(debounceMillis: Long = 200): Flowable<String> {
  // The processor starts empty, so nothing is emitted before the first edit, and a late subscriber
  // receives the latest text.
  val searchProcessor = BehaviorProcessor.create<String>()
  // A null Editable is sent as an empty string.
  addTextChangedCallbacks(afterTextChange = { searchProcessor.onNext(it?.toString() ?: "") })
  // Emits a text only after debounceMillis pass without further edits. For example, typing a, ab
  // and abc with 100 ms gaps yields just abc, 200 ms after the last key. RxJava runs this debounce
  // on its computation scheduler.
  return searchProcessor.debounce(debounceMillis, TimeUnit.MILLISECONDS)
}

/**
 * Method references to the NoOp objects, used as the default callbacks above.
 */
private val beforeTextChangeNoOp: (CharSequence?, Int, Int, Int) -> Unit = NoOpBeforeTextChanged::handle

private val onTextChangeNoOp: (CharSequence?, Int, Int, Int) -> Unit = NoOpOnTextChanged::handle

private val afterTextChangeNoOp: (Editable?) -> Unit = NoOpAfterTextChanged::handle

private val tabReselectNoOp: (TabLayout.Tab?) -> Unit = NoOpTabReselected::handle

private val tabUnselectNoOp: (TabLayout.Tab?) -> Unit = NoOpTabUnselected::handle

private val tabSelectNoOp: (TabLayout.Tab?) -> Unit = NoOpTabSelected::handle
