/*
 * Shows the message of a PurchaseState.Success held in the given state as a short snackbar,
 * suspending until it is dismissed.
 */
package com.pelberen.partner.ui

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.State

internal suspend fun showSuccessSnackbar(
    snackbarHostState: SnackbarHostState,
    purchaseState: State<PurchaseState>
) {
    // The cast throws unless the state currently holds a Success, so callers must check its type
    // first.
    val message = (purchaseState.value as PurchaseState.Success).message
    snackbarHostState.showSnackbar(
        message = message,
        duration = SnackbarDuration.Short
    )
}
