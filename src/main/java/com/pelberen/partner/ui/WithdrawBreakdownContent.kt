/*
 * Lays out a withdrawal summary from five figures fixed at construction: a tinted card with the
 * amount to receive, a tax line, a divider, then the deducted and remaining balances. The only
 * arithmetic done here is the remaining balance; every other figure is shown as passed in. Callers
 * build an instance and call Content from inside a ColumnScope, in the same way this class calls
 * the receive row.
 */
package com.pelberen.partner.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelberen.partner.R
import com.pelberen.partner.ui.theme.Primary
import com.pelberen.partner.ui.theme.TextPrimary
import com.pelberen.partner.ui.theme.TextSecondary

/**
 * Withdrawal summary card content: the amount to receive, the tax breakdown and the
 * resulting balances.
 */
internal class WithdrawBreakdownContent(
    private val youWillReceive: Double,
    private val withdrawTaxPercent: Double,
    private val taxAmount: Double,
    private val enteredAmount: Double,
    private val availableBalance: Double,
) {
    /**
     * Declared as a ColumnScope extension, so it can only be called within a column scope, as a
     * with(instance) block or inside a Column or Card. It draws its own padded Column and does not
     * use the receiver otherwise.
     */
    @Composable
    fun ColumnScope.Content() {
        Column(modifier = Modifier.padding(12.dp)) {
            // Most text uses the body size; only the "Deducted from Balance" row uses the larger
            // size.
            val receiveTextBodySize = 13.sp
            val receiveTextSymbolSize = 14.sp
            Card(
                shape = RoundedCornerShape(6.dp),
                colors = CardDefaults.cardColors(containerColor = Primary.copy(alpha = 0.10f)),
            ) {
                // The Card's content lambda runs in a ColumnScope, which lets with() reach the
                // row's Content member extension here.
                with(YouWillReceiveRow(youWillReceive)) { Content() }
            }
            Spacer(Modifier.height(12.dp))
            Text(
                text = "Breakdown",
                color = TextSecondary,
                fontSize = 12.sp,
                fontFamily = FontFamily(Font(R.font.poppins_semi_bold)),
            )
            Spacer(Modifier.height(8.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                // One decimal: a rate of 2.5 gives "Withdrawal Tax (2.5%):". String.format uses
                // the device's default locale, so the decimal separator follows it.
                Text(
                    text = "Withdrawal Tax (${String.format("%.1f", withdrawTaxPercent)}%):",
                    color = TextSecondary,
                    fontSize = receiveTextBodySize,
                    fontFamily = FontFamily(Font(R.font.poppins_regular)),
                )
                // The minus sign is added as text: a tax of 1.3 shows as "-1.30".
                Text(
                    text = "-${String.format("%.2f", taxAmount)}",
                    color = MaterialTheme.colorScheme.error,
                    fontSize = receiveTextBodySize,
                    fontFamily = FontFamily(Font(R.font.poppins_semi_bold)),
                )
            }
            // Separates the tax figure from the two balance rows below it.
            HorizontalDivider(
                modifier = Modifier.padding(vertical = 8.dp),
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = "Deducted from Balance:",
                    color = TextPrimary,
                    fontSize = receiveTextSymbolSize,
                    fontFamily = FontFamily(Font(R.font.poppins_semi_bold)),
                )
                // Two decimals, like the other figures: 25.99 shows as "$25.99".
                Text(
                    text = "$${String.format("%.2f", enteredAmount)}",
                    color = MaterialTheme.colorScheme.error,
                    fontSize = receiveTextSymbolSize,
                    fontFamily = FontFamily(Font(R.font.poppins_bold)),
                )
            }
            Spacer(Modifier.height(4.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = "Remaining Balance:",
                    color = TextSecondary,
                    fontSize = receiveTextBodySize,
                    fontFamily = FontFamily(Font(R.font.poppins_regular)),
                )
                // The full entered amount is taken off the balance, and the tax is not subtracted
                // again. The result is clamped at zero: 100 - 25.99 shows "74.01", while 20 -
                // 25.99 shows "0.00" rather than a negative figure.
                Text(
                    text = String.format("%.2f", (availableBalance - enteredAmount).coerceAtLeast(0.0)),
                    color = TextPrimary,
                    fontSize = receiveTextBodySize,
                    fontFamily = FontFamily(Font(R.font.poppins_semi_bold)),
                )
            }
        }
    }
}
