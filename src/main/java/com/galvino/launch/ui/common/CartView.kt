/*
 * Shows a cart icon with a count label, configured from XML attributes of the CartView styleable
 * at inflation. The constructor inflates the layout first, so the icon and label views exist
 * before the attribute values are applied to them.
 */
package com.galvino.launch.ui.common

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.PorterDuff
import android.support.annotation.ColorInt
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import com.galvino.launch.R
import com.galvino.launch.utility.view.setVisibleOrGone
import kotlinx.android.synthetic.main.view_cart.view.*

class CartView : ConstraintLayout {
    private var mStyleAttrs: AttributeSet? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributes: AttributeSet?) : super(context, attributes, 0) {
        inflate(getContext(), R.layout.view_cart, this)
        // Values are read by their position in the CartView styleable array, so these indices must
        // match that array's order.
        val ta: TypedArray = getContext().obtainStyledAttributes(attributes, R.styleable.CartView, 0, 0)
        try {
            val count = ta.getInt(1, 0)
            val cartCountBackrgound = ta.getColor(0, Color.TRANSPARENT)
            // Without an XML value the icon is tinted with the brightRed color resource.
            val cartIconColor = ta.getColor(2, ContextCompat.getColor(getContext(), R.color.brightRed))
            setCartCount(count)
            setCartIconColor(cartIconColor)
        } finally {
            // Recycling in finally releases the TypedArray even if a setter throws.
            ta.recycle()
        }
    }

    fun setCartIconColor(@ColorInt color: Int) {
        // SRC_IN keeps the icon's alpha shape and replaces its colors with the given one.
        ivCartIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }

    fun setCartCount(count: Int) {
        // Zero or negative counts hide the label entirely, yet its text is still updated.
        tvCartCount.setVisibleOrGone(count > 0)
        tvCartCount.text = count.toString()
    }
}
