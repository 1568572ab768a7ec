/*
 * Shows a four-step progress tracker, made of circles, connecting lines and labels, for either a
 * lab order or a regular order. Each constructor inflates the layout, loads the drawables and
 * colors once, then binds the step views into index-ordered lists. The label setters only rename
 * the steps. The state setters mark steps done up to the state's ordinal, or mark every step
 * pending for failure-type states, and then reveal the status containers.
 */
package com.galvino.launch.utility

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.galvino.launch.R
import com.galvino.launch.data.persistence.Order

class OrderView : RelativeLayout {
    /**
     * These drawables and colors are loaded once in init and reused for every step view.
     */
    private var checkIcon: Drawable? = null
    private var circleIcon: Drawable? = null
    private var lineFilledIcon: Drawable? = null
    private var lineDottedIcon: Drawable? = null
    private var activeColor = 0
    private var inactiveColor = 0
    /**
     * Index i in firstCircles and labels is step i. connectors[i-1] joins step i-1 to step i,
     * which gives three connectors for four steps.
     */
    private var firstCircles = ArrayList<ImageView>()
    private val connectors = ArrayList<ImageView>()
    private val labels = ArrayList<TextView>()

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    private fun init(context: Context) {
        // Inflating with this view as parent attaches the layout's children, so the findViewById
        // lookups below can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_order_state, this)
        checkIcon = ContextCompat.getDrawable(context, R.drawable.icon_thick_check)
        circleIcon = ContextCompat.getDrawable(context, R.drawable.ic_circle_round)
        lineFilledIcon = ContextCompat.getDrawable(context, R.drawable.line_green)
        lineDottedIcon = ContextCompat.getDrawable(context, R.drawable.line_dotted)
        activeColor = ContextCompat.getColor(context, R.color.colorGreyishBrown)
        inactiveColor = ContextCompat.getColor(context, R.color.lightGrey)
        // Must run after inflation, because the lookups search the inflated children.
        bindViews()
    }

    private fun bindViews() {
        // The order of insertion sets each view's position along the tracker.
        firstCircles.add(findViewById<ImageView>(R.id.ivFirstCircle))
        firstCircles.add(findViewById<ImageView>(R.id.ivSecondCircle))
        firstCircles.add(findViewById<ImageView>(R.id.ivThirdCircle))
        firstCircles.add(findViewById<ImageView>(R.id.ivFourthCircle))

        connectors.add(findViewById<ImageView>(R.id.ivOne))
        connectors.add(findViewById<ImageView>(R.id.ivTwo))
        connectors.add(findViewById<ImageView>(R.id.ivThree))

        labels.add(findViewById<TextView>(R.id.tvProcessing))
        labels.add(findViewById<TextView>(R.id.tvConfirmed))
        labels.add(findViewById<TextView>(R.id.tvDispatched))
        labels.add(findViewById<TextView>(R.id.tvDelivered))
    }

    /**
     * Only the text changes. These same TextViews sit in labels, so the state setters still
     * restyle them afterwards.
     */
    fun setLabOrderLabels() {
        findViewById<TextView>(R.id.tvProcessing).text = context.getString(R.string.confirmed)
        findViewById<TextView>(R.id.tvConfirmed).text = context.getString(R.string.sample_picked)
        findViewById<TextView>(R.id.tvDispatched).text = context.getString(R.string.test_completed)
        findViewById<TextView>(R.id.tvDelivered).text = context.getString(R.string.report_sent)
    }

    fun setOrderLabels() {
        findViewById<TextView>(R.id.tvProcessing).text = context.getString(R.string.text_processing)
        findViewById<TextView>(R.id.tvConfirmed).text = context.getString(R.string.text_confirmed)
        findViewById<TextView>(R.id.tvDispatched).text = context.getString(R.string.text_dispatched)
        findViewById<TextView>(R.id.tvDelivered).text = context.getString(R.string.text_delivered)
    }

    /**
     * Cancelled, payment-pending, payment-failed and sample-rejected states show every step as
     * pending with dotted lines.
     */
    fun setLabOrderState(state: Order.LabState) {
        if (state == Order.LabState.CANCELLED ||
            state == Order.LabState.PAYMENT_PENDING ||
            state == Order.LabState.PAYMENT_FAILED ||
            state == Order.LabState.SAMPLE_REJECTED) {
            for (i in 0..3) {
                firstCircles[i].setImageDrawable(circleIcon)
                if (i != 0)
                    connectors[i-1].setImageDrawable(lineDottedIcon)
                labels[i].setTextColor(inactiveColor)
            }
        }
        else {
            // Step i counts as done when i is at most the state's ordinal, so the enum's
            // declaration order decides progress. For example, ordinal 1 checks steps 0 and 1 and
            // fills connector 0, while steps 2 and 3 stay pending with dotted connectors 1 and 2.
            for (i in 0..3) {
                if (i <= state.ordinal) {
                    firstCircles[i].setImageDrawable(checkIcon)
                    if (i != 0)
                        connectors[i - 1].setImageDrawable(lineFilledIcon)
                    labels[i].setTextColor(activeColor)
                    // Only done steps get a text size. Pending steps keep whatever size they
                    // already have, including 12sp left by an earlier call.
                    labels[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                }
                else {
                    firstCircles[i].setImageDrawable(circleIcon)
                    if (i != 0)
                        connectors[i - 1].setImageDrawable(lineDottedIcon)
                    labels[i].setTextColor(inactiveColor)
                }
            }
        }
        // Both containers are made visible after every update, whichever branch ran.
        findViewById<LinearLayout>(R.id.tvOrderStatusIcon).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.llOrderStatus).visibility = View.VISIBLE
    }

    /**
     * Renders the same way as setLabOrderState but for the regular order enum. Cancelled and
     * returned states show all steps pending.
     */
    fun setOrderState(state: Order.State) {
        if (state == Order.State.CANCELLED || state == Order.State.RETURNED) {
            for (i in 0..3) {
                firstCircles[i].setImageDrawable(circleIcon)
                if (i != 0)
                    connectors[i-1].setImageDrawable(lineDottedIcon)
                labels[i].setTextColor(inactiveColor)
            }
        }
        else {
            for (i in 0..3) {
                // Progress follows Order.State's declaration order. Ordinal 0 checks only the
                // first step, and ordinal 3 or higher checks all four.
                if (i <= state.ordinal) {
                    firstCircles[i].setImageDrawable(checkIcon)
                    if (i != 0)
                        connectors[i - 1].setImageDrawable(lineFilledIcon)
                    labels[i].setTextColor(activeColor)
                    labels[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                }
                else {
                    firstCircles[i].setImageDrawable(circleIcon)
                    if (i != 0)
                        connectors[i - 1].setImageDrawable(lineDottedIcon)
                    labels[i].setTextColor(inactiveColor)
                }
            }
        }
        findViewById<LinearLayout>(R.id.tvOrderStatusIcon).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.llOrderStatus).visibility = View.VISIBLE
    }
}
