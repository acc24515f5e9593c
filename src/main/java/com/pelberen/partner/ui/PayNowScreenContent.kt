/*
 * Builds the transaction summary for a payment confirmation screen: a heading, rows for the given
 * recharge amount and the fixed fee and tax strings, a divider, then a total row. The amount is
 * kept as a display string. Only the total is computed from it, on each composition, by parsing
 * the string and adding a fixed 2.0 fee.
 */
package com.pelberen.partner.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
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
import com.pelberen.partner.ui.theme.LightGray
import com.pelberen.partner.ui.theme.Primary
import com.pelberen.partner.ui.theme.TextPrimary

/**
 * Composable for the content area of the payment confirmation screen.
 */
class PayNowScreenContent(private val amount: String) {
    /**
     * Because this is an extension on ColumnScope, it can only be invoked from inside a column's
     * content. The receiver is not otherwise used, and the body lays out its own padded Column.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                "Transaction Details", modifier = Modifier.padding(bottom = 12.dp),
                color = TextPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = FontFamily(Font(R.font.poppins_semi_bold))
            )
            TransactionDetailRow("Recharge Amount", amount)
            // The fee shown here and the 2.0 added to the total below are separate literals, so
            // changing one means changing the other. The tax row is display-only and is not added
            // to the total.
            TransactionDetailRow("Processing Fee", "$2.00")
            TransactionDetailRow("Tax", "$0.00")

            HorizontalDivider(
                modifier = Modifier.padding(vertical = 12.dp), thickness = 1.dp, color = LightGray
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    "Total Amount", color = TextPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(R.font.poppins_bold))
                )
                // Only one leading "$" is stripped, and thousands commas are dropped as the recharge
                // itself drops them: "$1,000.00" parses to 1000.0.
                val numericAmount = amount.removePrefix("$").replace(",", "").toDoubleOrNull()
                // Total adds the fixed processing fee; an unparsable amount counts as zero
                val totalAmount = "%.2f".format((numericAmount ?: 0.0) + 2.0)

                // For "$1,000.00" the total is 1002.0, formatted as "1002.00" and shown as
                // "$1002.00" with no thousands comma. An unparsable amount shows "$2.00". The
                // format uses the default locale, so the decimal separator follows the device
                // settings.
                Text(
                    text = "$$totalAmount", color = Primary,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(R.font.poppins_bold))
                )
            }
        }
    }
}
