/*
 * Wraps a paged list adapter so that, under the loaded items, one extra row can show a loading or
 * error message with a retry button. The row exists only while the stored network state is
 * non-null and not SUCCESS. getItemCount, getItemViewType and setNetworkState all use that one
 * test, so the count is always the paged items plus zero or one. Callers change the row only
 * through setNetworkState, which compares the row before and after and sends the matching insert,
 * remove or change notice. Subclasses supply item holders through createItemViewHolder, and the
 * status row's retry button calls retryCallback.
 */
package com.galvino.launch.ui.common

import android.arch.paging.PagedListAdapter
import android.content.Context
import android.support.v7.util.DiffUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import com.galvino.launch.R
import com.galvino.launch.data.models.Response
import com.galvino.launch.utility.view.setVisibleOrGone

abstract class NetworkStateAdapter<T>(
        val context: Context,
        val loadingTitleRes: Int,
        val errorTitleRes: Int,
        private val retryCallback: () -> Unit
) : PagedListAdapter<T, NetworkStateAdapter<T>.PagedViewHolder>(object : DiffUtil.ItemCallback<T>() {
    /**
     * Both checks use equality, so an item whose value changed counts as a different item: it is
     * removed and inserted rather than updated in place.
     */
    override fun areItemsTheSame(o1: T, o2: T): Boolean = o1 == o2

    override fun areContentsTheSame(o1: T, o2: T): Boolean = o1 == o2
}) {
    enum class ViewType {
        ITEM,
        NETWORK
    }

    private var networkState: Response<out T>? = null

    // A null state or SUCCESS hides the extra row.
    private fun isNetworkStateVisible() = networkState != null && networkState?.status != Response.ViewState.SUCCESS

    // Updates are dropped while the paged list is null or empty, so an initial LOADING state with
    // no items is never stored and shows no row.
    fun setNetworkState(newNetworkState: Response<out T>?) {
        currentList?.let {
            if (it.size == 0) return
        } ?: return

        val previousState = networkState
        val previousExtraRow = isNetworkStateVisible()
        networkState = newNetworkState
        val newExtraRow = isNetworkStateVisible()
        if (previousExtraRow != newExtraRow) {
            if (previousExtraRow) {
                // super.getItemCount() is the count of paged items only, which is also the row's
                // index; with 20 items the status row sits at position 20.
                notifyItemRemoved(super.getItemCount())
            } else {
                notifyItemInserted(super.getItemCount())
            }
        } else if (newExtraRow && previousState !== newNetworkState) {
            // The row stays visible but now holds a different state object (reference comparison),
            // so the last position is rebound.
            notifyItemChanged(itemCount - 1)
        }
    }

    abstract inner class PagedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        open fun bindItem(item: T) {
        }

        open fun bind(response: Response<out T>?) {}
    }

    inner class NetworkStateViewHolder(view: View, private val retryCallback: () -> Unit) : PagedViewHolder(view) {

        init {
            // The listener is set once, when the holder is created, not on each bind.
            itemView.findViewById<Button>(R.id.btnRetry).setOnClickListener { retryCallback() }
        }

        /**
         * Each view is shown only for its state: retry for ERROR, spinner for LOADING, and the
         * message for either. With a null state all three are hidden.
         */
        override fun bind(response: Response<out T>?) {
            super.bind(response)
            val state = response?.status

            itemView.findViewById<Button>(R.id.btnRetry).setVisibleOrGone(state == Response.ViewState.ERROR)
            itemView.findViewById<ProgressBar>(R.id.pbLoading).setVisibleOrGone(state == Response.ViewState.LOADING)
            itemView.findViewById<TextView>(R.id.tvMessage).setVisibleOrGone(state == Response.ViewState.LOADING || state == Response.ViewState.ERROR)

            if (state == Response.ViewState.LOADING) {
                itemView.findViewById<TextView>(R.id.tvMessage).apply {
                    text = this@NetworkStateAdapter.context.getString(loadingTitleRes)
                }
            }

            if (state == Response.ViewState.ERROR) {
                itemView.findViewById<TextView>(R.id.tvMessage).apply {
                    text = this@NetworkStateAdapter.context.getString(errorTitleRes)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: PagedViewHolder, position: Int) {
        when (getItemViewType(position)) {
            // getItem returns null for a position not yet loaded, and `!!` then throws, so item
            // positions must hold loaded items.
            ViewType.ITEM.ordinal -> holder.bindItem(getItem(position)!!)
            ViewType.NETWORK.ordinal -> holder.bind(networkState)
        }
    }

    override fun getItemCount(): Int = super.getItemCount() + if (isNetworkStateVisible()) 1 else 0

    override fun getItemViewType(position: Int): Int {
        // With 20 items and an error state the count is 21, so position 20 is NETWORK and
        // positions 0 to 19 are ITEM.
        val viewType = if (isNetworkStateVisible() && position == itemCount - 1) {
            ViewType.NETWORK
        } else {
            ViewType.ITEM
        }
        return viewType.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PagedViewHolder =
            when (viewType) {
                ViewType.ITEM.ordinal -> createItemViewHolder(parent)
                ViewType.NETWORK.ordinal -> NetworkStateViewHolder(LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_network_state, parent, false), retryCallback)
                else -> createItemViewHolder(parent)
            }

    abstract fun createItemViewHolder(parent: ViewGroup): PagedViewHolder
}
