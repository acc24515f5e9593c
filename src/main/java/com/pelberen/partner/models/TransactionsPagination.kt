/*
 * Maps a page's "data" array to transactions, which starts as an empty list.
 */
package com.pelberen.partner.models

import com.google.gson.annotations.SerializedName

class TransactionsPagination : Pagination() {
    @SerializedName("data")
    val transactions = emptyList<Transaction>()
}
