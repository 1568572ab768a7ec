/*
 * Callback with the scroll-state signature that ignores both of its arguments.
 */
package com.galvino.launch.utility.view

import android.support.v7.widget.RecyclerView

private object NoOpScrollStateAction { fun consume(recyclerView: RecyclerView, state: Int) {} }
