/*
 * Adapts a per-item content-type function to an index lookup over a fixed item list.
 */
package com.pelberen.partner.ui

class PackageItemsContentType(
	private val contentType: (Any?) -> Any?,
	private val items: List<Any?>,
) : (Int) -> Any? {
	override fun invoke(index: Int): Any? {
		return contentType(items[index])
	}
}
