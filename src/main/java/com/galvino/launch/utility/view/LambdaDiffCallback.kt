/*
 * Hands each DiffUtil.Callback query to a lambda the caller supplies. DiffUtil reads both list
 * sizes, then passes an old-list index and a new-list index, in that order, to the comparison
 * lambdas, and asks about contents only for pairs judged to be the same item.
 */
package com.galvino.launch.utility.view

import android.support.v7.util.DiffUtil

class LambdaDiffCallback(private val oldSize: () -> Int,
                         private val newSize: () -> Int,
                         private val areItemsSame: (oldPos: Int, newPos: Int) -> Boolean,
                         private val areContentsSame: (oldPos: Int, newPos: Int) -> Boolean) : DiffUtil.Callback() {

    override fun getOldListSize() = oldSize()

    override fun getNewListSize() = newSize()

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return areItemsSame(oldItemPosition, newItemPosition)
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return areContentsSame(oldItemPosition, newItemPosition)
    }
}
