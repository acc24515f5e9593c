/*
 * Holds the reset-password form fields and their error texts as Compose state, checks them with
 * validate, and sends the email and new password to the reset endpoint only when that check
 * passes. The raw Retrofit response is stored for the screen to inspect. Exceptions from the call
 * are turned into errorMessage.
 */
package com.pelberen.partner.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelberen.partner.RetrofitBuilder
import com.pelberen.partner.models.ResetPasswordRequest
import kotlinx.coroutines.launch
import retrofit2.Response

class ResetPasswordViewModel : ViewModel() {
    var email by mutableStateOf("")
    var newPassword by mutableStateOf("")
    var confirmPassword by mutableStateOf("")
    var passwordError by mutableStateOf<String?>(null)
    var confirmPasswordError by mutableStateOf<String?>(null)

    var resetPasswordResult by mutableStateOf<Response<com.pelberen.partner.models.Response>?>(null)
    var isLoading by mutableStateOf(false)
    var errorMessage by mutableStateOf<String?>(null)

    /**
     * Checks both fields every time instead of stopping at the first failure, so both errors can
     * show at once; returns true only if both pass.
     */
    fun validate(): Boolean {
        var isValid = true

        // Password validation
        when {
            // Blank is tested first, so a password of eight spaces reports as empty rather than
            // passing the length checks.
            newPassword.isBlank() -> {
                passwordError = "Password cannot be empty"
                isValid = false
            }
            // Accepted lengths are 8 through 20, so 7 characters fails here and 21 fails in the
            // next branch.
            newPassword.length < 8 -> {
                passwordError = "Password must be at least 8 characters"
                isValid = false
            }
            newPassword.length > 20 -> {
                passwordError = "Password must not exceed 20 characters"
                isValid = false
            }
            else -> passwordError = null
        }

        // Confirm password validation
        when {
            confirmPassword.isBlank() -> {
                confirmPasswordError = "Please confirm your password"
                isValid = false
            }
            // Exact, case-sensitive comparison, checked only once the confirmation is non-blank.
            confirmPassword != newPassword -> {
                confirmPasswordError = "Passwords do not match"
                isValid = false
            }
            else -> confirmPasswordError = null
        }

        return isValid
    }

    fun resetPassword() {
        if (validate()) {
            viewModelScope.launch {
                isLoading = true
                try {
                    val request = ResetPasswordRequest(email, newPassword)
                    val response = RetrofitBuilder.apiInterface.resetPassword(request)
                    // Stored even for non-2xx replies, leaving the screen to decide what a failed
                    // status means.
                    resetPasswordResult = response
                } catch (e: Exception) {
                    errorMessage = "Network error: ${e.message}"
                } finally {
                    isLoading = false
                }
            }
        }
    }
}
