/*
 * Empty animator callback, used as the default onEnd in addListeners.
 */
package com.galvino.launch.utility.view

import android.animation.Animator

internal object NoOpEndListener { fun consume(animator: Animator) {} }
