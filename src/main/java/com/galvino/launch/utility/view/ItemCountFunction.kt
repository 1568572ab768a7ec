/*
 * Each call reports the list's current size, for use as a calculateDiff size lambda.
 */
package com.galvino.launch.utility.view

class ItemCountFunction(private val items: List<out Any>) : () -> Int {
    override operator fun invoke() = items.size
}
