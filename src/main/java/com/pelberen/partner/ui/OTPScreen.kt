/*
 * Shows the step of password recovery where the user types the six-digit code sent to their email,
 * checks it, and can ask for a new one. OTPScreen binds the typed digits to VerifyOTPViewModel.otp
 * through OTPInputBoxes and calls verifyOtp from the Verify button. A LaunchedEffect watches
 * verifyOTPResult and either moves on to the reset-password route or shows a toast. Resend goes
 * through ForgotPasswordViewModel with the same email, and its result is watched the same way.
 * OTPInputBoxes is a single numeric text field that draws its text as a row of boxes, one per
 * digit.
 */
package com.pelberen.partner.ui

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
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
 * Both view models come from viewModel(), so they are scoped to the hosting ViewModelStoreOwner,
 * and their state outlives recomposition. The email is written into verifyOTPViewModel on every
 * recomposition, so verifyOtp always sees the route's email.
 */
@Composable
fun OTPScreen(
    navController: NavController,
    email: String,
    verifyOTPViewModel: VerifyOTPViewModel = viewModel(),
    forgotPasswordViewModel: ForgotPasswordViewModel = viewModel()
) {
    // This FocusRequester is remembered so the same instance is attached to the text field in
    // OTPInputBoxes and used by the first LaunchedEffect.
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    val context = LocalContext.current

    // Pass email to ViewModel
    verifyOTPViewModel.email = email

    // Keyed on Unit, this runs once when the screen enters composition and puts focus on the code
    // field so typing can start at once.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    // The effect restarts only when verifyOTPResult changes to an unequal value, so each new
    // response is handled once. Null means no request has finished yet.
    LaunchedEffect(verifyOTPViewModel.verifyOTPResult) {
        val verifyResult = verifyOTPViewModel.verifyOTPResult
        if (verifyResult != null) {
            if (verifyResult.isSuccessful) {
                val response = verifyResult.body()
                if (response != null) {
                    // A successful HTTP reply can still carry status false. That case shows the
                    // server's error text through getErrorMessage, with a fixed fallback.
                    if (response.status) {
                        // OTP verified successfully, navigate to reset password
                        navController.navigate("resetPassword/$email") {
                            // Navigation pops everything up to and including this OTP entry, so
                            // Back from the reset-password screen does not return to a code that
                            // has already been used.
                            popUpTo("otp/$email") {
                                inclusive = true
                            }
                        }
                    } else {
                        Toast.makeText(context, response.getErrorMessage("Invalid OTP. Please try again."), Toast.LENGTH_SHORT).show()
                    }
                }
            } else {
                // A non-successful HTTP response gets only a generic message. Failures that never
                // produce a response are left to the view model's errorMessage and FailureToast.
                Toast.makeText(context, "An error occurred", Toast.LENGTH_SHORT).show()
            }
        }
    }

    // A resent code's answer: the server's message, or its refusal.
    LaunchedEffect(forgotPasswordViewModel.forgotPasswordResult) {
        // This mirrors the verify effect for the resend call. The lambda shows the body's action
        // text, or a fixed line when the body or its action is null.
        forgotPasswordViewModel.forgotPasswordResult?.let { result ->
            showAuthResult(context, result) {
                Toast.makeText(context, result.body()?.action ?: "A new OTP has been sent to your email", Toast.LENGTH_SHORT).show()
            }
        }
    }
    // Each FailureToast gets a callback that sets that model's errorMessage back to null.
    FailureToast(verifyOTPViewModel.errorMessage) { verifyOTPViewModel.errorMessage = null }
    FailureToast(forgotPasswordViewModel.errorMessage) { forgotPasswordViewModel.errorMessage = null }

    // verifyScroll comes before padding so the padding scrolls with the content. imePadding keeps
    // the lower content reachable above the soft keyboard.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Background)
            .verticalScroll(rememberScrollState())
            .padding(start = 24.dp, top = 68.dp, end = 24.dp, bottom = 24.dp)
            .imePadding(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Back button at top
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                modifier = Modifier.clickable {
                    // Back simply pops the stack. This leaves both view models' state as it was.
                    navController.popBackStack()
                },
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

        // Logo
        Box(
            modifier = Modifier
                .size(90.dp)
                .background(
                    color = Primary,
                    shape = RoundedCornerShape(20.dp)
                ),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_logo),
                contentDescription = "Logo",
                modifier = Modifier.size(90.dp)
            )
        }

        Spacer(modifier = Modifier.height(32.dp))

        // Title
        Text(
            text = "Enter OTP",
            color = TextPrimary,
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(R.font.poppins_bold))
        )

        Spacer(modifier = Modifier.height(8.dp))

        Text(
            text = "An OTP has been sent to your email",
            color = TextSecondary,
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.poppins_regular)),
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(40.dp))

        // OTP Input Boxes
        OTPInputBoxes(
            otpValue = verifyOTPViewModel.otp,
            onOtpChange = { verifyOTPViewModel.otp = it },
            focusRequester = focusRequester
        )

        Spacer(modifier = Modifier.height(32.dp))

        // Verify Button
        Button(
            onClick = {
                keyboardController?.hide()
                focusManager.clearFocus()
                verifyOTPViewModel.verifyOtp()
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp),
            enabled = verifyOTPViewModel.otp.length == 6 && !verifyOTPViewModel.isLoading,
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = Primary
            )
        ) {
            // While loading, the button is also disabled by its enabled rule, so a second
            // verifyOtp cannot start mid-request. The spinner replaces the label.
            if (verifyOTPViewModel.isLoading) {
                CircularProgressIndicator(
                    color = White
                )
            } else {
                Text(
                    text = "Verify",
                    color = White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = FontFamily(Font(R.font.poppins_medium))
                )
            }
        }

        Spacer(modifier = Modifier.height(24.dp))

        // Resend OTP
        Row(
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = "Didn't receive the OTP? ",
                color = TextSecondary,
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.poppins_regular))
            )
            Text(
                text = "Resend OTP",
                color = Primary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = FontFamily(Font(R.font.poppins_medium)),
                modifier = Modifier.clickable {
                    // The email must be assigned before forgotPassword() is called, because the
                    // request reads it from the view model. The answer arrives through
                    // forgotPasswordResult and the effect above.
                    forgotPasswordViewModel.email = email
                    forgotPasswordViewModel.forgotPassword()
                }
            )
        }
    }
}

/**
 * OTPInputBoxes holds no state of its own. The caller owns the digits and gets each accepted edit
 * through onOtpChange. otpLength sets both the maximum input length and the number of boxes drawn.
 */
@Composable
fun OTPInputBoxes(
    otpValue: String,
    onOtpChange: (String) -> Unit,
    focusRequester: FocusRequester,
    otpLength: Int = 6
) {
    // The TextFieldValue is rebuilt from otpValue on each composition, with the cursor at the end.
    // Typing therefore always appends, and backspace removes the last digit. For "123" the
    // selection is TextRange(3).
    val textFieldValue = TextFieldValue(
        text = otpValue,
        selection = TextRange(otpValue.length)
    )

    BasicTextField(
        value = textFieldValue,
        onValueChange = { newValue ->
            if (newValue.text.length <= otpLength) {
                // An edit is accepted only if it is at most otpLength long and made up of digits.
                // Otherwise it is dropped whole, not trimmed: pasting "1234567" or "12a4" leaves
                // the old value. An empty string passes, because all() on an empty string is true,
                // so clearing works.
                if (newValue.text.all { it.isDigit() }) {
                    onOtpChange(newValue.text)
                }
            }
        },
        modifier = Modifier.focusRequester(focusRequester),
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.NumberPassword,
            imeAction = ImeAction.Done
        ),
        decorationBox = { innerTextField ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The boxes are drawn from otpValue rather than from innerTextField's content.
                // getOrNull leaves boxes past the typed length blank.
                repeat(otpLength) { index ->
                    val currentChar = otpValue.getOrNull(index)
                    // This marks the box where the next digit will go, whether or not the field
                    // really has focus. With "123" it marks index 3, the fourth box. Once six
                    // digits are typed, no index equals 6, so no box is marked.
                    val isFocused = otpValue.length == index

                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .height(56.dp)
                            .background(
                                color = CardBackground,
                                shape = RoundedCornerShape(12.dp)
                            )
                            .border(
                                width = 2.dp,
                                color = when {
                                    // Only the next-digit box gets the Primary border. Filled and
                                    // remaining boxes use LightGray.
                                    isFocused -> Primary
                                    else -> LightGray
                                },
                                shape = RoundedCornerShape(12.dp)
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        // A null character, meaning the position is not typed yet, shows as empty
                        // text. This keeps every box the same height.
                        Text(
                            text = currentChar?.toString() ?: "",
                            color = TextPrimary,
                            fontSize = 24.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = FontFamily(Font(R.font.poppins_bold)),
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }
    )
}
