/*
 * Provides the sign-in screen and the internal building blocks for auth screens: the scrolling
 * layout column, header, labelled text field, submit button, bottom link, and two helpers that
 * report request outcomes as Toasts. LoginScreen binds its fields and buttons to LoginViewModel
 * and reacts to two outputs. The first is loginResult, which showAuthResult turns into navigation
 * to the dashboard or an error Toast. The second is errorMessage, which FailureToast shows and
 * then clears. Field errors come back through emailError and passwordError into AuthTextField.
 * Navigation uses the routes dashboard, login, forgotPassword and register.
 */
package com.pelberen.partner.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.pelberen.partner.R
import com.pelberen.partner.ext.getErrorMessage
import com.pelberen.partner.models.Response as ApiResponse
import retrofit2.Response
import com.pelberen.partner.ui.theme.Background
import com.pelberen.partner.ui.theme.CardBackground
import com.pelberen.partner.ui.theme.LightGray
import com.pelberen.partner.ui.theme.Primary
import com.pelberen.partner.ui.theme.TextPrimary
import com.pelberen.partner.ui.theme.TextSecondary
import com.pelberen.partner.ui.theme.White

/**
 * Email and password sign-in. The view model saves the user on success; this screen then moves to
 * the dashboard and drops itself from the back stack.
 */
@Composable
fun LoginScreen(navController: NavController, loginViewModel: LoginViewModel = viewModel()) {
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    // Remembered in the composable rather than the view model, so the shown or hidden choice
    // resets whenever the screen leaves composition.
    val passwordVisible = remember { mutableStateOf(false) }

    // Reruns for each new response object, so a second failed attempt shows its message again.
    LaunchedEffect(loginViewModel.loginResult) {
        // The initial null result returns at once, so nothing happens before the first login
        // attempt.
        showAuthResult(context, loginViewModel.loginResult ?: return@LaunchedEffect) {
            // inclusive = true pops the login entry itself along with anything above it, so Back
            // from the dashboard does not return to this screen.
            navController.navigate("dashboard") {
                popUpTo("login") { inclusive = true }
            }
        }
    }
    // Handled apart from loginResult. The message is set back to null once its Toast is shown.
    FailureToast(loginViewModel.errorMessage) { loginViewModel.errorMessage = null }

    AuthColumn {
        Spacer(modifier = Modifier.height(40.dp))

        AuthHeader(title = "Welcome Back", subtitle = "Sign in to your account", logoGap = 32.dp)

        Spacer(modifier = Modifier.height(40.dp))

        // Whitespace is stripped on every edit, pasted text included, so typing " x y " stores
        // "xy".
        AuthTextField(
            label = "Email",
            value = loginViewModel.email,
            onValueChange = { loginViewModel.email = it.filter { char -> !char.isWhitespace() } },
            placeholder = { Text("Enter your email") },
            error = loginViewModel.emailError,
            keyboardType = KeyboardType.Email
        )

        Spacer(modifier = Modifier.height(16.dp))

        // The password is stored exactly as typed, spaces included. Passing passwordVisible makes
        // the field masked and adds the visibility toggle.
        AuthTextField(
            label = "Password",
            value = loginViewModel.password,
            onValueChange = { loginViewModel.password = it },
            placeholder = { Text("Enter your password") },
            error = loginViewModel.passwordError,
            keyboardType = KeyboardType.Password,
            passwordVisible = passwordVisible
        )

        Spacer(modifier = Modifier.height(8.dp))

        // clickable comes after align, so only the text's own bounds at the right edge respond to
        // taps.
        Text(
            text = "Forgot Password?",
            modifier = Modifier
                .align(Alignment.End)
                .clickable { navController.navigate("forgotPassword") },
            color = Primary,
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.poppins_medium))
        )

        Spacer(modifier = Modifier.height(32.dp))

        // Focus is cleared before login() so the on-screen keyboard closes and does not cover the
        // spinner or the result Toast.
        AuthButton(text = "Login", isLoading = loginViewModel.isLoading) {
            focusManager.clearFocus()
            loginViewModel.login()
        }

        Spacer(modifier = Modifier.height(24.dp))

        AuthLink(prompt = "Don't have an account? ", link = "Sign Up") {
            navController.navigate("register")
        }
    }
}

/** The scrolling, centred column that each auth screen lays its content in. */
@Composable
internal fun AuthColumn(content: @Composable ColumnScope.() -> Unit) {
    // Modifier order matters here. Because verticalScroll comes before the padding, the 68dp top
    // and 24dp side and bottom padding scroll with the content. imePadding, applied last, adds the
    // keyboard's height inside the scrolled area, so the lowest field can be scrolled above the
    // keyboard.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Background)
            .verticalScroll(rememberScrollState())
            .padding(start = 24.dp, end = 24.dp, bottom = 24.dp, top = 68.dp)
            .imePadding(),
        horizontalAlignment = Alignment.CenterHorizontally,
        content = content
    )
}

/**
 * An auth request's answer: HTTP success with status true runs [onSuccess]; anything else shows the
 * body's error message, or a network message without a body, as a Toast.
 */
internal inline fun showAuthResult(context: Context, response: Response<out ApiResponse>, onSuccess: () -> Unit) {
    // Retrofit returns a null body for a non-2xx response, so such responses fall to the error
    // branch and, with no parsed body, to the network message.
    val body = response.body()
    // Both checks are needed. An HTTP 200 whose body has status false or null still counts as a
    // failure and shows the body's own error message.
    if (response.isSuccessful && body?.status == true) {
        onSuccess()
    } else {
        val message = body?.getErrorMessage() ?: "Network error. Please try again."
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}

/**
 * A view model's request that got no answer at all, as a Toast; [onShown] clears the message, so
 * the same failure shows again the next time.
 */
@Composable
internal fun FailureToast(message: String?, onShown: () -> Unit) {
    val context = LocalContext.current
    // Keyed on the message string, so the same string set twice in a row would not restart the
    // effect. onShown setting it to null makes the next message a new key. The run with a null
    // message returns before any Toast.
    LaunchedEffect(message) {
        Toast.makeText(context, message ?: return@LaunchedEffect, Toast.LENGTH_SHORT).show()
        // Runs right after show(), which only queues the Toast, so clearing the message does not
        // cut its display short.
        onShown()
    }
}

/** The logo on the primary-coloured box, with the screen's title and subtitle under it. */
@Composable
internal fun AuthHeader(title: String, subtitle: String, logoGap: Dp) {
    // Logo
    Box(
        modifier = Modifier
            .size(90.dp)
            .background(Primary, RoundedCornerShape(20.dp)),
        contentAlignment = Alignment.Center
    ) {
        // The image is the same 90dp as its box, so the rounded primary background shows only
        // where the drawable is transparent.
        Image(
            painter = painterResource(R.drawable.ic_logo),
            contentDescription = "Logo",
            modifier = Modifier.size(90.dp)
        )
    }

    // logoGap lets each caller set the space between logo and title. LoginScreen passes 32dp.
    Spacer(modifier = Modifier.height(logoGap))

    Text(
        text = title,
        color = TextPrimary,
        fontSize = 24.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamily(Font(R.font.poppins_bold))
    )

    Spacer(modifier = Modifier.height(8.dp))

    Text(
        text = subtitle,
        color = TextSecondary,
        fontSize = 14.sp,
        fontFamily = FontFamily(Font(R.font.poppins_regular))
    )
}

/**
 * A labelled outlined field with the view model's error under it. Given [passwordVisible], the
 * text is hidden until PasswordVisibilityIcon's toggle shows it.
 */
@Composable
internal fun AuthTextField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: @Composable () -> Unit,
    error: String?,
    keyboardType: KeyboardType = KeyboardType.Text,
    passwordVisible: MutableState<Boolean>? = null
) {
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.Start) {
        Text(
            text = label,
            color = TextPrimary,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = FontFamily(Font(R.font.poppins_medium))
        )
        Spacer(modifier = Modifier.height(8.dp))
        // isError follows the error text alone: a non-null error turns the field into its error
        // state and prints the text below. With no passwordVisible the text is always plain. With
        // it, the text is masked while the value is false. ImeAction.Next on every field,
        // including the password, asks the keyboard to move focus onward instead of submitting.
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            placeholder = placeholder,
            isError = error != null,
            visualTransformation = if (passwordVisible == null || passwordVisible.value) VisualTransformation.None
            else PasswordVisualTransformation(),
            trailingIcon = passwordVisible?.let {
                { IconButton(onClick = { it.value = !it.value }) { PasswordVisibilityIcon(it)() } }
            },
            keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = ImeAction.Next),
            singleLine = true,
            shape = RoundedCornerShape(12.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = TextPrimary,
                unfocusedTextColor = TextPrimary,
                focusedContainerColor = CardBackground,
                unfocusedContainerColor = CardBackground,
                focusedBorderColor = Primary,
                unfocusedBorderColor = LightGray
            )
        )
        // With no error nothing is drawn below the field, so its total height changes when an
        // error appears or clears.
        error?.let {
            Text(text = it, color = MaterialTheme.colorScheme.error, fontSize = 12.sp)
        }
    }
}

/** The full-width submit button; a spinner replaces its label and it is disabled while loading. */
@Composable
internal fun AuthButton(text: String, isLoading: Boolean, onClick: () -> Unit) {
    // enabled = !isLoading blocks further taps while a request is running, so one submission
    // cannot call onClick twice.
    Button(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp),
        enabled = !isLoading,
        shape = RoundedCornerShape(12.dp),
        colors = ButtonDefaults.buttonColors(containerColor = Primary)
    ) {
        if (isLoading) {
            CircularProgressIndicator(color = White)
        } else {
            Text(
                text = text,
                color = White,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = FontFamily(Font(R.font.poppins_medium))
            )
        }
    }
}

/** "prompt" followed by a tappable [link] in the primary colour. */
@Composable
internal fun AuthLink(prompt: String, link: String, onClick: () -> Unit) {
    // Top alignment keeps prompt and link on the same first line. Only the link text is clickable,
    // not the prompt.
    Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Center) {
        Text(
            text = prompt,
            color = TextSecondary,
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.poppins_regular))
        )
        Text(
            text = link,
            modifier = Modifier.clickable(onClick = onClick),
            color = Primary,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = FontFamily(Font(R.font.poppins_medium))
        )
    }
}
