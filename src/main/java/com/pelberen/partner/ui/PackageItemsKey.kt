package com.pelberen.partner.ui

class PackageItemsKey(
	private val key: (Any?) -> Any?,
	private val items: List<Any?>,
) : (Int) -> Any? {
	override fun invoke(index: Int): Any? {
		// Maps a list position to its item's key; index must be within items.
		return key(items[index])
	}
}
