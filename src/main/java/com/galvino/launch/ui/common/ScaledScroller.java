/*
 * Scroller whose startScroll multiplies every requested duration by scrollDurationFactor, which
 * defaults to 1.
 */
package com.galvino.launch.ui.common;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScaledScroller extends Scroller {

	private double scrollDurationFactor = 1;

	ScaledScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	public void setScrollDurationFactor(double scrollFactor) {
		scrollDurationFactor = scrollFactor;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// The product is truncated to int, so a factor of 2 turns 250 ms into 500 and a factor of
		// 0.5 turns 333 into 166.
		super.startScroll(startX, startY, dx, dy, (int) (duration * scrollDurationFactor));
	}
}
