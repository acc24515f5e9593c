/*
 * Collects a new password and its confirmation for a given email and hands them to
 * ResetPasswordViewModel, which owns the field values, per-field errors, loading flag, error
 * message and result. The screen writes the email into the view model on each composition, sends
 * typed text straight into its fields and calls resetPassword from the button. Two observers react
 * to what the view model sets afterwards. An effect keyed on resetPasswordResult passes it to
 * showAuthResult with a block that toasts and opens login with the whole back stack removed.
 * FailureToast is given errorMessage and a callback that sets it back to null.
 */
package com.pelberen.partner.ui

import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.pelberen.partner.R
import com.pelberen.partner.ui.theme.TextPrimary

/**
 * Last step of the forgot-password path: a new password for [email], whose code was verified on
 * the OTP screen. On success the user logs in again from a cleared back stack.
 */
@Composable
fun ResetPasswordScreen(
    navController: NavController,
    email: String,
    resetPasswordViewModel: ResetPasswordViewModel = viewModel()
) {
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    // Each field has its own visibility state, so revealing one password leaves the other hidden;
    // both start hidden again when the screen leaves composition.
    val passwordVisible = remember { mutableStateOf(false) }
    val confirmPasswordVisible = remember { mutableStateOf(false) }

    // Assigned in the composable body, so it runs on every recomposition and the view model holds
    // the navigation argument before any resetPassword call reads it.
    resetPasswordViewModel.email = email

    // Restarts whenever resetPasswordResult changes; a null result ends the effect at once, so
    // nothing happens until the view model stores one.
    LaunchedEffect(resetPasswordViewModel.resetPasswordResult) {
        showAuthResult(context, resetPasswordViewModel.resetPasswordResult ?: return@LaunchedEffect) {
            Toast.makeText(context, "Password reset successfully. Please log in.", Toast.LENGTH_SHORT).show()
            navController.navigate("login") {
                // Popping up to the graph's own id, inclusive, removes every entry, so pressing
                // back on login cannot return to this screen or the screens before it.
                popUpTo(navController.graph.id) { inclusive = true }
            }
        }
    }
    FailureToast(resetPasswordViewModel.errorMessage) { resetPasswordViewModel.errorMessage = null }

    AuthColumn {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // Pops one entry, returning to whatever screen lies below this one on the back stack.
            Row(
                modifier = Modifier.clickable { navController.popBackStack() },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = "Back",
                    modifier = Modifier.size(22.dp),
                    tint = TextPrimary
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = "Back",
                    color = TextPrimary,
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.poppins_regular))
                )
            }
        }

        Spacer(modifier = Modifier.height(40.dp))

        AuthHeader(title = "Create New Password", subtitle = "Choose a new password for $email", logoGap = 32.dp)

        Spacer(modifier = Modifier.height(40.dp))

        AuthTextField(
            label = "New Password",
            value = resetPasswordViewModel.newPassword,
            onValueChange = { resetPasswordViewModel.newPassword = it },
            placeholder = { Text("Enter new password") },
            error = resetPasswordViewModel.passwordError,
            keyboardType = KeyboardType.Password,
            passwordVisible = passwordVisible
        )

        Spacer(modifier = Modifier.height(16.dp))

        AuthTextField(
            label = "Confirm Password",
            value = resetPasswordViewModel.confirmPassword,
            onValueChange = { resetPasswordViewModel.confirmPassword = it },
            placeholder = { Text("Confirm new password") },
            error = resetPasswordViewModel.confirmPasswordError,
            keyboardType = KeyboardType.Password,
            passwordVisible = confirmPasswordVisible
        )

        Spacer(modifier = Modifier.height(32.dp))

        AuthButton(text = "Reset Password", isLoading = resetPasswordViewModel.isLoading) {
            // Focus is cleared before the request starts, so no field stays in edit mode while the
            // request runs.
            focusManager.clearFocus()
            resetPasswordViewModel.resetPassword()
        }
    }
}
