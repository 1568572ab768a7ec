/*
 * Switches a button's enabled and clickable flags together in one call.
 */
package com.galvino.launch.utility.view

import android.widget.Button

fun Button.disable() {
    isEnabled = false
    isClickable = false
}

fun Button.enable() {
    isEnabled = true
    isClickable = true
}
