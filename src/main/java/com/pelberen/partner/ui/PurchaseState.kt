/*
 * Models purchase progress as idle, loading, success or error, the last two carrying a message.
 */
package com.pelberen.partner.ui

sealed class PurchaseState {
    object Idle : PurchaseState()
    object Loading : PurchaseState()
    data class Success(val message: String) : PurchaseState()
    data class Error(val message: String) : PurchaseState()
}
