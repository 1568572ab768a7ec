package com.galvino.launch.utility;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ListDividerDecoration extends RecyclerView.ItemDecoration{
    private Drawable divider;
    private int orientation;

    public ListDividerDecoration(Drawable divider){
        this.divider = divider;
    }

    private void drawVerticalDividers(Canvas canvas, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        // Stops one short of the last attached child, so nothing is drawn after the final visible
        // view; with zero or one child the loop does not run.
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Example: child right 300, rightMargin 8, intrinsic width 2 gives a strip from 308 to
            // 310.
            final int left = child.getRight() + layoutParams.rightMargin;
            final int right = left + divider.getIntrinsicWidth();

            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    private void drawHorizontalDividers(Canvas canvas, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + layoutParams.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // The first adapter item gets no leading gap, so n items get n-1 gaps; this returns before
        // orientation is updated.
        if (parent.getChildAdapterPosition(view) == 0) {
            return;
        }

        // Any other layout manager makes this cast throw ClassCastException; onDraw has no other
        // source for orientation.
        orientation = ((LinearLayoutManager) parent.getLayoutManager()).getOrientation();

        if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.left = divider.getIntrinsicWidth();
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.top = divider.getIntrinsicHeight();
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Horizontal lists get vertical strips between items, vertical lists get horizontal
        // strips.
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            drawVerticalDividers(c, parent);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            drawHorizontalDividers(c, parent);
        }
    }
}
