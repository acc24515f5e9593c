package com.pelberen.partner.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.pelberen.partner.R
import com.pelberen.partner.ui.theme.Primary
import com.pelberen.partner.ui.theme.TextPrimary
import com.pelberen.partner.ui.theme.White

/**
 * The pay-now screen's fixed pieces. Each lambda is stored once, so every composition reuses the
 * same instance.
 */
object ComposableSingletonsSavedPaymentMethod {
    /** Top bar title. */
    internal val title: @Composable () -> Unit = {
        Text(text = "Payment Method", color = TextPrimary, fontSize = 20.sp, fontFamily = FontFamily(Font(R.font.poppins_semi_bold)))
    }

    /** Top bar back icon. */
    internal val backIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = TextPrimary)
    }

    /** Heading above the payment options. */
    internal val selectMethodHeading: @Composable () -> Unit = {
        Text(text = "Select Payment Method", color = TextPrimary, fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.poppins_semi_bold)))
    }

    /** Label of the pay button. */
    internal val payNowLabel: @Composable () -> Unit = {
        Text(text = "Pay Now", color = White, fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.poppins_semi_bold)))
    }

    /** Icon of the payment pending dialog. */
    internal val pendingIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.Schedule, contentDescription = "Pending", tint = Primary)
    }

    /** Title of the payment pending dialog. */
    internal val pendingTitle: @Composable () -> Unit = {
        Text(text = "Payment Pending", color = TextPrimary, fontSize = 18.sp, fontFamily = FontFamily(Font(R.font.poppins_semi_bold)))
    }
}
