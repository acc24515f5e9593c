/*
 * Renders a transaction's status as small medium-weight text whose color follows the status: green
 * for success, completed or approved, red for failed, rejected or declined, the theme primary for
 * pending, and the secondary text color for anything else.
 */
package com.pelberen.partner.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.pelberen.partner.R
import com.pelberen.partner.models.Transaction
import com.pelberen.partner.ui.theme.Primary
import com.pelberen.partner.ui.theme.TextSecondary

internal class TransactionStatusText(
    private val transaction: Transaction
) {
    @Composable
    operator fun invoke() {
        // The color match runs on the lowercased status, so "APPROVED" is still green. Only the
        // first character is uppercased for display, so "pending" shows as "Pending". A null
        // status shows "Unknown" and takes the secondary color, because the null subject matches
        // no branch.
        Text(
            // Text with a simple status colored based on the transaction status
            transaction.status?.replaceFirstChar { it.uppercase() } ?: "Unknown",
            fontSize = 10.sp,
            fontFamily = FontFamily(Font(R.font.poppins_medium)),
            fontWeight = FontWeight.Medium,
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
            color = when (transaction.status?.lowercase()) {
                "success", "completed", "approved" -> Color(0xFF43A047)
                "failed", "rejected", "declined" -> Color(0xFFE53935)
                "pending" -> Primary
                else -> TextSecondary
            }
        )
    }
}
