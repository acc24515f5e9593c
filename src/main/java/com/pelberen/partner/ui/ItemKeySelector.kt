/*
 * Maps an index to the key function's result for the item there.
 */
package com.pelberen.partner.ui

class ItemKeySelector(
    private val key: (Any) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(
        index: Int
    ) = key(items[index])
}
