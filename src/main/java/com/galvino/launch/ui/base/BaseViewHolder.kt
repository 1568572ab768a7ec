/*
 * RecyclerView view holder whose bind and unbind hooks do nothing until a subclass overrides them.
 */
package com.galvino.launch.ui.base

import android.support.v7.widget.RecyclerView
import android.view.View

open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

      open fun onUnbind() {
            /* no-op */
      }

      open fun onBind() {
            /* no-op */
      }

      init {
            val currentPosition: Int = adapterPosition
      }
}
