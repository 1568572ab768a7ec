/*
 * Number helpers that convert dp to whole pixels using either system or context display metrics,
 * truncating toward zero, plus time normalisation and String.format output in the default locale.
 */
package com.galvino.launch.utility.view

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue

/**
 * Below 60 the value is returned unchanged; otherwise it is integer-divided by 60, so 45 gives 45
 * and 150 gives 2.
 */
fun normalizeTimeUnit(time: Int): Int {
    return if (time < 60)
        time % 60
    else
        time / 60
}

fun Number.dpToPx(): Int {
    return (this.toDouble() * Resources.getSystem().displayMetrics.density.toDouble()).toInt()
}

fun Number.dpToPxWithContext(context: Context): Int {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), context.resources.displayMetrics).toInt()
}

fun Number.formatNumber(format: String) = String.format(format, this)
