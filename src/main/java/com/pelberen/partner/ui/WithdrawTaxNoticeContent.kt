/*
 * Returns a lambda with a ColumnScope receiver rather than drawing directly, so the caller runs it
 * inside its own column-scoped container. The lambda lays out a 16dp-padded, top-start column
 * holding a heading, a spacer and one multi-line bullet text. The only input, the tax percent, is
 * read once per composition when the bullet string is built.
 */
package com.pelberen.partner.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.pelberen.partner.R
import com.pelberen.partner.ui.theme.Primary
import com.pelberen.partner.ui.theme.TextSecondary

// Card body with the withdrawal notice, including the tax percentage.
internal fun withdrawTaxNoticeContent(withdrawTaxPercent: Double): @Composable ColumnScope.() -> Unit = {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Heading text is fixed, styled with the Primary theme colour and a bundled semi-bold font
        // resource.
        Text(
            text = "Important Notice",
            color = Primary,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = FontFamily(Font(R.font.poppins_semi_bold))
        )
        // Keeps an 8dp gap between heading and bullets.
        Spacer(modifier = Modifier.height(8.dp))
        // "%.1f" rounds the percent to one decimal using the default locale, so 2.5 shows "2.5%"
        // and 10 shows "10.0%". The "\n" joins and the 18sp line height separate the bullets.
        Text(
            text = "• Withdrawals are processed within 24-48 hours\n" +
                    "• Withdrawal tax of ${"%.1f".format(withdrawTaxPercent)}% will be deducted from your requested amount\n" +
                    "• Ensure your wallet address is correct\n" +
                    "• Network fees may apply",
            color = TextSecondary,
            fontSize = 12.sp,
            fontFamily = FontFamily(Font(R.font.poppins_regular)),
            lineHeight = 18.sp
        )
    }
}
