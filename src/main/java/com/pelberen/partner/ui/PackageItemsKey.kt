package com.pelberen.partner.ui

class PackageItemsKey(
	private val key: (Any?) -> Any?,
	private val items: List<Any?>,
) : (Int) -> Any? {
	override fun invoke(p1: Int): Any? {
		// Maps a list position to its item's key; p1 must index items.
		return key(items[p1])
	}
}
