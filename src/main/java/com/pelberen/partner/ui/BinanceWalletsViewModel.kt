package com.pelberen.partner.ui

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel

/**
 * Wallets are kept in Compose state and written to SharedPreferences after every add, update or
 * delete, so the list survives restarts.
 */
class BinanceWalletsViewModel(application: Application) : AndroidViewModel(application) {
    private val sharedPreferences: SharedPreferences =
        application.getSharedPreferences(
            "wallet_prefs",
            Context.MODE_PRIVATE
        )

    // State to hold the list of wallets
    private val _wallets = mutableStateOf<List<BinanceWallet>>(emptyList())
    /**
     * Reading through the state value makes composables that read wallets recompose whenever the
     * list is replaced.
     */
    val wallets: List<BinanceWallet> get() = _wallets.value

    init {
        loadSavedWallets()
    }

    private fun loadSavedWallets() {
        val savedData = sharedPreferences.getString("saved_wallets", "") ?: ""
        // If nothing has been saved yet, the list stays empty.
        if (savedData.isNotEmpty()) {
            _wallets.value = parseWallets(savedData)
        }
    }

    fun addWallet(address: String, label: String) {
        // An empty address is ignored and nothing is stored.
        if (address.isEmpty()) return

        // Prevent duplicate addresses
        if (_wallets.value.any { it.address == address }) return

        val newWallet = BinanceWallet(
            id = System.currentTimeMillis().toString(),
            address = address,
            label = label,
            addedDate = getCurrentFormattedDate()
        )

        val updatedList = _wallets.value + newWallet
        _wallets.value = updatedList
        saveWallets()
    }

    /**
     * An unknown id leaves the list unchanged, but it is still written back.
     */
    fun updateWallet(walletId: String, newLabel: String) {
        val updatedList = _wallets.value.map { wallet ->
            if (wallet.id == walletId) {
                wallet.copy(label = newLabel)
            } else {
                wallet
            }
        }
        _wallets.value = updatedList
        saveWallets()
    }

    fun deleteWallet(walletId: String) {
        val updatedList = _wallets.value.filter { it.id != walletId }
        _wallets.value = updatedList
        saveWallets()
    }

    private fun saveWallets() {
        // Convert list to a string format to store in SharedPreferences
        val savedData = formatWallets(_wallets.value)
        sharedPreferences.edit().putString("saved_wallets", savedData).apply()
    }

    /**
     * Records are joined with "||" and fields with "|", so splitting on "|" gives each record's
     * four fields and then the empty piece between records: "7|a1|Main|M Y||8|a2||M Y" gives two
     * wallets, the second with an empty label. A "|" or "%" inside a field is stored as "%7C" or
     * "%25". If any record is malformed, the whole load returns an empty list, not a partial one.
     */
    private fun parseWallets(savedData: String): List<BinanceWallet> {
        return try {
            savedData.split("|").chunked(5).map { line ->
                val parts = line.map { it.replace("%7C", "|").replace("%25", "%") }
                BinanceWallet(
                    id = parts[0],
                    address = parts[1],
                    label = parts[2],
                    addedDate = parts[3]
                )
            }
        } catch (e: Exception) {
            emptyList()
        }
    }

    private fun formatWallets(wallets: List<BinanceWallet>): String {
        return wallets.joinToString("||") {
            listOf(it.id, it.address, it.label, it.addedDate)
                .joinToString("|") { field -> field.replace("%", "%25").replace("|", "%7C") }
        }
    }

    /**
     * Only the month name and year are kept, in the device locale.
     */
    private fun getCurrentFormattedDate(): String {
        val calendar = java.util.Calendar.getInstance()
        val month = calendar.getDisplayName(java.util.Calendar.MONTH, java.util.Calendar.LONG, java.util.Locale.getDefault())
        val year = calendar.get(java.util.Calendar.YEAR)
        return "$month $year"
    }
}
