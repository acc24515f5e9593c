/*
 * Binds four SignUpViewModel fields to text inputs, calls signUp from the button and reacts to
 * what the view model sets afterwards. An effect keyed on signUpResult hands a non-null result to
 * showAuthResult with a block that opens the dashboard and removes every back stack entry.
 * FailureToast is given errorMessage and a callback that nulls it. The email and referral inputs
 * clean text before storing it, so the view model only sees the cleaned form.
 */
package com.pelberen.partner.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController

/**
 * Account creation: name, email, password and an optional referral code. The view model saves the
 * new user on success; the screen then opens the dashboard with the auth screens cleared.
 */
@Composable
fun SignUpScreen(navController: NavController, signUpViewModel: SignUpViewModel = viewModel()) {
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val passwordVisible = remember { mutableStateOf(false) }

    // Keyed on the result, so it runs again only when signUpResult changes; a null result returns
    // early without navigating.
    LaunchedEffect(signUpViewModel.signUpResult) {
        showAuthResult(context, signUpViewModel.signUpResult ?: return@LaunchedEffect) {
            navController.navigate("dashboard") {
                popUpTo(navController.graph.id) { inclusive = true }
            }
        }
    }
    FailureToast(signUpViewModel.errorMessage) { signUpViewModel.errorMessage = null }

    AuthColumn {
        AuthHeader(title = "Create Account", subtitle = "Sign up to get started", logoGap = 24.dp)

        Spacer(modifier = Modifier.height(32.dp))

        AuthTextField(
            label = "Full Name",
            value = signUpViewModel.name,
            onValueChange = { signUpViewModel.name = it },
            placeholder = ComposableSingletonsSignUpScreen.namePlaceholder,
            error = signUpViewModel.nameError
        )

        Spacer(modifier = Modifier.height(16.dp))

        AuthTextField(
            label = "Email",
            value = signUpViewModel.email,
            onValueChange = { signUpViewModel.email = it.filter { char -> !char.isWhitespace() } },
            placeholder = ComposableSingletonsSignUpScreen.emailPlaceholder,
            error = signUpViewModel.emailError,
            keyboardType = KeyboardType.Email
        )

        Spacer(modifier = Modifier.height(16.dp))

        AuthTextField(
            label = "Password",
            value = signUpViewModel.password,
            onValueChange = { signUpViewModel.password = it },
            placeholder = ComposableSingletonsSignUpScreen.passwordPlaceholder,
            error = signUpViewModel.passwordError,
            keyboardType = KeyboardType.Password,
            passwordVisible = passwordVisible
        )

        Spacer(modifier = Modifier.height(16.dp))

        AuthTextField(
            label = "Referral Code (Optional)",
            value = signUpViewModel.referralCode,
            onValueChange = { signUpViewModel.referralCode = it.trim() },
            placeholder = ComposableSingletonsSignUpScreen.referralCodePlaceholder,
            error = null
        )

        Spacer(modifier = Modifier.height(32.dp))

        AuthButton(text = "Sign Up", isLoading = signUpViewModel.isLoading) {
            focusManager.clearFocus()
            signUpViewModel.signUp()
        }

        Spacer(modifier = Modifier.height(24.dp))

        // Goes back to the login entry when it is on the stack, else opens a fresh one.
        AuthLink(prompt = "Already have an account? ", link = "Sign In") {
            // If no login entry is on the stack, popUpTo removes nothing and the new login entry
            // is pushed above sign-up.
            navController.navigate("login") {
                popUpTo("login") { inclusive = true }
            }
        }
    }
}
