/*
 * Backs the forgot-password form: the UI writes email directly, and forgotPassword validates it
 * and, only if it passes, posts a ForgotPasswordRequest and stores the raw Retrofit response for
 * the UI to inspect. Every property is Compose state with a public setter.
 */
package com.pelberen.partner.ui

import android.util.Patterns
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelberen.partner.RetrofitBuilder
import com.pelberen.partner.models.ForgotPasswordRequest
import kotlinx.coroutines.launch
import retrofit2.Response

class ForgotPasswordViewModel : ViewModel() {
    var email by mutableStateOf("")
    var emailError by mutableStateOf<String?>(null)
    var isLoading by mutableStateOf(false)
    var errorMessage by mutableStateOf<String?>(null)
    /**
     * Holds the whole Retrofit response, so non-2xx replies land here too; only exceptions set
     * errorMessage.
     */
    var forgotPasswordResult by mutableStateOf<Response<com.pelberen.partner.models.Response>?>(null)

    fun validate() {
        emailError = when {
            // Blank input is checked before the pattern, so an empty field gets the empty message
            // rather than the invalid one.
            email.isBlank() -> "Email cannot be empty"
            !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> "Invalid email address"
            else -> null
        }
    }

    fun forgotPassword() {
        // Validation runs synchronously first; an invalid email sets emailError and no request is
        // launched.
        validate()
        if (emailError == null) {
            viewModelScope.launch {
                isLoading = true
                try {
                    val request = ForgotPasswordRequest(email)
                    val response = RetrofitBuilder.apiInterface.forgotPassword(request)
                    forgotPasswordResult = response
                } catch (e: Exception) {
                    errorMessage = "Network error: ${e.message}"
                } finally {
                    isLoading = false
                }
            }
        }
    }
}
