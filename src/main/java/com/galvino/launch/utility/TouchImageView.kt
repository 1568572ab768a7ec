/*
 * Zooms and pans an image by editing a private matrix, imageMatrix2, and copying it into the
 * view's image matrix. The scale detector sees every touch first. onScale switches to MATRIX mode,
 * starting from the currently fitted matrix, and scales about the fingers' focus point.
 * onTouchEvent pans by the finger's movement only while zoomed and while no pinch is in progress.
 * Coming back to exactly 1x returns the view to FIT_CENTER.
 */
package com.galvino.launch.utility

import android.content.Context
import android.graphics.Matrix
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector

/**
 * An ImageView the user can pinch to zoom (1x to 4x) and drag while zoomed.
 */
class TouchImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {

    private val imageMatrix2 = Matrix()
    private var scale = 1f
    private var lastX = 0f
    private var lastY = 0f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            if (scaleType != ScaleType.MATRIX) {
                // Zooming starts from the fitted image as the layout shows it.
                imageMatrix2.set(imageMatrix)
                scaleType = ScaleType.MATRIX
            }
            // The factor is clamped so the running scale stays between 1 and 4. At scale 3, a
            // detector factor of 2 gives coerceIn(6) = 4, so the factor is 4/3 and the scale
            // becomes 4.
            val factor = (scale * detector.scaleFactor).coerceIn(1f, 4f) / scale
            scale *= factor
            imageMatrix2.postScale(factor, factor, detector.focusX, detector.focusY)
            if (scale == 1f) scaleType = ScaleType.FIT_CENTER else imageMatrix = imageMatrix2
            return true
        }
    })

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> { lastX = event.x; lastY = event.y }
            MotionEvent.ACTION_POINTER_UP -> {
                // Continue from the finger that becomes the first pointer once this one lifts.
                val i = if (event.actionIndex == 0) 1 else 0
                lastX = event.getX(i); lastY = event.getY(i)
            }
            MotionEvent.ACTION_MOVE -> {
                if (scale > 1f && !scaleDetector.isInProgress) {
                    imageMatrix2.postTranslate(event.x - lastX, event.y - lastY)
                    imageMatrix = imageMatrix2
                }
                lastX = event.x; lastY = event.y
            }
        }
        return true
    }
}
