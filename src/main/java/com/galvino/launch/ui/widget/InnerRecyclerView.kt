/*
 * Lists either cart items or order items as lab package rows showing a name and a price.
 * setupAdapter must run before either setter, because the adapter is assigned only there. Each
 * setter diffs the new list against the one it replaces and dispatches only the resulting changes.
 * When both lists hold entries, cart items win for both the count and the binding. A tap on a
 * row's clear icon passes that row's cart item to removeLabClick.
 */
package com.galvino.launch.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.galvino.launch.R
import com.galvino.launch.data.models.CartItem
import com.galvino.launch.data.persistence.OrderItem
import com.galvino.launch.utility.view.ContentsSameFunction
import com.galvino.launch.utility.view.ItemCountFunction
import com.galvino.launch.utility.view.ItemCountSupplier
import com.galvino.launch.utility.view.ItemsSameFunction
import com.galvino.launch.utility.view.calculateDiff
import com.galvino.launch.utility.view.setVisibleOrGone

class InnerRecyclerView : RecyclerView {

    constructor (context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    constructor(context: Context) : super(context) {}

    /**
     * Calling setCartItemsList or setOrderItemsList before setupAdapter makes this access throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var mAdapter: InnerRecyclerView.ItemAdapter
    /**
     * While this is null, taps on the clear icon do nothing.
     */
    var removeLabClick: ((CartItem) -> Unit)? = null

    fun setupAdapter() {
        mAdapter = ItemAdapter()
        setAdapter(mAdapter)
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }

    /**
     * A null list is ignored. A non-null list must really be an ArrayList, or the cast throws
     * ClassCastException.
     */
    fun setCartItemsList(value: List<CartItem>?) {
        value?.let {
            mAdapter.setCartItems(it as ArrayList<CartItem>)
        }
    }

    fun setOrderItemsList(value: List<OrderItem>?) {
        value?.let {
            mAdapter.setOrderItems(it as ArrayList<OrderItem>)
        }
    }

    inner class ItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private var cartItems: ArrayList<CartItem> = arrayListOf()
        private var orderItems: ArrayList<OrderItem> = arrayListOf()

        fun getCartItems(): ArrayList<CartItem> {
            return cartItems
        }

        fun setCartItems(value: ArrayList<CartItem>) {
            // The old list is captured before it is replaced so the diff compares old rows with
            // new ones. The field is swapped before dispatching, so any rebind triggered by the
            // dispatch reads the new data.
            val oldItems = cartItems
            val diff = calculateDiff(ItemCountFunction(oldItems),
                    ItemCountSupplier(value),
                    ItemsSameFunction(oldItems, value),
                    ContentsSameFunction(oldItems, value))
            cartItems = value
            diff.dispatchUpdatesTo(this)
        }

        fun setOrderItems(value: ArrayList<OrderItem>) {
            val oldItems = orderItems
            val diff = calculateDiff(
                    ItemCountFunction(oldItems),
                    ItemCountSupplier(value),
                    ItemsSameFunction(oldItems, value),
                    ContentsSameFunction(oldItems, value))
            orderItems = value
            diff.dispatchUpdatesTo(this)
        }

        /**
         * Cart items take priority. For example, 2 cart items and 5 order items give a count of 2,
         * and order items are counted only when the cart list is empty.
         */
        override fun getItemCount(): Int {
            if (cartItems.size > 0) {
                return cartItems.size
            } else if (orderItems.size > 0) {
                return orderItems.size
            }
            return 0
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Uses the same priority as getItemCount, so a position always indexes the list that
            // set the count.
            if (cartItems.size > 0) {
                (holder as ItemViewHolder).bindCartItem(cartItems[position])
            } else if (orderItems.size > 0) {
                (holder as ItemViewHolder).bindOrderItem(orderItems[position])
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_lab_package, parent, false)
            return ItemViewHolder(v)
        }

        inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            init {
                itemView.findViewById<ImageView>(R.id.ivClear).setOnClickListener {
                    // adapterPosition indexes the cart list, so the callback fires only while cart
                    // items exist. An order-item row never reports a tap.
                    if (getCartItems().size != 0) {
                        removeLabClick?.let {
                            it(getCartItems()[adapterPosition])
                        }
                    }
                }
            }

            @SuppressLint("SetTextI18n")
            fun bindCartItem(cartItem: CartItem) {
                itemView.findViewById<ImageView>(R.id.ivClear).setVisibleOrGone(false)
                itemView.findViewById<TextView>(R.id.tvLabPackageName).text = cartItem.name
                // Price text is the rupees string, a space, then mrp as Kotlin string conversion
                // renders it.
                itemView.findViewById<TextView>(R.id.tvLabPackagePrice).text = itemView.context.getString(R.string.rupees) + " " + cartItem.mrp
            }

            @SuppressLint("SetTextI18n")
            fun bindOrderItem(orderItem: OrderItem) {
                itemView.findViewById<ImageView>(R.id.ivClear).setVisibleOrGone(false)
                itemView.findViewById<TextView>(R.id.tvLabPackageName).text = orderItem.name
                itemView.findViewById<TextView>(R.id.tvLabPackagePrice).text = itemView.context.getString(R.string.rupees) + " " + orderItem.mrp
            }

        }

    }


}
