/*
 * Renders a payout summary row that shows a fixed amount, formatted as dollars, next to a check
 * icon. The amount is set when the class is built, and Content must be called from inside a
 * Column.
 */
package com.pelberen.partner.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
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
import com.pelberen.partner.ui.theme.TextSecondary

/**
 * The amount is a read-only constructor value, so every recomposition of this row shows the same
 * figure.
 */
internal class YouWillReceiveRow(
    private val youWillReceive: Double
) {
    /**
     * As an extension on ColumnScope, Content can only be invoked inside a Column's content block,
     * for example with(row) { Content() }.
     */
    @Composable
    fun ColumnScope.Content() {
        // SpaceBetween pushes the label column to the start and the icon to the end of the
        // full-width row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "You Will Receive",
                    color = TextSecondary,
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.poppins_regular)),
                )
                // The first $ is a literal and the second starts the template, and "%.2f" pads to
                // two decimals, so 1234.5 shows as "$1234.50" with no grouping separator.
                Text(
                    text = "$${String.format("%.2f", youWillReceive)}",
                    color = Primary,
                    fontSize = 24.sp,
                    fontFamily = FontFamily(Font(R.font.poppins_bold)),
                )
            }
            // The icon uses the same Primary tint as the amount.
            Icon(
                imageVector = Icons.Default.CheckCircle,
                contentDescription = "Receive",
                modifier = Modifier.size(32.dp),
                tint = Primary
            )
        }
    }
}
