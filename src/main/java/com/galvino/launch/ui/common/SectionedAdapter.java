package com.galvino.launch.ui.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.Locale;

/**
 * An adapter to display list view nested in two levels: Group/Item
 *
 * @param <VH> View holder extending {@link SectionViewHolder}
 */
public abstract class SectionedAdapter<VH extends SectionedAdapter.SectionViewHolder>
    extends RecyclerView.Adapter<VH> {

  /**
   * Extended view-holder that holds a reference back to the section-adapter.
   * The reference is used to calculate the child-index.
   */
  public static abstract class SectionViewHolder extends RecyclerView.ViewHolder {
    /**
     * Null until onBindViewHolder attaches this holder, so getChildPosition returns -1 before the
     * first bind.
     */
    private SectionedAdapter adapter;

    /**
     * Construct the view-holder from the item view
     *
     * @param itemView Item view
     */
    public SectionViewHolder(View itemView) {
      super(itemView);
    }

    /**
     * Retrieve the index of the {@link ViewHolder} relative to its parent group
     *
     * @return Index of the {@link ViewHolder} relative to its parent group
     */
    public int getChildPosition() {
      // A position of -1 with at least one group locates to {0, -1}, so the child index is still
      // -1.
      return adapter != null ? adapter.locate(getAdapterPosition())[1] : -1;
    }

    /**
     * Dispatch the bind event to the holder
     *
     * @param groupPosition Group position relative to the adapter
     * @param childPosition Child position relative to the group
     * @param adapterPosition Global position relative to the adapter
     */
    public void bind(int groupPosition, int childPosition, int adapterPosition){

    }
    /**
     * Link the view holder to the parent section adapter
     *
     * @param adapter Parent section adapter of this view holder
     */
    @SuppressWarnings("rawtypes")
    void attach(SectionedAdapter adapter) {
      this.adapter = adapter;
    }
  }

  /**
   * Get the number of top level items in the {@link RecyclerView}
   *
   * @return Number of group of items in the {@link RecyclerView}
   */
  public abstract int groupCount();

  /**
   * Get the item count in the group
   *
   * @param group Group position relative to the adapter
   * @return Number of child items inside the group
   */
  public abstract int getGroupItemCount(int group);

  /**
   * Get the view type for the item at given position
   *
   * @param group Group position relative to the adapter
   * @param child Child position relative to the group
   * @param item Global position relative to the adapter
   * @return Type of the view for given group/child
   */
  public abstract int getViewTypeForItem(int group, int child, int item);

  /**
   * Bind the view provided by the view-holder with a view
   * and reference the view-holder to the section adapter
   *
   * @param viewHolder A view-holder to present item in the list
   * @param group Group position relative to the adapter
   * @param child Child position relative to the group
   * @param item Global position relative to the adapter
   */
  public void bindItem(VH viewHolder, int group, int child, int item) {
    // Forwards to the holder by default; subclasses override this rather than onBindViewHolder.
    viewHolder.bind(group, child, item);
  }

  /**
   * Notify the {@link RecyclerView} of a child change
   *
   * @param group Group position relative to the adapter
   * @param child Child position relative to the group
   */
  public void notifyItemChangedAt(int group, int child) {
    // Group counts must already match the current data, or a different row is refreshed.
    notifyItemChanged(flatPosition(group, child));
  }

  /**
   * Calculate the group and child index for the global position
   *
   * @param position Position in the global {@link RecyclerView}
   * @return Indices of section and item as an integer array
   */
  protected int[] locate(int position) {
    // With group sizes [2, 0, 3], position 3 skips 2, then the empty group, and returns {2, 1}.
    // Positions past the end give {-1, -1}.
    int groupCount = this.groupCount();
    int index = position;
    for (int g = 0; g < groupCount; g++) {
      int count = this.getGroupItemCount(g);
      if (index < count) {
        return new int[] { g, index };
      }
      index -= count;
    }
    return new int[] { -1, -1 };
  }

  /**
   * Calculate the position of a child item for a group/child index in the flat list
   *
   * @param group Group position relative to the adapter
   * @param child Child position relative to the group
   * @return Position of the child item in the flat list view
   */
  protected int flatPosition(int group, int child) {
    // Inverse of locate: with sizes [2, 0, 3], group 2 child 1 gives 3. The child is not checked
    // against the group size.
    int position = 0;
    for (int g = 0; g < group; g++) {
      position += getGroupItemCount(g);
    }
    return position + child;
  }

  /**
   * Get the total count of the items in the list
   *
   * @return Total item count
   */
  @Override public int getItemCount() {
    // Walks every group on each call, so group counts must agree with locate and flatPosition at
    // the same moment.
    int groupCount = this.groupCount(), count = 0;
    for (int g = 0; g < groupCount; g++) {
      count += getGroupItemCount(g);
    }
    return count;
  }

  /**
   * Get the an integer representing the type of the view at given position
   *
   * @param position Position in the global {@link RecyclerView}
   * @return An integer representing the type of view
   */
  @Override public int getItemViewType(int position) {
    int groupCount = this.groupCount();
    int index = position;
    for (int g = 0; g < groupCount; g++) {
      int count = this.getGroupItemCount(g);
      if (index < count) {
        return getViewTypeForItem(g, index, position);
      }
      index -= count;
    }
    // Unlike locate, an out-of-range position throws here.
    throw new IllegalStateException(String.format(Locale.getDefault(),
        "Position %d of %d is invalid", position, getItemCount()));
  }

  /**
   * Bind a view provided by view holder at a global position
   * Sections adapter overrides it in favour of {@link #bindItem(SectionViewHolder, int, int, int)}
   * Do not use it directly from within the adapter.
   *
   * @param holder {@link ViewHolder} of a view at given position
   * @param position Position in the global {@link RecyclerView}
   */
  @Deprecated @SuppressWarnings("unchecked") @Override public void onBindViewHolder(VH holder, int position) {
    // Attached before binding so getChildPosition already works inside bind.
    holder.attach(this);
    int groupCount = this.groupCount();
    int index = position;
    for (int g = 0; g < groupCount; g++) {
      int count = this.getGroupItemCount(g);
      if (index < count) {
        this.bindItem(holder, g, index, position);
        return;
      }
      index -= count;
    }
    // Reached when the position is at or past the sum of the group counts.
    throw new IllegalStateException(String.format(Locale.getDefault(),
        "Position %d of %d is invalid", position, getItemCount()));
  }
}
