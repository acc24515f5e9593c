/*
 * A content-type function that returns null for any item it is given.
 */
package com.pelberen.partner.ui

internal object TransactionsDefaultContentType : (Any) -> Nothing? {
    override operator fun invoke(item: Any): Nothing? = null
}
