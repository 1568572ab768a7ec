/*
 * Generic form of ItemCountFunction; each call reports the list's current size.
 */
package com.galvino.launch.utility.view

class ItemCountSupplier<T>(private val items: List<T>) : () -> Int {
    override operator fun invoke() = items.size
}
