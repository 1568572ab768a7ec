/*
 * Empty animator callback, used as the default onCancel in addListeners.
 */
package com.galvino.launch.utility.view

import android.animation.Animator

internal object NoOpCancelListener { fun consume(animator: Animator) {} }
