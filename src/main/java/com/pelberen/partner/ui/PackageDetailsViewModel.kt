/*
 * Runs a package purchase request and reports its progress as a PurchaseState flow that moves from
 * Idle to Loading, then to Success or Error. The UI collects purchaseState and calls
 * purchasePackage with a raw token and package id. After handling the outcome, it calls
 * resetPurchaseState to return to Idle.
 */
package com.pelberen.partner.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelberen.partner.RetrofitBuilder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class PackageDetailsViewModel : ViewModel() {

    private val _purchaseState = MutableStateFlow<PurchaseState>(PurchaseState.Idle)
    val purchaseState: StateFlow<PurchaseState> = _purchaseState.asStateFlow()

    fun purchasePackage(token: String, packageId: Int) {
        viewModelScope.launch {
            try {
                // Loading is set inside the try, so a thrown exception still moves the state on to
                // Error.
                _purchaseState.value = PurchaseState.Loading

                val response = RetrofitBuilder.apiInterface.purchasePackage(
                    "Bearer $token",
                    packageId
                )

                if (response.isSuccessful) {
                    // The server's action text is shown when present. A missing body counts as a
                    // failure with a fixed message.
                    response.body()?.let { body ->
                        if (body.status) {
                            _purchaseState.value = PurchaseState.Success(
                                body.action ?: "Package purchased successfully!"
                            )
                        } else {
                            _purchaseState.value = PurchaseState.Error(
                                body.action ?: "Purchase failed. Please try again."
                            )
                        }
                    } ?: run {
                        _purchaseState.value = PurchaseState.Error(
                            "Purchase failed. Please try again."
                        )
                    }
                } else {
                    // An HTTP failure reports its code and reason; for example, 404 with message
                    // "Not Found" gives "Error: 404 - Not Found".
                    _purchaseState.value = PurchaseState.Error(
                        "Error: ${response.code()} - ${response.message()}"
                    )
                }
            } catch (e: Exception) {
                _purchaseState.value = PurchaseState.Error(
                    e.message ?: "An unexpected error occurred"
                )
            }
        }
    }

    /**
     * Only this method returns the state to Idle. Until it is called, the last Success or Error
     * stays in the flow.
     */
    fun resetPurchaseState() {
        _purchaseState.value = PurchaseState.Idle
    }
}
