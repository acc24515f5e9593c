/*
 * Holds the daily-earning screen state as Compose-observable properties and updates it from two
 * network calls. checkEarnStatus reads the home endpoint to decide whether claiming is open, and
 * claimDailyEarning performs the claim through earnNow. Both read the token from SessionManager,
 * share isLoading and errorMessage, and write canClaim and lockMessage. The UI reads these
 * properties, which only this class can set, and can call clearMessages after showing a result.
 */
package com.pelberen.partner.ui

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.pelberen.partner.RetrofitBuilder
import com.pelberen.partner.session.SessionManager
import kotlinx.coroutines.launch

class EarnNowViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Session lookup used to build the Bearer header for each request.
     */
    private val sessionManager = SessionManager(application)

    var isLoading by mutableStateOf(false)
        private set

    var errorMessage by mutableStateOf<String?>(null)
        private set

    var successMessage by mutableStateOf<String?>(null)
        private set

    /**
     * Starts false, so claiming stays locked until checkEarnStatus sees canEarn true or a failed
     * claim re-opens it.
     */
    var canClaim by mutableStateOf<Boolean>(false)
        private set

    var lockMessage by mutableStateOf<String?>(null)
        private set

    /**
     * Claim daily earning
     */
    fun claimDailyEarning() {
        viewModelScope.launch {
            isLoading = true
            // Both messages are reset first so a result from an earlier call is not shown next to
            // the new one.
            errorMessage = null
            successMessage = null

            try {
                val user = sessionManager.getUser()
                val token = "Bearer ${user?.token}"

                // With no stored user or a null token, string interpolation yields the literal
                // "Bearer null", which this comparison catches before any request is sent.
                if (token == "Bearer null") {
                    errorMessage = "Please login to continue"
                    isLoading = false
                    return@launch
                }

                val response = RetrofitBuilder.apiInterface.earnNow(token)

                if (response.isSuccessful) {
                    val body = response.body()

                    // A 2xx reply with a null body or status false counts as the daily limit, not
                    // an error, so the else branch locks claiming and shows the server's action
                    // text or the fallback.
                    if (body != null && body.status) {
                        // Earning claimed successfully
                        successMessage = body.action ?: "Daily earning claimed successfully!"
                        canClaim = false
                        lockMessage = "Daily earning already claimed. Come back after 12:01 AM."
                    } else {
                        // Daily limit reached
                        canClaim = false
                        lockMessage = body?.action ?: "Daily earning already claimed. Come back after 12:01 AM."
                        errorMessage = null
                    }
                } else {
                    // A non-2xx reply, like an exception below, leaves canClaim true so the user
                    // can retry.
                    errorMessage = "Failed to claim earning. Please try again."
                    canClaim = true
                }
            } catch (e: Exception) {
                errorMessage = "Network error: ${e.message}"
                canClaim = true
            } finally {
                // Runs on every path, including the early return for a missing login.
                isLoading = false
            }
        }
    }

    /**
     * Check if user can claim daily earning
     * This is determined by the home API's can_earn, which claims nothing
     */
    fun checkEarnStatus() {
        viewModelScope.launch {
            isLoading = true
            errorMessage = null

            try {
                val user = sessionManager.getUser()
                val token = "Bearer ${user?.token}"

                if (token == "Bearer null") {
                    errorMessage = "Please login to continue"
                    isLoading = false
                    return@launch
                }

                // Not earnNow: that call is the claim itself and would spend the day's earning.
                val response = RetrofitBuilder.apiInterface.home(token)

                if (response.isSuccessful) {
                    val data = response.body()?.data

                    // Only an explicit true opens claiming; a missing body or data falls to the
                    // else branch.
                    if (data?.canEarn == true) {
                        canClaim = true
                        lockMessage = null
                    } else {
                        canClaim = false
                        // A count of 0 picks the no-package message; null metrics or any other
                        // count, for example 3, shows the already-claimed message.
                        lockMessage = if (data?.metrics?.activePackagesCount == 0) "You have no active package. Purchase a package to start earning."
                            else "Daily earning already claimed. Come back after 12:01 AM."
                    }
                } else {
                    // On a failed check, canClaim and lockMessage keep their previous values.
                    errorMessage = "Failed to check earn status"
                }
            } catch (e: Exception) {
                errorMessage = "Network error: ${e.message}"
            } finally {
                isLoading = false
            }
        }
    }

    /**
     * Clear messages
     */
    fun clearMessages() {
        // canClaim and lockMessage are left as they are, so the lock state survives dismissing a
        // message.
        successMessage = null
        errorMessage = null
    }
}
