/*
 * Holds the sign-up form as Compose-observable fields, checks them, and submits them to the API.
 * signUp calls validate first and starts the network call only when all three field errors are
 * null. The response is stored in signUpResult, and isLoading stays true while the call runs. A
 * successful response whose status is true and that carries a user saves that user through
 * SessionManager. Exceptions set errorMessage instead of escaping.
 */
package com.pelberen.partner.ui

import android.app.Application
import android.util.Patterns
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.pelberen.partner.RetrofitBuilder
import com.pelberen.partner.models.SignUpRequest
import com.pelberen.partner.models.UserResponse
import com.pelberen.partner.session.SessionManager
import kotlinx.coroutines.launch
import retrofit2.Response

class SignUpViewModel(application: Application) : AndroidViewModel(application) {

    private val sessionManager = SessionManager(application)

    var name by mutableStateOf("")
    var email by mutableStateOf("")
    var password by mutableStateOf("")
    var referralCode by mutableStateOf("")
    
    /**
     * Each error is null when its field passed the last validate call; otherwise it holds a
     * message to display.
     */
    var nameError by mutableStateOf<String?>(null)
    var emailError by mutableStateOf<String?>(null)
    var passwordError by mutableStateOf<String?>(null)
    
    /**
     * The response is stored even when it is not successful, so callers can check its code and
     * body.
     */
    var signUpResult by mutableStateOf<Response<UserResponse>?>(null)
    var isLoading by mutableStateOf(false)
    var errorMessage by mutableStateOf<String?>(null)

    fun validate() {
        nameError = when {
            name.isBlank() -> "Name cannot be empty"
            else -> null
        }

        emailError = when {
            email.isBlank() -> "Email cannot be empty"
            // matches() requires the whole string to fit the pattern, not only part of it.
            !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> "Invalid email address"
            else -> null
        }

        passwordError = when {
            // Only length is checked, so a password of eight spaces passes.
            password.length < 8 -> "Password must be at least 8 characters long"
            else -> null
        }
    }

    fun signUp() {
        validate()
        if (nameError == null && emailError == null && passwordError == null) {
            viewModelScope.launch {
                isLoading = true
                try {
                    // A blank referral code is sent as null, not as an empty string.
                    val request = SignUpRequest(name, email, password, referralCode.ifBlank { null })
                    val response = RetrofitBuilder.apiInterface.signUp(request)
                    signUpResult = response
                    
                    if (response.isSuccessful) {
                        response.body()?.let { userResponse ->
                            if (userResponse.status) {
                                userResponse.user?.let {
                                    sessionManager.saveUser(it)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // An exception thrown by saveUser also lands here, after signUpResult has
                    // already been set.
                    errorMessage = "Network error: ${e.message}"
                } finally {
                    // Runs after both success and failure, so the loading flag does not stay true
                    // once the call ends.
                    isLoading = false
                }
            }
        }
    }
}
