package com.galvino.launch.injection.members

import android.animation.ValueAnimator
import android.graphics.drawable.GradientDrawable

/** Fills the drawable with the animated ARGB colour. */
class ColorUpdateListener(private val drawable: GradientDrawable) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        drawable.setColor(animation.animatedValue as Int)
    }
}
