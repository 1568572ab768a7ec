/*
 * Makes a RecyclerView decline drags that run across its own scroll axis, so its child views keep
 * receiving them. setLayoutManager records the axis, ACTION_DOWN records the start point, and each
 * ACTION_MOVE compares the distance from that point with the system touch slop. Once a cross-axis
 * drag is found, isIntercepted holds until the next down, up or cancel.
 */
package com.galvino.launch.ui.common

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration

class NestedScrollRecyclerView : RecyclerView {

    /**
     * Start point of the current gesture, set on ACTION_DOWN and used by both distance helpers.
     */
    private var originalX: Float = 0.toFloat()
    private var originalY: Float = 0.toFloat()
    private var touchSlop: Int = 0
    private var isVertical: Boolean = false
    private var isIntercepted: Boolean = false

    constructor(context: Context) : super(context) {

        initTouchSlop(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

        initTouchSlop(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {

        initTouchSlop(context)
    }

    private fun horizontalDistance(event: MotionEvent): Int {

        // Truncated to Int, so 8.9 px becomes 8, which does not exceed a slop of 8.
        return Math.abs(originalX - event.x).toInt()
    }

    private fun initTouchSlop(context: Context) {

        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    private fun verticalDistance(event: MotionEvent): Int {

        return Math.abs(originalY - event.y).toInt()
    }

    private fun setOriginalMotionEvent(ev: MotionEvent) {
        originalX = ev.x
        originalY = ev.y
    }

    // A drag across this list's own scroll axis is left to the parent until the gesture ends.
    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {

        when (e.actionMasked) {
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                isIntercepted = false
                return false
            }
            MotionEvent.ACTION_DOWN -> {
                isIntercepted = false
                setOriginalMotionEvent(e)
                if (isIntercepted) {
                    return false
                }
                // The start point was just taken from this same event, so both distances are 0 and
                // the check cannot pass; a down always reaches super.
                val horizontalDistance = horizontalDistance(e)
                val verticalDistance = verticalDistance(e)
                if (isVertical && (horizontalDistance > touchSlop) && (horizontalDistance > verticalDistance) || !isVertical && (verticalDistance > touchSlop) && (verticalDistance > horizontalDistance)) {
                    isIntercepted = true
                    return false
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // Later moves of a claimed gesture skip super, so this list does not start its own
                // scroll for them.
                if (isIntercepted) {
                    return false
                }
                val horizontalDistance = horizontalDistance(e)
                val verticalDistance = verticalDistance(e)
                // With a vertical list and slop 8, dx 20 and dy 5 passes (20 > 8 and 20 > 5),
                // while dx 20 and dy 25 goes to super.
                if (isVertical && (horizontalDistance > touchSlop) && (horizontalDistance > verticalDistance) || !isVertical && (verticalDistance > touchSlop) && (verticalDistance > horizontalDistance)) {
                    isIntercepted = true

                    return false
                }
            }
        }

        return super.onInterceptTouchEvent(e)
    }

    override fun setLayoutManager(layout: LayoutManager?) {

        super.setLayoutManager(layout)

        // Only linear layouts, grids included since they extend it, update the axis; others keep
        // the last value, false at first, meaning horizontal.
        if (layout is LinearLayoutManager) {
            isVertical = layout.orientation == LinearLayoutManager.VERTICAL
        }
    }
}
