/*
 * Shows a password-reset form that collects an email, starts the reset through
 * ForgotPasswordViewModel and reacts to the server's reply. The view model holds the shared state:
 * email, emailError, isLoading, errorMessage and forgotPasswordResult. The screen reads all of
 * them and writes email and errorMessage. The Done key and the button run the same sequence: hide
 * the keyboard, clear focus, then call forgotPassword. A new value in forgotPasswordResult then
 * restarts a launched effect, which either moves on to the OTP route with the typed email or shows
 * a toast.
 */
package com.pelberen.partner.ui

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.pelberen.partner.R
import com.pelberen.partner.ext.getErrorMessage
import com.pelberen.partner.ui.theme.Background
import com.pelberen.partner.ui.theme.CardBackground
import com.pelberen.partner.ui.theme.LightGray
import com.pelberen.partner.ui.theme.Primary
import com.pelberen.partner.ui.theme.TextPrimary
import com.pelberen.partner.ui.theme.TextSecondary
import com.pelberen.partner.ui.theme.White

/**
 * Entry point for the forgotPassword route. The default model comes from viewModel(), so it is
 * scoped to the nearest ViewModelStoreOwner and survives recomposition and configuration changes,
 * while that owner lives.
 */
@Composable
fun ForgotPasswordScreen(
    navController: NavController,
    model: ForgotPasswordViewModel = viewModel()
) {
    // This value is read here so that it can key the LaunchedEffect below. The effect restarts
    // only when the view model stores a different response object, not on every recomposition.
    val forgotPasswordResult = model.forgotPasswordResult

    val context = LocalContext.current
    val keyboard = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current

    // A null result, as before any request is made, passes through the let below and does nothing.
    LaunchedEffect(forgotPasswordResult) {
        model.forgotPasswordResult?.let { response ->
            if (response.isSuccessful) {
                response.body()?.let {
                    // status is an app-level flag inside an HTTP-successful reply. When it is
                    // false, the reply's own message is taken through getErrorMessage and shown as
                    // a toast instead of navigating.
                    if (it.status) {
                        // The email is placed as a path segment of the OTP route. The input filter
                        // has already removed whitespace from it. popUpTo with inclusive removes
                        // the forgotPassword entry itself, so pressing back on the OTP screen
                        // skips this form.
                        navController.navigate("otp/${model.email}") {
                            popUpTo("forgotPassword") {
                                inclusive = true
                            }
                        }
                    } else
                        Toast.makeText(context, it.getErrorMessage(), Toast.LENGTH_SHORT).show()
                }

            } else {
                // Every non-2xx response maps to this one fixed text, whatever the status code.
                val errorMessage = "Network error. Please try again."
                Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
            }
        }
    }
    // The lambda sets errorMessage back to null, so the same text is not carried into later
    // compositions.
    FailureToast(model.errorMessage) { model.errorMessage = null }


    // verticalScroll comes before padding, so the 68dp top inset scrolls with the content.
    // imePadding shrinks the area above the soft keyboard so the field and button can still be
    // scrolled into view.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Background)
            .verticalScroll(rememberScrollState())
            .padding(start = 24.dp, end = 24.dp, bottom = 24.dp, top = 68.dp)
            .imePadding(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Back Button
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Only this inner row is clickable. The tap target covers the icon and label, not the
            // full-width outer row. popBackStack returns to whatever entry lies beneath this
            // screen.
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
                    text = "Back to Login",
                    color = TextPrimary,
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.poppins_regular))
                )
            }
        }

        Spacer(modifier = Modifier.height(40.dp))

        // Wallet Icon
        Box(
            modifier = Modifier
                .size(90.dp)
                .background(Primary, RoundedCornerShape(20.dp)),
            contentAlignment = Alignment.Center
        ) {
            // The image is the same 90dp as its box, so the rounded Primary background shows only
            // where the logo drawable is transparent.
            Image(
                painter = painterResource(R.drawable.ic_logo),
                contentDescription = "Wallet",
                modifier = Modifier.size(90.dp)
            )
        }

        Spacer(modifier = Modifier.height(32.dp))

        // Title
        Text(
            text = "Reset Password",
            color = TextPrimary,
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(R.font.poppins_bold))
        )

        Spacer(modifier = Modifier.height(8.dp))

        Text(
            text = "Enter your email to receive reset link",
            color = TextSecondary,
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.poppins_regular))
        )

        Spacer(modifier = Modifier.height(40.dp))

        // Email Input
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "Email",
                color = TextPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = FontFamily(Font(R.font.poppins_medium))
            )
            Spacer(modifier = Modifier.height(8.dp))
            OutlinedTextField(
                value = model.email,
                onValueChange = { model.email = it.filter { char -> !char.isWhitespace() } },
                modifier = Modifier.fillMaxWidth(),
                placeholder = { Text("Enter your email") },
                isError = model.emailError != null,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(onDone = {
                    keyboard?.hide()
                    focusManager.clearFocus()
                    model.forgotPassword()
                }),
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
            // This message appears under the same condition that turns the field's border to the
            // error state. Both come from emailError being non-null.
            model.emailError?.let {
                Text(
                    text = it,
                    color = MaterialTheme.colorScheme.error,
                    fontSize = 12.sp
                )
            }
        }

        Spacer(modifier = Modifier.height(32.dp))

        // Reset Password Button
        Button(
            onClick = {
                keyboard?.hide()
                focusManager.clearFocus()
                model.forgotPassword()
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp),
            enabled = !model.isLoading,
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(containerColor = Primary)
        ) {
            // While a request runs, the button is disabled through enabled and swaps its label for
            // a spinner. The Done key action itself has no check on isLoading in this screen.
            if (model.isLoading) {
                CircularProgressIndicator(color = White)
            } else {
                Text(
                    text = "Send Reset Link",
                    color = White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = FontFamily(Font(R.font.poppins_medium))
                )
            }
        }

        Spacer(modifier = Modifier.height(24.dp))

        // Sign In Link
        Row(verticalAlignment = Alignment.Top) {
            Text(
                text = "Remember your password? ",
                color = TextSecondary,
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.poppins_regular))
            )
            // Unlike the back row, this navigates forward to the login route without popping
            // anything, so this screen stays on the back stack beneath login.
            Text(
                text = "Sign In",
                modifier = Modifier.clickable { navController.navigate("login") },
                color = Primary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = FontFamily(Font(R.font.poppins_medium))
            )
        }
    }
}
