/*
 * Lays out the details of a pending payment: the given method and amount, each as a labelled icon
 * row, then a fixed "Pending" status row, with thin dividers between them. Both values are shown
 * exactly as passed in, with no parsing or formatting.
 */
package com.pelberen.partner.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AttachMoney
import androidx.compose.material.icons.filled.Payment
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.pelberen.partner.ui.theme.LightGray

/**
 * Composable for the content area of the payment pending dialog.
 */
class PaymentPendingDialogContent(
    private val paymentMethod: String,
    private val amount: String
) {
    @Composable
    operator fun ColumnScope.invoke() {
        // spacedBy(12.dp) also spaces the dividers, so each divider sits 12.dp from the rows on
        // either side of it.
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            PaymentDetailRow(
                Icons.Default.Payment,
                "Payment Method",
                paymentMethod
            )
            HorizontalDivider(thickness = 0.5.dp, color = LightGray)
            PaymentDetailRow(
                Icons.Default.AttachMoney,
                "Amount",
                amount
            )
            HorizontalDivider(thickness = 0.5.dp, color = LightGray)
            // The status is a literal, so this content always shows "Pending" whatever the
            // payment's actual state.
            PaymentDetailRow(
                Icons.Default.Schedule,
                "Status",
                "Pending"
            )
        }
    }
}
