/*
 * A Response whose "data" object is one TransactionsPagination page.
 */
package com.pelberen.partner.models

import com.google.gson.annotations.SerializedName

class TransactionsResponse : Response() {
    @SerializedName("data")
    var pagination: TransactionsPagination? = null
        private set
}
