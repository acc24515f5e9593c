/*
 * Shows the inside of a purchase button laid out in a Row: a small white spinner while the held
 * purchase state is Loading, otherwise a cart icon, a gap and a label. The state's value is read
 * during composition, so Compose redraws this content whenever that value changes.
 */
package com.pelberen.partner.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.pelberen.partner.R
import com.pelberen.partner.ui.theme.White

/**
 * Keeps a State rather than a plain value, so one instance follows later changes.
 */
class PurchaseButtonContent(
    private val purchaseState: State<PurchaseState>
) {
    @Composable
    operator fun RowScope.invoke() {
        // Every state other than Loading shows the icon and label.
        if (purchaseState.value is PurchaseState.Loading) {
            // At 24 dp the spinner matches the default Icon size.
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                color = White,
                strokeWidth = 2.dp
            )
        } else {
            Icon(
                imageVector = Icons.Default.ShoppingCart,
                contentDescription = "Purchase",
                tint = White
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = "Purchase Package",
                color = White,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = FontFamily(Font(R.font.poppins_semi_bold))
            )
        }
    }
}
