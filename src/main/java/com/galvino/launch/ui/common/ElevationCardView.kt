/*
 * A CardView that, on API 21 and above, gets a state-list animator from resources so its
 * appearance follows touch state.
 */
package com.galvino.launch.ui.common

import android.animation.AnimatorInflater
import android.content.Context
import android.os.Build
import android.support.v7.widget.CardView
import android.util.AttributeSet
import com.galvino.launch.R

class ElevationCardView : CardView {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)


    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

        // stateListAnimator exists on View only from Lollipop onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            stateListAnimator = AnimatorInflater.loadStateListAnimator(context, R.animator.elevate_on_touch)
        }
    }
}
