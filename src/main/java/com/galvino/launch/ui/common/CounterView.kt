/*
 * A quantity stepper that shows only an add label while the count is zero and a minus button, a
 * plus button and a rolling number once it is positive. Taps on those children change count within
 * minCount and maxCount, start an AnimatorSet and report the new value through
 * counterUpdateListener. Two stacked number labels give the rolling effect: tvCounter1 shows the
 * current value and tvCounter2 waits off-screen with the next one. resetViewPositions snaps the
 * children to their resting layout for zero or non-zero without animating, and it runs on every
 * measure and after setCount.
 */
package com.galvino.launch.ui.common

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import com.galvino.launch.R
import com.galvino.launch.utility.view.addListeners
import com.galvino.launch.utility.view.dpToPxWithContext

class CounterView : ConstraintLayout {

    private val tvAdd by lazy { findViewById<View>(R.id.tvAdd) as TextView }
    private val tvMinus by lazy { findViewById<View>(R.id.tvMinus) as ImageView }
    private val tvPlus by lazy { findViewById<View>(R.id.tvPlus) as ImageView }
    /**
     * tvCounter1 holds the visible value, and tvCounter2 is parked one view-height away, between
     * animations, to slide in with the next value.
     */
    private val tvCounter1 by lazy { findViewById<View>(R.id.tvCounter1) as TextView }
    private val tvCounter2 by lazy { findViewById<View>(R.id.tvCounter2) as TextView }

    private var counterUpdateListener: ((Int) -> Unit)? = null
    private var askLocationListener: ((Boolean) -> Unit)? = null
    /**
     * Holds only the latest plus or minus animator, so a new tap can cancel it before starting
     * another.
     */
    private var currentAnimator: AnimatorSet? = null

    /**
     * Set only by the add tap and cleared by the reset animator's end listener; while it is true,
     * add, plus and minus taps are ignored.
     */
    private var animating = false

    private var count = 0
    private var minCount = 0
    private var maxCount = 5
    private var countEnabled = true
    private var textSize = 0
    private var padding = 0
    private var attrs: AttributeSet? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)


    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.view_counter, this)
        val a = context.obtainStyledAttributes(attrs, R.styleable.CounterView, 0, 0)
        try {
            // Attributes are read by styleable index: index 1 into count, 2 into padding and 5
            // into textSize, with 4dp and 16dp as the fallbacks.
            count = a.getInt(1, 0)
            val color = a.getColor(0, ContextCompat.getColor(context, R.color.colorAccent))
            padding = a.getDimensionPixelSize(2, 4.dpToPxWithContext(context))
            textSize = a.getDimensionPixelSize(5, 16.dpToPxWithContext(context))

            //IF WE NEED TO SUPPORT EACH VIEW WITH DIFFERENT COLOR, TINT EACH VIEW HERE

        } finally {
            a.recycle()
        }

        listOf(tvAdd, tvCounter1, tvCounter2).forEach { it.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat()) }
        listOf(tvPlus, tvMinus).forEach { it.setPadding(padding, padding, padding, padding) }
        tvCounter1.text = count.toString()
        tvCounter2.text = count.toString()

        tvAdd.setOnClickListener {

            if (animating) return@setOnClickListener
            // While counting is turned off, the tap only asks the host through askLocationListener
            // and leaves the count at zero.
            if (!countEnabled) {
                askLocationListener?.invoke(true)
                return@setOnClickListener
            }

            // Snaps to the hidden layout first, so the reveal animation always starts from the
            // zero state whatever position the views were in.
            resetViewPositions(true)

            // Add always starts the count at 1, whatever minCount is.
            count = 1

            tvCounter1.setText(count.toString())
            tvCounter2.setText(count.toString())


            animating = true

            createResetAnimator(false, 400).start()

            counterUpdateListener?.invoke(count)
        }

        tvPlus.setOnClickListener {

            // At the limit, or mid-animation, the listener still receives count + 1 but count
            // itself does not change, so the host can react to the blocked step.
            if (animating || count + 1 > maxCount) {

                counterUpdateListener?.invoke(count + 1)
                return@setOnClickListener
            }

            currentAnimator?.cancel()
            currentAnimator = createCountAnimator(true, 400).also { it.start() }
            // The increment comes after the animator is built, because createCountAnimator stages
            // count + 1 from the old value.
            count++
            counterUpdateListener?.invoke(count)
        }

        tvMinus.setOnClickListener {
            if (animating || count - 1 < minCount) return@setOnClickListener

            // Dropping to zero collapses the view back to the add label and does not roll the
            // number.
            if (count - 1 == 0) {

                createResetAnimator(true, 400).start()
                count = 0
            } else {

                currentAnimator?.cancel()
                currentAnimator = createCountAnimator(false, 400).also { it.start() }
                count--
            }
            counterUpdateListener?.invoke(count)
        }

        this.attrs = attrs
    }

    private fun createCountAnimator(add: Boolean, duration: Long): AnimatorSet {
        val addInt = if (add) 1 else -1
        // For an increment with height 48, tvCounter2 starts 48px below showing count + 1 and
        // slides to 0, while tvCounter1 slides up to -48. A decrement mirrors this from above.
        val initialCounter2PosY = if (add) height.toFloat() else -height.toFloat()
        tvCounter2.translationY = initialCounter2PosY
        tvCounter2.text = (count + addInt).toString()

        val animator1 = ObjectAnimator.ofFloat(tvCounter1, "translationY", if (add) -height.toFloat() else height.toFloat())
        val animator2 = ObjectAnimator.ofFloat(tvCounter2, "translationY", 0f)
        return AnimatorSet().apply {
            playTogether(animator1, animator2)
            // On end, tvCounter1 takes the already-updated count and returns to 0, which makes the
            // swap invisible. On cancel, both labels also take count, so a quickly interrupted
            // roll still shows the right number.
            addListeners(onEnd = {
                tvCounter1.text = count.toString()
                tvCounter1.translationY = 0f
                tvCounter2.translationY = -height.toFloat()

            }, onCancel = {
                tvCounter1.text = count.toString()
                tvCounter1.translationY = 0f
                tvCounter2.text = count.toString()
                tvCounter2.translationY = -height.toFloat()
            })
            interpolator = DecelerateInterpolator()
            setDuration(duration)
        }
    }

    private fun createResetAnimator(hide: Boolean, duration: Long): AnimatorSet {
        // When hiding, minus and plus move toward the horizontal centre: with a width of 200 and a
        // button width of 40, minus shifts +80 and plus -80. Both also rise by one height and fade
        // out.
        val animator1_plus_X = ObjectAnimator.ofFloat(tvMinus, "translationX", if (hide) (width / 2 - tvMinus.width / 2).toFloat() else 0f)
        val animator1_plus_Y = ObjectAnimator.ofFloat(tvMinus, "translationY", if (hide) -height.toFloat() else 0f)
        val animator1_plus_Alpha = ObjectAnimator.ofFloat(tvMinus, "alpha", if (hide) 0f else 1f)

        val animator2_plus_X = ObjectAnimator.ofFloat(tvPlus, "translationX", if (hide) (-width / 2 + tvPlus.width / 2).toFloat() else 0f)
        val animator2_plus_Y = ObjectAnimator.ofFloat(tvPlus, "translationY", if (hide) -height.toFloat() else 0f)
        val animator2_plus_Alpha = ObjectAnimator.ofFloat(tvPlus, "alpha", if (hide) 0f else 1f)

        // Parks tvCounter2 above the view right away, because only tvCounter1 takes part in the
        // reset.
        tvCounter2.translationY = -height.toFloat()
        val animator3_plus_Y = ObjectAnimator.ofFloat(tvCounter1, "translationY", if (hide) -height.toFloat() else 0f)
        val animator3_plus_Alpha = ObjectAnimator.ofFloat(tvCounter1, "alpha", if (hide) 0f else 1f)

        // When hide is true the add label slides in to 0 and fades in. When showing, it drops one
        // height down and fades out.
        val animator4_plus_Y = ObjectAnimator.ofFloat(tvAdd, "translationY", if (hide) 0f else height.toFloat())
        val animator4_plus_Alpha = ObjectAnimator.ofFloat(tvAdd, "alpha", if (hide) 1f else 0f)

        return AnimatorSet().apply {
            playTogether(animator1_plus_X, animator1_plus_Y, animator1_plus_Alpha, animator2_plus_X, animator2_plus_Y, animator2_plus_Alpha,
                    animator3_plus_Y, animator3_plus_Alpha, animator4_plus_Y, animator4_plus_Alpha)
            addListeners(onEnd = { animating = false })
            interpolator = DecelerateInterpolator()
            setDuration(duration)
        }
    }

    /**
     * Sets the same end values that createResetAnimator animates to, but immediately, for use when
     * no transition is wanted.
     */
    private fun resetViewPositions(hide: Boolean) {
        tvMinus.translationX = if (hide) (width / 2 - tvMinus.width / 2).toFloat() else 0f
        tvMinus.translationY = if (hide) -height.toFloat() else 0f
        tvMinus.alpha = if (hide) 0f else 1f

        tvPlus.translationX = if (hide) (-width / 2 + tvPlus.width / 2).toFloat() else 0f
        tvPlus.translationY = if (hide) -height.toFloat() else 0f
        tvPlus.alpha = if (hide) 0f else 1f

        tvCounter2.translationY = -height.toFloat()
        tvCounter1.translationY = if (hide) -height.toFloat() else 0f
        tvCounter1.alpha = if (hide) 0f else 1f

        tvAdd.translationY = if (hide) 0f else height.toFloat()
        tvAdd.alpha = if (hide) 1f else 0f
    }

    fun setLimits(min: Int, max: Int) {
        minCount = min
        maxCount = max
    }

    fun setCountEnabled(enabled: Boolean) {
        countEnabled = enabled
    }

    fun setCount(count: Int) {
        this.count = count
        tvCounter1.text = this.count.toString()
        tvCounter2.text = this.count.toString()
        // Posted so the reset runs after layout, when width and height are known rather than
        // possibly zero.
        post { resetViewPositions(this.count == 0) }
    }

    fun setDisabledStyle(disabled: Boolean) {
        // Minus is tinted gray whether or not the view is disabled.
        tvMinus.setColorFilter(ContextCompat.getColor(context, R.color.colorGrayish))

        tvPlus.setColorFilter(
                if (disabled) ContextCompat.getColor(context, R.color.colorGrayish) else ContextCompat.getColor(context, R.color.colorAccent))

        tvCounter1.setTextColor(if (disabled) ContextCompat.getColor(context, R.color.colorGrayish) else ContextCompat.getColor(context, R.color.blackTwo))
        tvCounter2.setTextColor(if (disabled) ContextCompat.getColor(context, R.color.colorGrayish) else ContextCompat.getColor(context, R.color.blackTwo))

        tvAdd.setTextColor(if (disabled) ContextCompat.getColor(context, R.color.colorGrayish) else ContextCompat.getColor(context, R.color.colorAccent))

        listOf(tvMinus, tvPlus, tvAdd).forEach { it.isClickable = !disabled }
    }

    fun setAddClickable(clickable: Boolean) {
        tvAdd.isClickable = clickable
    }

    fun setMinusClickable(clickable: Boolean) {
        tvMinus.isClickable = clickable
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Reapplies the resting layout on every measure, so size changes keep the offsets in step
        // with the current width and height.
        resetViewPositions(count == 0)
    }

    fun setAskLocationListener(listener: (Boolean) -> Unit) {
        this.askLocationListener = listener
    }

    fun setCounterUpdateListener(listener: (Int) -> Unit) {
        this.counterUpdateListener = listener
    }

    companion object
}
