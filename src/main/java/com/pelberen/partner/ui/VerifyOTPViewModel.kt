/*
 * Holds the email and OTP entered for verification and submits them. verifyOtp builds a
 * VerifyOTPRequest from their current values and stores the Retrofit response in verifyOTPResult
 * for the UI to inspect. Exceptions fill errorMessage instead.
 */
package com.pelberen.partner.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelberen.partner.RetrofitBuilder
import com.pelberen.partner.models.VerifyOTPRequest
import kotlinx.coroutines.launch
import retrofit2.Response

class VerifyOTPViewModel : ViewModel() {
    var otp: String by mutableStateOf("")
    var email: String by mutableStateOf("")
    var verifyOTPResult: Response<com.pelberen.partner.models.Response>? by mutableStateOf(null)
    var isLoading by mutableStateOf(false)
    var errorMessage by mutableStateOf<String?>(null)

    fun verifyOtp() {
        viewModelScope.launch {
            isLoading = true
            try {
                val payload = VerifyOTPRequest(email, otp)
                // The response is stored whatever its HTTP status, so callers must check
                // isSuccessful themselves.
                verifyOTPResult = RetrofitBuilder.apiInterface.verifyOtp(payload)
            } catch (e: Exception) {
                errorMessage = "Network error: ${e.message}"
            } finally {
                isLoading = false
            }
        }
    }
}
