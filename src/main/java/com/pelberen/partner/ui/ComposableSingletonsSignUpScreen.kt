/*
 * Holds four composable lambdas that each draw one placeholder Text. All four use TextSecondary at
 * 14sp with Poppins regular, so input fields can share the same hint content. Because they live in
 * a Kotlin object, each lambda instance is created once and reused by every caller.
 */
package com.pelberen.partner.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.pelberen.partner.R
import com.pelberen.partner.ui.theme.TextSecondary

object ComposableSingletonsSignUpScreen {
    /**
     * Pass this where a slot expects composable content. The hint strings are literal text, not
     * string resources.
     */
    internal val namePlaceholder: @Composable () -> Unit = {
        Text(text = "John Doe", color = TextSecondary, fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.poppins_regular)))
    }

    internal val emailPlaceholder: @Composable () -> Unit = {
        Text(text = "your.email@example.com", color = TextSecondary, fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.poppins_regular)))
    }

    internal val passwordPlaceholder: @Composable () -> Unit = {
        Text(text = "Enter your password", color = TextSecondary, fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.poppins_regular)))
    }

    internal val referralCodePlaceholder: @Composable () -> Unit = {
        Text(text = "Enter referral code", color = TextSecondary, fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.poppins_regular)))
    }
}
