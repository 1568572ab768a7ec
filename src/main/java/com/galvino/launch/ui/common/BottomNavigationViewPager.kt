/*
 * Keeps the swipe gestures of a ViewPager switchable and makes every page change jump without
 * animation. Both setCurrentItem overloads drop smooth scrolling, and the touch overrides defer to
 * swipingEnabled.
 */
package com.galvino.launch.ui.common

import android.annotation.SuppressLint
import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent

class BottomNavigationViewPager : ViewPager {
    /**
     * When false, both touch overrides return false, so drags never move pages; setCurrentItem
     * still changes pages.
     */
    var swipingEnabled = true

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributes: AttributeSet?) : super(context, attributes)

    /**
     * The requested smoothScroll flag is ignored, so callers asking for animation still get an
     * instant switch.
     */
    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        super.setCurrentItem(item, false)
    }

    override fun onInterceptTouchEvent(event: MotionEvent) = swipingEnabled && super.onInterceptTouchEvent(event)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent) = swipingEnabled && super.onTouchEvent(event)

    override fun setCurrentItem(item: Int) {
        super.setCurrentItem(item, false)
    }
}
