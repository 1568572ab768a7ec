/*
 * Tints a drawable by multiplying its pixels with a color resolved from a resource id.
 */
package com.galvino.launch.utility.view

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat

fun Drawable.tintWithColorRes(context: Context, colorRes: Int) {
    setColorFilter(ContextCompat.getColor(context, colorRes), PorterDuff.Mode.MULTIPLY)
}
