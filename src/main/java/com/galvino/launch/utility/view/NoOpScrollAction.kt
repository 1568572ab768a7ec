/*
 * Callback with the onScrolled signature that ignores all of its arguments.
 */
package com.galvino.launch.utility.view

import android.support.v7.widget.RecyclerView

private object NoOpScrollAction { fun consume(recyclerView: RecyclerView, dx: Int, dy: Int) {} }
