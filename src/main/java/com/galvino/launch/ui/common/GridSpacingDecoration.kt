/*
 * Gives every grid item a full spacing above and below, and picks its side insets from the adapter
 * position modulo 3, treating the list as three columns.
 */
package com.galvino.launch.ui.common

import android.content.Context
import android.graphics.Rect
import android.support.annotation.DimenRes
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * [RecyclerView.ItemDecoration] to set spacing between the items in the [RecyclerView]
 */
class GridSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    /**
     * Resolves a dimension resource to whole pixels for the main constructor.
     */
    constructor(context: Context, @DimenRes spacingRes: Int) :
            this(context.resources.getDimensionPixelSize(spacingRes))

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // With spacing 8, positions 0, 3 and 6 get left 24 and right 4. Positions 2, 5 and 8 get
        // left 4 and right 8. All other positions get 4 on both sides.
        if ((parent.getChildAdapterPosition(view) + 1) % 3 == 0)
            outRect.set(spacing / 2, spacing, spacing, spacing)
        else if ((parent.getChildAdapterPosition(view) + 1 + 2) % 3 == 0)
            outRect.set(spacing * 3, spacing, spacing / 2, spacing)
        else
            outRect.set(spacing / 2, spacing, spacing / 2, spacing)

    }
}
