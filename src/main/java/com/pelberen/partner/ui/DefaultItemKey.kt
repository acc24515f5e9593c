/*
 * Item key function that returns null for every item, whatever is passed.
 */
package com.pelberen.partner.ui

object DefaultItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?) = null
}
