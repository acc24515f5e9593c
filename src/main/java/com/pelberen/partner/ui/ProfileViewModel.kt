/*
 * Logs the stored user out through the API and exposes the outcome as Compose state. logout
 * launches a coroutine that raises isLoading and sends the stored token. It keeps the raw Retrofit
 * response in logoutResult and clears the local session only when the call succeeds and the body's
 * status is true. A thrown exception sets errorMessage instead, and isLoading is lowered
 * afterward.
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
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import retrofit2.Response

class ProfileViewModel(application: Application) : AndroidViewModel(application) {
    val sessionManager = SessionManager(application)
    var logoutResult by mutableStateOf<Response<com.pelberen.partner.models.Response>?>(null)
        private set
    var isLoading by mutableStateOf(false)
        private set
    var errorMessage by mutableStateOf<String?>(null)

    fun logout() {
        viewModelScope.launch {
            isLoading = true
            try {
                val authToken = "Bearer ${sessionManager.getUser()?.token}"
                val response = RetrofitBuilder.apiInterface.logout(authToken)
                logoutResult = response

                if (response.isSuccessful && response.body()?.status == true) {
                    sessionManager.logout()
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancelling viewModelScope still ends the coroutine, rather than
                // being reported as a network error.
                throw e
            } catch (e: Exception) {
                // The session is kept
                errorMessage = "Network error: ${e.message}"
            } finally {
                isLoading = false
            }
        }
    }
}
