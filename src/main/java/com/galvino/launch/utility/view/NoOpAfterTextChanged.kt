package com.galvino.launch.utility.view

import android.text.Editable

/**
 * Stateless, so one shared instance serves as the default everywhere.
 */
object NoOpAfterTextChanged {
  /**
   * Action which does nothing.
   */
  fun handle(editable: Editable?) = Unit
}
