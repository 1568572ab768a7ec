/*
 * Registers one AnimatorListener that forwards each of the four animator callbacks to its lambda.
 * Each lambda defaults to a no-op, so callers pass only the events they need, such as
 * addListeners(onEnd = { ... }).
 */
package com.galvino.launch.utility.view

import android.animation.Animator

fun Animator.addListeners(
    onRepeat: (Animator) -> Unit = NoOpRepeatListener::consume,
    onEnd: (Animator) -> Unit = NoOpEndListener::consume,
    onCancel: (Animator) -> Unit = NoOpCancelListener::consume,
    onStart: (Animator) -> Unit = NoOpStartListener::consume
) = addListener(object : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) = onRepeat(animation)

    override fun onAnimationEnd(animation: Animator) = onEnd(animation)

    override fun onAnimationCancel(animation: Animator) = onCancel(animation)

    override fun onAnimationStart(animation: Animator) = onStart(animation)
})
