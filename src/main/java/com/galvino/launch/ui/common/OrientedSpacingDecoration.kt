package com.galvino.launch.ui.common

import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import com.galvino.launch.utility.view.dpToPxWithContext

/**
 * [RecyclerView.ItemDecoration] implement to space the item decoration as per the orientation of the recyclerview
 *
 * @constructor
 *
 * @param [context] context used to convert the dp values to pixels
 * @param [orientation] denotes the orientation of the Recyclerview
 * @param [spacingDp] spacing between two items, applied in full before the first and after the last item
 * @param [paddingDp] padding on both sides across the orientation
 */
class OrientedSpacingDecoration(
    private val context: Context,
    private val orientation: OrientedSpacingDecoration.Orientation = Orientation.Vertical,
    spacingDp: Int = 8,
    paddingDp: Int = 8
) : RecyclerView.ItemDecoration() {

    /**
     * Converted to pixels once, at construction, with the given context's density.
     */
    private val spacing = spacingDp.dpToPxWithContext(context)
    private val padding = paddingDp.dpToPxWithContext(context)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // adapterPosition is NO_POSITION (-1) while an item is being removed, so such an item is
        // neither first nor last and gets half spacing on both sides.
        val itemPosition = parent.getChildViewHolder(view).adapterPosition
        val isFirst = itemPosition == 0
        // With no adapter this compares against null, so isLast is false.
        val isLast = itemPosition == parent.adapter?.itemCount?.minus(1)

        if (orientation == Orientation.Horizontal) {
            outRect.top = padding
            outRect.bottom = padding

            // Neighbours each give half, so two items end up one full spacing apart. For example,
            // 8px gives 4px + 4px between items and 8px at each end.
            outRect.left = if (isFirst) spacing else spacing / 2
            outRect.right = if (isLast) spacing else spacing / 2
        } else {
            outRect.left = padding
            outRect.right = padding

            outRect.top = if (isFirst) spacing else spacing / 2
            outRect.bottom = if (isLast) spacing else spacing / 2
        }
    }

    /**
     * Denotes the type of Orientation
     */
    enum class Orientation {
        Horizontal,
        Vertical,
    }
}
