package com.galvino.launch.utility.view

/**
 * Stateless, so one shared instance serves as the default everywhere.
 */
object NoOpBeforeTextChanged {
  /**
   * Action which does nothing.
   */
  fun handle(text: CharSequence?, start: Int, count: Int, after: Int) = Unit
}
