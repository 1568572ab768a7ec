package com.galvino.launch.utility.view

/**
 * Stateless, so one shared instance serves as the default everywhere.
 */
object NoOpOnTextChanged {
  /**
   * Action which does nothing.
   */
  fun handle(text: CharSequence?, start: Int, before: Int, count: Int) = Unit
}
