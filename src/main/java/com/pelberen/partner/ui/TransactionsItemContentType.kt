/*
 * Adapts a per-transaction content-type function into an index-based one by looking up
 * items[index].
 */
package com.pelberen.partner.ui

import com.pelberen.partner.models.Transaction

internal class TransactionsItemContentType(
    private val contentType: (Transaction) -> Any?,
    private val items: List<Transaction>
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? = contentType(items[index])
}
