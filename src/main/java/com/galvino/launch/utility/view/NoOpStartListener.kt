/*
 * Empty animator callback, used as the default onStart in addListeners.
 */
package com.galvino.launch.utility.view

import android.animation.Animator

internal object NoOpStartListener { fun consume(animator: Animator) {} }
