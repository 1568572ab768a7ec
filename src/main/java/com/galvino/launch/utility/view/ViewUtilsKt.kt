/*
 * Extension helpers for hiding the soft keyboard, switching view visibility and reading trimmed
 * EditText text.
 */
package com.galvino.launch.utility.view

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

fun View.hideKeyboard() {
  (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
    .hideSoftInputFromWindow(windowToken, 0)
}

/**
 * INVISIBLE keeps the view's layout space, while GONE removes it.
 */
fun View.setInvisible(invisible : Boolean) {
  visibility = if (invisible) View.INVISIBLE else View.VISIBLE
}

fun View.setVisibleOrGone(visible: Boolean) {
  visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.setVisible(visible: Boolean) = setVisibleOrGone(visible)

fun View.visible(visible: Boolean) = setVisibleOrGone(visible)

/**
 * Reads true only for VISIBLE, so an INVISIBLE view reads false. The JVM names keep this setter
 * and the plain function below from clashing with the extension's setVisibleOrGone(View, boolean)
 * signature.
 */
@set:JvmName("setVisibleOrGoneFlag") var View.visibleOrGone: Boolean
  get() = visibility == View.VISIBLE
  set(visible) = setVisibleOrGone(visible)

val EditText.trimmedText: String get() = text.toString().trim()

@JvmName("setVisibleOrGoneOf")
fun setVisibleOrGone(view: View, visible: Boolean) = view.setVisibleOrGone(visible)
