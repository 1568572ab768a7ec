/*
 * A DividerItemDecoration for the cart item list that keeps the given orientation.
 */
package com.galvino.launch.ui.order.cart

import android.content.Context
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.RecyclerView

class CartItemDivider(view: RecyclerView, context: Context, orientation: Int) :
    DividerItemDecoration(context, orientation)
