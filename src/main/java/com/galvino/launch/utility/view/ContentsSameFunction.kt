/*
 * Compares the items at two positions with equals, as the contents-same check passed to
 * calculateDiff.
 */
package com.galvino.launch.utility.view

import com.galvino.launch.utility.Identifiable

class ContentsSameFunction(
    private val oldItems: List<Identifiable>,
    private val newItems: List<Identifiable>
) : (Int, Int) -> Boolean {
    override operator fun invoke(oldIndex: Int, newIndex: Int) = oldItems[oldIndex] == newItems[newIndex]
}
