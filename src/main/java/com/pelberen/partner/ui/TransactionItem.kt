/*
 * Renders one Transaction as a card, turning its nullable fields into display text with fallbacks,
 * so a missing type or amount never leaves a blank. The status in the right column comes from
 * TransactionStatusText.
 */
package com.pelberen.partner.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelberen.partner.R
import com.pelberen.partner.models.Transaction
import com.pelberen.partner.ui.theme.CardBackground
import com.pelberen.partner.ui.theme.Primary
import com.pelberen.partner.ui.theme.TextPrimary
import com.pelberen.partner.ui.theme.TextSecondary

/**
 * One transaction as a card: its type and date on the left, its amount and status on the right.
 */
@Composable
fun TransactionItem(transaction: Transaction) {
    // The 4dp top and bottom padding puts 8dp between neighbouring cards in a list.
    Card(
        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = CardBackground)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column {
                Text(
                    text = transaction.type?.replaceFirstChar { it.uppercase() } ?: "Transaction",
                    color = TextPrimary,
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.poppins_semi_bold))
                )
                Text(
                    text = transaction.createdAt?.substringBefore('T') ?: "",
                    color = TextSecondary,
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.poppins_regular))
                )
            }
            Column(horizontalAlignment = Alignment.End) {
                Text(
                    text = "\$${transaction.amount ?: "0"}",
                    color = Primary,
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.poppins_semi_bold))
                )
                // TransactionStatusText returns something callable, and it is invoked at once to
                // emit the status under the amount.
                TransactionStatusText(transaction)()
            }
        }
    }
}
