// Stand-in for android.arch.paging's PagedListAdapter (not served): a RecyclerView adapter over a PagedList that follows its growth.
package android.arch.paging;

import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;

public abstract class PagedListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final DiffUtil.ItemCallback<T> diffCallback;
    private PagedList<T> currentList;

    private final PagedList.Callback listCallback = new PagedList.Callback() {
        @Override
        public void onChanged(int position, int count) {
            notifyItemRangeChanged(position, count);
        }

        @Override
        public void onInserted(int position, int count) {
            notifyItemRangeInserted(position, count);
        }

        @Override
        public void onRemoved(int position, int count) {
            notifyItemRangeRemoved(position, count);
        }
    };

    protected PagedListAdapter(DiffUtil.ItemCallback<T> diffCallback) {
        this.diffCallback = diffCallback;
    }

    /** Shows pagedList in place of the current one; the change is diffed with the adapter's ItemCallback. */
    public void submitList(final PagedList<T> pagedList) {
        final PagedList<T> previous = currentList;
        if (pagedList == previous) {
            return;
        }
        if (previous != null) {
            previous.removeCallback(listCallback);
        }
        currentList = pagedList;
        if (pagedList != null) {
            pagedList.addCallback(listCallback);
        }
        if (previous == null) {
            notifyItemRangeInserted(0, pagedList.size());
        } else if (pagedList == null) {
            notifyItemRangeRemoved(0, previous.size());
        } else {
            // The diff runs synchronously on the calling thread, after currentList already points
            // at the new list; the library diffs on a background thread and switches lists only
            // when the diff is done.
            DiffUtil.calculateDiff(new DiffUtil.Callback() {
                @Override
                public int getOldListSize() {
                    return previous.size();
                }

                @Override
                public int getNewListSize() {
                    return pagedList.size();
                }

                @Override
                public boolean areItemsTheSame(int oldPosition, int newPosition) {
                    return diffCallback.areItemsTheSame(previous.get(oldPosition), pagedList.get(newPosition));
                }

                @Override
                public boolean areContentsTheSame(int oldPosition, int newPosition) {
                    return diffCallback.areContentsTheSame(previous.get(oldPosition), pagedList.get(newPosition));
                }
            }).dispatchUpdatesTo(this);
        }
    }

    public PagedList<T> getCurrentList() {
        return currentList;
    }

    /** The item at position; reading it may start loading the next page. */
    protected T getItem(int position) {
        if (currentList == null) {
            throw new IndexOutOfBoundsException("Item count is zero, getItem() call is invalid");
        }
        currentList.loadAround(position);
        return currentList.get(position);
    }

    @Override
    public int getItemCount() {
        return currentList == null ? 0 : currentList.size();
    }
}
