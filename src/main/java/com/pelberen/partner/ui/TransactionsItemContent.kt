/*
 * A lazy-list item renderer that takes the transaction at the given index and draws it with
 * TransactionItem.
 */
package com.pelberen.partner.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.pelberen.partner.models.Transaction

internal class TransactionsItemContent(
    private val items: List<Transaction>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be inside the bounds of items, or the list lookup throws.
        val transaction = items[index]
        TransactionItem(transaction = transaction)
    }
}
