/*
 * Turns a per-transaction key function into an index-based one, so index 2 yields key(items[2]).
 */
package com.pelberen.partner.ui

import com.pelberen.partner.models.Transaction

internal class TransactionsItemKey(
    private val key: (Transaction) -> Any?,
    private val items: List<Transaction>
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? = key(items[index])
}
