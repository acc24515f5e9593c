/*
 * Holds the login form's fields and their validation errors as Compose state and checks them. When
 * both fields are valid, it posts the credentials to the API and saves the returned user through
 * SessionManager if the server reports success. The raw response is exposed in loginResult for the
 * UI to act on, and exceptions are reported through errorMessage.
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
import com.pelberen.partner.models.LoginRequest
import com.pelberen.partner.models.UserResponse
import com.pelberen.partner.session.SessionManager
import kotlinx.coroutines.launch
import retrofit2.Response

class LoginViewModel(application: Application) : AndroidViewModel(application) {
    private val sessionManager = SessionManager(application)
    var email by mutableStateOf("")
    var password by mutableStateOf("")
    var emailError by mutableStateOf<String?>(null)
    var passwordError by mutableStateOf<String?>(null)
    var loginResult by mutableStateOf<Response<UserResponse>?>(null)
    var isLoading by mutableStateOf(false)
    var errorMessage by mutableStateOf<String?>(null)

    /**
     * Sets one error per field, where null means valid. A blank email gets the empty message
     * rather than the format message.
     */
    fun validate() {
        emailError = when {
            email.isBlank() -> "Email cannot be empty"
            !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> "Invalid email address"
            else -> null
        }
        passwordError = if (password.isBlank()) "Password cannot be empty" else null
    }

    fun login() {
        validate()
        // Nothing is sent unless both fields passed the validate call just above.
        if (emailError == null && passwordError == null) {
            viewModelScope.launch {
                isLoading = true
                try {
                    val response = RetrofitBuilder.apiInterface.login(LoginRequest(email, password))
                    // Stored before the status check, so the UI also receives failed and rejected
                    // responses.
                    loginResult = response
                    // The user is saved only when the HTTP call succeeded and the body's status is
                    // true. Any other case leaves the session as it was.
                    if (response.isSuccessful && response.body()?.status == true) {
                        response.body()?.user?.let { user ->
                            sessionManager.saveUser(user)
                        }
                    }
                } catch (e: Exception) {
                    errorMessage = "Network error: ${e.message}"
                } finally {
                    isLoading = false
                }
            }
        }
    }
}
