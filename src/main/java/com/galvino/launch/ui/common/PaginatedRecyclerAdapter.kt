/*
 * Shows an in-memory list of Identifiable items plus an optional last row that shows loading or an
 * error, chosen by loadingState. The loadingState setter sends the insert, remove or change notice
 * for that last row, which always sits at index items.size. setItems diffs the old list against
 * the new one and keeps the last row matched to itself. Binding any holder runs maybeLoadMore.
 * Near the end of the list this calls onRetry to fetch more and sets LOADING_ACTIVE, so the
 * request fires once until the caller sets LOADING_PASSIVE again. Callers set onRetry and drive
 * loadingState as results or errors arrive.
 */
package com.galvino.launch.ui.common

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.galvino.launch.R
import com.galvino.launch.ui.common.PaginatedRecyclerAdapter.LoadingState.Companion.loadingOrErrorStates
import com.galvino.launch.ui.common.PaginatedRecyclerAdapter.LoadingState.Companion.loadingStates
import com.galvino.launch.utility.Identifiable
import com.galvino.launch.utility.view.calculateDiff

/**
 * An adapter that supports pagination and uses diff utils to update its data.
 * Setting the loading state to `LOADING_PASSIVE` when items are already shown
 * will render the loading view.
 */
abstract class PaginatedRecyclerAdapter<T : Identifiable>(
        val context: Context,
        val loadingRes: Int,
        val errorTitleRes: Int,
        val errorBodyRes: Int,
        items: List<T>
) : RecyclerView.Adapter<PaginatedRecyclerAdapter<T>.BaseViewHolder>() {

    enum class ViewType {
        ITEM,
        LOADING,
        ERROR,
    }

    enum class LoadingState {
        LOADING_ACTIVE,
        LOADING_PASSIVE,
        ERROR,
        CONTENT;

        companion object {
            val loadingOrErrorStates = listOf(LOADING_ACTIVE, LOADING_PASSIVE, ERROR)
            val loadingStates = listOf(LOADING_ACTIVE, LOADING_PASSIVE)
        }
    }

    /**
     * Used both for paging near the end and for the error row's retry button, and paging only
     * starts while this is non-null.
     */
    var onRetry: (() -> Unit)? = null

    /**
     * The number of view units between the last view currently bound, and the end of the unbound view units,
     * that triggers loading more items.
     */
    val prefetchThreshold = 10

    /**
     * Starts as LOADING_PASSIVE, so a loading row shows even before any items arrive. Assigning
     * the current value sends no notice.
     */
    var loadingState: LoadingState = LoadingState.LOADING_PASSIVE
        set(value) {
            val viewState = field

            when {
                // Item viewType changed. Use insert change animation
                viewState == LoadingState.CONTENT && loadingOrErrorStates.contains(value) -> {
                    field = value
                    notifyItemInserted(items.size)
                }
                // Item viewType changed. Use remove change animation
                loadingOrErrorStates.contains(viewState) && value == LoadingState.CONTENT -> {
                    field = value
                    notifyItemRemoved(items.size)
                }
                // Item viewType doesn't change. Leave as is
                field != value && loadingStates.contains(viewState) && loadingStates.contains(value) -> {
                    field = value
                }
                // Loading/error row changed. Forcing update
                field != value -> {
                    field = value
                    notifyItemChanged(items.size)
                }
            }
        }

    private var items: List<T> = items

    fun setItems(value: List<T>) {
        // Both sizes use the current loadingState, because the last row's presence does not change
        // here. With 5 items plus a loading row (6) going to 8 items (9), old position 5 matches
        // new position 8, so the row moves instead of being recreated.
        val diff = calculateDiff(
                { items.size + if (loadingOrErrorStates.contains(loadingState)) 1 else 0 },
                { value.size + if (loadingOrErrorStates.contains(loadingState)) 1 else 0 },
                { oldItemPosition, newItemPosition ->
                    when {
                        oldItemPosition == items.size && newItemPosition == value.size -> true
                        // Items match on identifier, then contents are compared with equals to
                        // decide whether a matched item is rebound.
                        oldItemPosition != items.size && newItemPosition != value.size -> items[oldItemPosition].identifier == value[newItemPosition].identifier
                        else -> false
                    }
                },
                { oldItemPosition, newItemPosition ->
                    when {
                        oldItemPosition == items.size && newItemPosition == value.size -> true
                        oldItemPosition != items.size && newItemPosition != value.size -> items[oldItemPosition] == value[newItemPosition]
                        else -> false
                    }
                }
        )
        // The list is replaced after calculateDiff returns and before dispatch, so the count and
        // items match the new list when RecyclerView applies the updates.
        items = value
        diff.dispatchUpdatesTo(this)
    }

    fun getTypedItems() = items as List<T>

    abstract inner class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        open fun bind() = Unit

        fun maybeLoadMore() {
            // Example: itemCount 30 and adapterPosition 21 gives 9 ≤ 10, which triggers a load.
            // Moving from LOADING_PASSIVE to LOADING_ACTIVE sends no notice, and later binds skip
            // the load until the state returns to PASSIVE.
            if (itemCount - adapterPosition <= prefetchThreshold && loadingState == LoadingState.LOADING_PASSIVE && onRetry != null) {
                onRetry?.invoke()
                loadingState = LoadingState.LOADING_ACTIVE
            }
            // bind runs for every holder type after the paging check.
            bind()
        }
    }

    inner class LoadingViewHolder(itemView: View) : BaseViewHolder(itemView) {
        override fun bind() {
            itemView.findViewById<TextView>(R.id.tvLoadingText).run {
                text = this@PaginatedRecyclerAdapter.context.getString(loadingRes)
            }
        }
    }

    inner class ErrorViewHolder(itemView: View) : BaseViewHolder(itemView) {

        init {
            itemView.findViewById<Button>(R.id.btnRetry).setOnClickListener {
                // The state is set before onRetry runs. From ERROR this takes the setter's last
                // branch, so the row is rebound as a loading row first.
                loadingState = LoadingState.LOADING_ACTIVE
                onRetry?.invoke()
            }
        }

        override fun bind() {
            itemView.findViewById<TextView>(R.id.tvTitle).run {
                text = this@PaginatedRecyclerAdapter.context.getString(errorTitleRes)
            }
            itemView.findViewById<TextView>(R.id.tvBody).run {
                text = this@PaginatedRecyclerAdapter.context.getString(errorBodyRes)
            }
        }
    }

    abstract fun createItemViewHolder(parent: ViewGroup): BaseViewHolder

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.maybeLoadMore()
    }

    /**
     * The last row counts in all states except CONTENT.
     */
    override fun getItemCount(): Int = items.size + if (loadingOrErrorStates.contains(loadingState)) 1 else 0

    override fun getItemViewType(position: Int): Int {
        val viewType = when {
            // Positions past the items can only be the last row, which is LOADING in either
            // loading state and ERROR otherwise.
            position < items.size -> ViewType.ITEM
            loadingStates.contains(loadingState) -> ViewType.LOADING
            else -> ViewType.ERROR
        }

        return viewType.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
            when (viewType) {
                ViewType.LOADING.ordinal -> LoadingViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.li_paginated_recycler_view_loading, parent, false))
                ViewType.ERROR.ordinal -> ErrorViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.li_paginated_recycler_view_error, parent, false))
                else -> createItemViewHolder(parent)
            }
}
