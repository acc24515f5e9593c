package com.pelberen.partner.ui

/**
 * Gives every item a null content type, so all share one type.
 */
object PackageItemsDefaultContentType : (Any?) -> Nothing? {
	override fun invoke(p1: Any?): Nothing? {
		return null
	}
}
