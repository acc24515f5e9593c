/*
 * Maps an index to contentType applied to the item there; out-of-range indices throw.
 */
package com.pelberen.partner.ui

class ItemContentTypeSelector(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(
        index: Int
    ) = contentType(items[index])
}
