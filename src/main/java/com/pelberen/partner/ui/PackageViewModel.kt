/*
 * Holds Compose-observable state for a package list fetched with the stored user's token.
 * fetchPackages launches a coroutine in viewModelScope that raises isLoading, calls the packages
 * endpoint, stores the body only when the response is successful, records a message if the call
 * throws, and then lowers isLoading.
 */
package com.pelberen.partner.ui

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.pelberen.partner.RetrofitBuilder
import com.pelberen.partner.models.PackagesResponses
import com.pelberen.partner.session.SessionManager
import kotlinx.coroutines.launch

class PackageViewModel(application: Application) : AndroidViewModel(application) {

    private val sessionManager = SessionManager(application)
    var packagesResponse by mutableStateOf<PackagesResponses?>(null)
        private set
    var isLoading by mutableStateOf(false)
        private set
    var errorMessage by mutableStateOf<String?>(null)

    fun fetchPackages() {
        viewModelScope.launch {
            isLoading = true
            try {
                val authToken = "Bearer ${sessionManager.getUser()?.token}"
                
                val response = RetrofitBuilder.apiInterface.packages(authToken)

                if (response.isSuccessful) {
                    packagesResponse = response.body()
                }
            } catch (e: Exception) {
                // The previous packages stay in place
                errorMessage = "Network error: ${e.message}"
            } finally {
                // This runs after success and failure alike, so a thrown exception cannot leave
                // the loading flag raised.
                isLoading = false
            }
        }
    }
}
