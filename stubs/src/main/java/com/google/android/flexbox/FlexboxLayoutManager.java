// Stand-in for Flexbox's FlexboxLayoutManager (not served): lays items out left to right, wrapping into rows, with the row's free space justified.
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlexboxLayoutManager extends RecyclerView.LayoutManager {

    // flexWrap values
    static final int NOWRAP = 0;
    static final int WRAP = 1;
    // justifyContent values
    static final int FLEX_START = 0;
    static final int FLEX_END = 1;
    static final int CENTER = 2;
    static final int SPACE_BETWEEN = 3;
    static final int SPACE_AROUND = 4;

    /**
     * Starts as NOWRAP, whereas the library's FlexboxLayoutManager(Context) starts with WRAP, so
     * rows here wrap only after setFlexWrap(WRAP) is called.
     */
    private int flexWrap = NOWRAP;
    private int justifyContent = FLEX_START;
    private int scrollOffset;
    private int contentHeight;

    public FlexboxLayoutManager(Context context) {
    }

    public void setFlexWrap(int flexWrap) {
        if (this.flexWrap != flexWrap) {
            this.flexWrap = flexWrap;
            requestLayout();
        }
    }

    public void setJustifyContent(int justifyContent) {
        if (this.justifyContent != justifyContent) {
            this.justifyContent = justifyContent;
            requestLayout();
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        List<View> row = new ArrayList<>();
        int rowWidth = 0;
        int rowHeight = 0;
        int top = getPaddingTop();
        // Every item is bound, attached and laid out in one pass, and scrolling only shifts these
        // views, unlike the library, which recycles views that scroll out of sight.
        for (int position = 0; position < state.getItemCount(); position++) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int width = outerWidth(view);
            if (flexWrap == WRAP && !row.isEmpty() && rowWidth + width > available) {
                layoutRow(row, rowWidth, top, rowHeight, available);
                top += rowHeight;
                row.clear();
                rowWidth = 0;
                rowHeight = 0;
            }
            row.add(view);
            rowWidth += width;
            rowHeight = Math.max(rowHeight, outerHeight(view));
        }
        if (!row.isEmpty()) {
            layoutRow(row, rowWidth, top, rowHeight, available);
            top += rowHeight;
        }
        contentHeight = top + getPaddingBottom();
        int maxOffset = Math.max(0, contentHeight - getHeight());
        scrollOffset = Math.min(scrollOffset, maxOffset);
        offsetChildrenVertical(-scrollOffset);
    }

    private void layoutRow(List<View> row, int rowWidth, int top, int rowHeight, int available) {
        int free = Math.max(0, available - rowWidth);
        float left = getPaddingLeft();
        float gap = 0;
        switch (justifyContent) {
            case FLEX_END:
                left += free;
                break;
            case CENTER:
                left += free / 2f;
                break;
            case SPACE_BETWEEN:
                gap = row.size() > 1 ? free / (float) (row.size() - 1) : 0;
                break;
            case SPACE_AROUND:
                gap = free / (float) row.size();
                left += gap / 2f;
                break;
            default:
                break;
        }
        for (View view : row) {
            int width = outerWidth(view);
            int x = Math.round(left);
            layoutDecoratedWithMargins(view, x, top, x + width, top + outerHeight(view));
            left += width + gap;
        }
    }

    private int outerWidth(View view) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        return getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin;
    }

    private int outerHeight(View view) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        return getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int maxOffset = Math.max(0, contentHeight - getHeight());
        int target = Math.max(0, Math.min(maxOffset, scrollOffset + dy));
        int consumed = target - scrollOffset;
        scrollOffset = target;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
