/*
 * Adds the standard divider between list rows, passing the context and orientation straight to
 * DividerItemDecoration.
 */
package com.galvino.launch.ui.order.medicine

import android.content.Context
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.RecyclerView

class DividerDecoration(recyclerView: RecyclerView, context: Context, orientation: Int)
    : DividerItemDecoration(context, orientation)
