/*
 * Default content-type function that gives every item the same null type.
 */
package com.pelberen.partner.ui

object PackageItemsDefaultContentType : (Any?) -> Nothing? {
	override fun invoke(item: Any?): Nothing? {
		return null
	}
}
