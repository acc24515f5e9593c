/*
 * Shows a Binance address in a full-width row beside a gradient copy button that hands the address
 * to copyToClipboard and then shows a toast. The address is read from the shared RechargeViewModel
 * twice: once when the row is drawn and again at click time, so the copy uses whatever the view
 * model holds at that moment. Content is an extension on ColumnScope declared inside the class, so
 * it can only be called from a Column's content lambda with this instance as a receiver.
 */
package com.pelberen.partner.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelberen.partner.R
import com.pelberen.partner.ui.theme.Primary
import com.pelberen.partner.ui.theme.TextPrimary

/**
 * Holds the view model that supplies binanceAddress and the Context used by the copy call and the
 * toast; it keeps no state of its own.
 */
class RechargeAddressContent(
    private val viewModel: RechargeViewModel,
    private val context: Context
) {

    /**
     * Emits one Row whose text takes a weight of 1f, so it fills whatever width is left after the
     * 12dp spacer and the 44dp button; a long address wraps instead of pushing the button off
     * screen.
     */
    @Composable
    fun ColumnScope.Content() {
        // Binance address row - spanning full width
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Address text - takes the remaining width
            Text(
                text = viewModel.binanceAddress ?: "",
                fontSize = 13.sp,
                color = TextPrimary,
                fontFamily = FontFamily(Font(R.font.poppins_regular)),
                modifier = Modifier.weight(1f),
                letterSpacing = 0.2.sp,
                lineHeight = 20.sp
            )

            // Keeps the wrapped address text clear of the copy button.
            Spacer(modifier = Modifier.width(12.dp))

            // Copy button
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .background(
                        brush = Brush.linearGradient(
                            colors = listOf(
                                Primary.copy(alpha = 0.9f),
                                Primary.copy(alpha = 0.7f)
                            )
                        ),
                        shape = RoundedCornerShape(12.dp)
                    )
                    .clickable(onClick = remember(context, viewModel) {
                        {
                            // Reads binanceAddress inside the click lambda rather than capturing
                            // it, so a changed address is still copied without rebuilding the
                            // lambda; remember only rebuilds it when context or viewModel changes.
                            val addressText = viewModel.binanceAddress ?: ""
                            // A null address becomes an empty string here, and that empty string
                            // is still passed on.
                            copyToClipboard(context, addressText)
                            // Shown after every click, including when the address was null.
                            Toast.makeText(context, "Address copied to clipboard", Toast.LENGTH_SHORT).show()
                        }
                    }),
                contentAlignment = Alignment.Center
            ) {
                // The content description is what accessibility services announce for this
                // icon-only button.
                Icon(
                    imageVector = Icons.Default.ContentCopy,
                    contentDescription = "Copy Address",
                    tint = Color.White,
                    modifier = Modifier.size(20.dp)
                )
            }
        }
    }
}
