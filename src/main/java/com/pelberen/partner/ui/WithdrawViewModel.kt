package com.pelberen.partner.ui

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.pelberen.partner.RetrofitBuilder
import com.pelberen.partner.session.SessionManager
import java.util.Locale
import kotlinx.coroutines.launch
import retrofit2.Response

class WithdrawViewModel(application: Application) : AndroidViewModel(application) {

    private val sessionManager = SessionManager(application)
    private val sharedPreferences: SharedPreferences =
        application.getSharedPreferences("wallet_prefs", Context.MODE_PRIVATE)

    var availableBalance by mutableStateOf("")
        private set

    var withdrawTax by mutableStateOf("")
        private set

    var withdrawResult by mutableStateOf<Response<com.pelberen.partner.models.Response>?>(null)
        private set

    var isLoading by mutableStateOf(false)
        private set

    var errorMessage by mutableStateOf<String?>(null)

    var savedWalletAddresses by mutableStateOf<List<String>>(emptyList())
        private set

    // The cap that the withdraw screen names: "Max: $100,000".
    val maxAmount = 100_000.0

    /**
     * The address list loads only after the suspending settings call returns, so it stays empty
     * until then.
     */
    init {
        viewModelScope.launch {
            availableBalance = sessionManager.getUser()?.balance ?: "0.00"
            // Fetch withdraw tax from settings
            val settings = sessionManager.getSettings()
            withdrawTax = settings?.withdrawTax ?: "0.00"
            loadSavedWalletAddresses()
        }
    }

    private fun loadSavedWalletAddresses() {
        val addressesString = sharedPreferences.getString("saved_addresses", "") ?: ""
        savedWalletAddresses = if (addressesString.isNotEmpty()) {
            // Splitting on commas mirrors the joinToString in save and delete; empty pieces are
            // dropped, so "a,,b" yields two addresses.
            addressesString.split(",").filter { it.isNotEmpty() }
        } else {
            emptyList()
        }
    }

    fun saveWalletAddress(address: String) {
        // Empty strings and repeats are ignored, so the list keeps insertion order with no
        // duplicates.
        if (address.isEmpty() || savedWalletAddresses.contains(address)) return

        val updatedList = savedWalletAddresses + address
        savedWalletAddresses = updatedList

        // apply writes in the background, and the in-memory state has already been updated before
        // it.
        sharedPreferences.edit()
            .putString("saved_addresses", updatedList.joinToString(","))
            .apply()
    }

    fun deleteWalletAddress(address: String) {
        // Removes every equal entry; deleting an address that is not present still rewrites the
        // same list.
        val updatedList = savedWalletAddresses.filter { it != address }
        savedWalletAddresses = updatedList

        sharedPreferences.edit()
            .putString("saved_addresses", updatedList.joinToString(","))
            .apply()
    }

    /**
     * For example, amount "60" with fee "2.50" gives 62.5.
     */
    fun calculateTotalDeduction(amount: String): Double {
        val withdrawAmount = amount.toDoubleOrNull() ?: 0.0
        val taxAmount = withdrawTax.toDoubleOrNull() ?: 0.0
        return withdrawAmount + taxAmount
    }

    fun getMaxWithdrawableAmount(): Double {
        val balance = availableBalance.toDoubleOrNull() ?: 0.0
        val tax = withdrawTax.toDoubleOrNull() ?: 0.0
        // For example, balance 2.00 with fee 2.50 gives -0.5, which is clamped to 0.0.
        return (balance - tax).coerceAtLeast(0.0)
    }

    fun withdraw(amount: String, walletAddress: String) {
        val withdrawAmount = amount.toDoubleOrNull()
        val balance = availableBalance.toDoubleOrNull() ?: 0.0
        val tax = withdrawTax.toDoubleOrNull() ?: 0.0
        val totalDeduction = (withdrawAmount ?: 0.0) + tax

        // Each rejection returns silently without setting errorMessage; with balance 100 and fee
        // 2.50, amount 98 fails (100.5 > 100), 97.5 passes, and 40 fails the minimum of 50.
        if (withdrawAmount == null || withdrawAmount <= 0 || totalDeduction > balance || withdrawAmount < 50) {
            return
        }

        if (walletAddress.isEmpty()) {
            return
        }

        viewModelScope.launch {
            isLoading = true
            // Clearing the old response first keeps the UI from showing it while the new request
            // runs.
            withdrawResult = null
            try {
                val user = sessionManager.getUser()
                // With no stored user, the header text becomes "Bearer null".
                val token = "Bearer ${user?.token}"
                val result = RetrofitBuilder.apiInterface.withdraw(
                    token,
                    amount,
                    walletAddress
                )
                // HTTP error responses are stored here too; only thrown exceptions set
                // errorMessage.
                withdrawResult = result

                // Update balance if successful
                if (result.isSuccessful) {
                    // Computed from the balance and tax captured before the request, e.g. 100.00 -
                    // (60 + 2.50) = "37.50", with two decimals and a point in every locale, so it
                    // parses again.
                    availableBalance = "%.2f".format(Locale.US, balance - totalDeduction)
                }

            } catch (e: Exception) {
                e.printStackTrace()
                errorMessage = "Network error: ${e.message}"
            } finally {
                // Runs after both success and exceptions, so loading never stays stuck on.
                isLoading = false
            }
        }
    }
}
