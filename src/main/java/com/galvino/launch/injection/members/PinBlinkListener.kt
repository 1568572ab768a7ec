package com.galvino.launch.injection.members

import android.animation.ValueAnimator
import android.view.View

/**
 * Moves one pin along a sine of the animated angle (0..2π), up to [amplitude] px up and down.
 * [index] is the pin's place in the row; the stagger itself comes from the animator's start delay.
 */
class PinBlinkListener(private val index: Int, private val view: View, private val amplitude: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.translationY = (Math.sin((animation.animatedValue as Float).toDouble()) * amplitude).toFloat()
    }
}
