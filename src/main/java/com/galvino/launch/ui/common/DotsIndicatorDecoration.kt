/*
 * Draws a page indicator over the bottom of a RecyclerView: one short horizontal stroke per
 * adapter item, centred, with the current page highlighted. onDrawOver works out the row geometry
 * and paints every stroke in the translucent colour. It then turns how far the first visible child
 * has scrolled off to the left into an eased fraction, and drawActiveDot uses that fraction to
 * split the white highlight between the current stroke and the next. Both helpers share one Paint
 * and set its colour themselves, so the inactive row must be drawn first.
 */
package com.galvino.launch.ui.common

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.animation.AccelerateDecelerateInterpolator
import com.galvino.launch.utility.view.dpToPx

/**
 * [RecyclerView.ItemDecoration] to set the indicator in the [RecyclerView]
 */
class DotsIndicatorDecoration : RecyclerView.ItemDecoration() {

    private val activeColor: Int = Color.WHITE
    // white at 40% alpha
    private val inactiveColor: Int = 0x66FFFFFF
    private val dotSpacing = 16.dpToPx()
    private val dotStrokeWidth = 2.dpToPx().toFloat()
    private val dotSize = 16.dpToPx()
    private val dotGap = 4.dpToPx()
    private val interpolator = AccelerateDecelerateInterpolator()

    /**
     * A round cap extends each stroke past both ends by half the stroke width, so every stroke
     * looks about 2 dp longer than dotSize.
     */
    private val paint = Paint().apply {
        strokeCap = Paint.Cap.ROUND
        strokeWidth = dotStrokeWidth
        style = Paint.Style.STROKE
        isAntiAlias = true
    }

    private fun drawInactiveDots(
        c: Canvas,
        xInitialCoordinate: Float,
        yCoordinate: Float,
        itemCount: Int
    ) {
        var xCoordinate = xInitialCoordinate
        paint.color = inactiveColor
        val startYCoordinate = yCoordinate
        for (i in 0 until itemCount) {
            c.drawLine(
                xCoordinate,
                startYCoordinate,
                xCoordinate + dotSize,
                startYCoordinate,
                paint
            )
            xCoordinate += dotSize + dotGap
        }
    }

    private fun drawActiveDot(
        c: Canvas,
        xInitialCoordinate: Float,
        yCoordinate: Float,
        currentPosition: Int,
        positionOffset: Float,
        itemCount: Int
    ) {
        paint.color = activeColor
        val highlightStart =
            xInitialCoordinate + (dotSize + dotGap) * currentPosition
        if (positionOffset == 0f) {
            c.drawLine(
                highlightStart,
                yCoordinate,
                highlightStart + dotSize,
                yCoordinate,
                paint
            )
        } else {
            // The highlight leaves the current stroke from its left end and fills the next stroke
            // by the same length. With dotSize 16 dp and an offset of 0.25, the last 12 dp of the
            // current stroke and the first 4 dp of the next stroke are lit.
            val partialLength: Float = dotSize * positionOffset
            c.drawLine(
                highlightStart + partialLength,
                yCoordinate,
                highlightStart + dotSize,
                yCoordinate,
                paint
            )
            // The last item has no following stroke, so only the shrinking part is drawn there.
            if (currentPosition < itemCount - 1) {
                val nextHighlightStart =
                    highlightStart + (dotSize + dotGap)
                c.drawLine(
                    nextHighlightStart,
                    yCoordinate,
                    nextHighlightStart + partialLength,
                    yCoordinate,
                    paint
                )
            }
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        val itemCount = parent.adapter?.itemCount ?: 0
        // With zero items or one item there is nothing to page through, so no indicator is drawn.
        if (itemCount < 2) return
        val totalLength = dotSize * itemCount
        val paddingBetweenItems = Math.max(0, itemCount - 1) * dotGap
        // For 3 items this gives 3 × 16 + 2 × 4 = 56 dp, and indicatorStartX centres that width in
        // the parent.
        val indicatorTotalWidth = totalLength + paddingBetweenItems
        val indicatorStartX = (parent.width - indicatorTotalWidth) / 2f
        val indicatorPosY = parent.height - dotSpacing / 2f

        drawInactiveDots(c, indicatorStartX, indicatorPosY, itemCount)

        // The cast requires a LinearLayoutManager or a subclass of it; any other layout manager
        // makes the cast throw ClassCastException.
        val layoutManager = parent.layoutManager as LinearLayoutManager
        val activePos = layoutManager.findFirstVisibleItemPosition()
        if (activePos == RecyclerView.NO_POSITION) {
            return
        }
        val activeChild = layoutManager.findViewByPosition(activePos)
        val left = activeChild?.left ?: 0
        val width = activeChild?.width ?: 0
        // A child scrolled a quarter of its width past the left edge has left = -width/4. That
        // gives a raw fraction of 0.25 before the accelerate-decelerate curve eases it.
        val progress = interpolator.getInterpolation(left * -1 / width.toFloat())
        drawActiveDot(c, indicatorStartX, indicatorPosY, activePos, progress, itemCount)
    }
}
