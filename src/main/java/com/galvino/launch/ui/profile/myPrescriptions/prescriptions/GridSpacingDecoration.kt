/*
 * Gives every grid cell the same inset: 4dp on the left and 8dp on top, with no right or bottom
 * spacing, converted to pixels with the RecyclerView's context.
 */
package com.galvino.launch.ui.profile.myPrescriptions.prescriptions

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import com.galvino.launch.utility.view.dpToPxWithContext

class GridSpacingDecoration(private val mRecyclerView: RecyclerView) : RecyclerView.ItemDecoration() {

    private val offset = 8.dpToPxWithContext(mRecyclerView.context)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(4.dpToPxWithContext(mRecyclerView.context), offset, 0, 0)
    }

}
