package com.galvino.launch.injection.members

import android.animation.ValueAnimator
import android.view.View

/** Sets the pin's vertical offset to the animated value, bringing it back to rest. */
class PinRestoreListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.translationY = animation.animatedValue as Float
    }
}
