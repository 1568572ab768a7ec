/*
 * Treats the two positions as the same item when their identifiers are equal; this is the
 * areItemsSame check for calculateDiff.
 */
package com.galvino.launch.utility.view

import com.galvino.launch.utility.Identifiable

class ItemsSameFunction(
    private val oldItems: List<Identifiable>,
    private val newItems: List<Identifiable>
) : (Int, Int) -> Boolean {
    override operator fun invoke(oldIndex: Int, newIndex: Int) = oldItems[oldIndex].identifier == newItems[newIndex].identifier
}
