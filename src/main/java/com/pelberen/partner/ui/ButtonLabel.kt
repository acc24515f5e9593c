/*
 * Renders the content of the withdrawal request button: a White progress spinner while the view
 * model reports loading, otherwise the "Request Withdrawal" text in semi-bold.
 */
package com.pelberen.partner.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelberen.partner.R
import com.pelberen.partner.ui.theme.White

@Composable
fun RowScope.ButtonLabel(viewModel: WithdrawViewModel){
    // Only one branch is emitted, so the button shows either the spinner or the label, never both
    // together.
    if (viewModel.isLoading) {
        // The spinner is sized to 24dp and tinted White to match the text it replaces.
        CircularProgressIndicator(
            modifier = Modifier.size(24.dp),
            color = White
        )
    } else {
        Text(
            text = "Request Withdrawal",
            color = White,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = FontFamily(Font(R.font.poppins_semi_bold))
        )
    }
}
