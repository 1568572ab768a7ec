package com.galvino.launch.utility.view

import android.support.design.widget.TabLayout

/**
 * Stateless, so one shared instance serves as the default everywhere.
 */
object NoOpTabSelected {
  /**
   * Action which does nothing.
   */
  fun handle(tab: TabLayout.Tab?) = Unit
}
