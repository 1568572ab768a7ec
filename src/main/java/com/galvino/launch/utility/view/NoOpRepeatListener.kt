/*
 * Empty animator callback, used as the default onRepeat in addListeners.
 */
package com.galvino.launch.utility.view

import android.animation.Animator

internal object NoOpRepeatListener { fun consume(animator: Animator) {} }
