/*
 * RecyclerView helpers that compute a DiffUtil result from size and comparison lambdas, scroll
 * smoothly so a target row lands at the top, and attach scroll callbacks.
 */
package com.galvino.launch.utility.view

import android.content.Context
import android.support.v7.util.DiffUtil
import android.support.v7.widget.LinearSmoothScroller
import android.support.v7.widget.RecyclerView

/**
 * Suited to ItemCountFunction, ItemsSameFunction and ContentsSameFunction. DiffUtil.calculateDiff
 * runs synchronously, so a large list blocks the calling thread until the diff is done.
 */
fun calculateDiff(
    oldSize: () -> Int,
    newSize: () -> Int,
    areItemsSame: (oldIndex: Int, newIndex: Int) -> Boolean,
    areContentsSame: (oldIndex: Int, newIndex: Int) -> Boolean
) = DiffUtil.calculateDiff(LambdaDiffCallback(oldSize, newSize, areItemsSame, areContentsSame))

fun RecyclerView.smoothScrollToPosition(context: Context, listPosition: Int) {
    val smoothScroller = object : LinearSmoothScroller(context) {
        // SNAP_TO_START aligns the target row's top with the list's top instead of stopping as
        // soon as the row becomes visible.
        override fun getVerticalSnapPreference(): Int {
            return LinearSmoothScroller.SNAP_TO_START
        }
    }
    smoothScroller.targetPosition = listPosition
    // If no layout manager is set yet, the scroll is silently skipped.
    layoutManager?.startSmoothScroll(smoothScroller)
}

/**
 * Adds to existing scroll listeners rather than replacing them; both callbacks receive the list as
 * their first argument.
 */
fun RecyclerView.addScrollListener(
    onScrollStateChange: (RecyclerView, Int) -> Unit,
    onScroll: (RecyclerView, Int, Int) -> Unit
) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            onScrollStateChange(recyclerView, newState)
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            onScroll(recyclerView, dx, dy)
        }
    })
}
