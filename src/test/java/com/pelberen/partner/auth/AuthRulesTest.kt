/*
 * Checks the field validation of the log-in, sign-up and reset-password view models without any
 * screen. Each test first calls the model's action on bad input and asserts isLoading stayed
 * false, meaning validation stopped the request, and then sets fields and calls validate()
 * directly to read the error properties. The stub is started beforehand so RetrofitBuilder points
 * at it should a request begin.
 */
package com.pelberen.partner.auth

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelberen.partner.TestBackend
import com.pelberen.partner.ui.LoginViewModel
import com.pelberen.partner.ui.ResetPasswordViewModel
import com.pelberen.partner.ui.SignUpViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/** The validation rules of the log-in, sign-up and reset-password view models. */
@RunWith(AndroidJUnit4::class)
class AuthRulesTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        TestBackend.start()
    }

    @Test
    fun loginNeedsAnEmailAndAPassword() {
        val model = LoginViewModel(app)
        // Three spaces are expected to count as an empty password; the email is left at its
        // initial value.
        model.password = "   "
        model.login()
        // Main.immediate would have started the request (and the spinner) by now.
        assertFalse(model.isLoading)
        assertEquals("Email cannot be empty", model.emailError)
        assertEquals("Password cannot be empty", model.passwordError)

        // An address without a domain suffix must fail, while a one-character password must pass,
        // so login checks only presence of the password.
        model.email = "partner@example"
        model.password = "x"
        model.validate()
        assertEquals("Invalid email address", model.emailError)
        assertNull(model.passwordError)
    }

    @Test
    fun signUpNeedsNameEmailAndEightCharacters() {
        val model = SignUpViewModel(app)
        model.name = " "
        model.email = "not-an-email"
        // Seven characters, one below the minimum of eight, while the blank name and malformed
        // email fail their own rules in the same call.
        model.password = "1234567"
        model.signUp()
        assertFalse(model.isLoading)
        assertEquals("Name cannot be empty", model.nameError)
        assertEquals("Invalid email address", model.emailError)
        assertEquals("Password must be at least 8 characters long", model.passwordError)

        model.name = "Partner"
        model.email = "partner@example.com"
        model.password = "12345678"
        model.validate()
        // Comparing all three as one list reports every remaining error in a single failure.
        assertEquals(listOf(null, null, null), listOf(model.nameError, model.emailError, model.passwordError))
    }

    @Test
    fun resetPasswordChecksLengthAndConfirmation() {
        // Built without an Application; with both fields at their initial values, resetPassword
        // must report both as missing.
        val model = ResetPasswordViewModel()
        model.resetPassword()
        assertFalse(model.isLoading)
        assertEquals("Password cannot be empty", model.passwordError)
        assertEquals("Please confirm your password", model.confirmPasswordError)

        // Each case is password, confirmation and the expected pair (passwordError,
        // confirmPasswordError); a length error leaves the confirmation error null even when the
        // two match.
        val cases = listOf(
            Triple("1234567", "1234567", "Password must be at least 8 characters" to null),
            Triple("a".repeat(21), "a".repeat(21), "Password must not exceed 20 characters" to null),
            Triple("password1", "password2", null to "Passwords do not match"),
        )
        // One model serves every case, so validate must clear errors left by the previous case for
        // the pair comparison to hold.
        for ((password, confirm, errors) in cases) {
            model.newPassword = password
            model.confirmPassword = confirm
            assertFalse(model.validate())
            assertEquals(errors, model.passwordError to model.confirmPasswordError)
        }
        // 8 and 20 are the inclusive bounds: both pass here, while 7 and 21 fail above.
        for (password in listOf("a".repeat(8), "a".repeat(20))) {
            model.newPassword = password
            model.confirmPassword = password
            assertTrue(model.validate())
            assertEquals(null to null, model.passwordError to model.confirmPasswordError)
        }
    }
}
