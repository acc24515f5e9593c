package com.pelberen.partner.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelberen.partner.R
import com.pelberen.partner.ui.theme.primary
import com.pelberen.partner.ui.theme.textSecondary

/**
 * Shows the submitted-withdrawal summary. The four amounts pass unchanged into
 * WithdrawScreen5_1_1_1 and nothing is computed here, so the caller must keep youWillReceive and
 * taxAmount consistent with enteredAmount and withdrawTaxPercent.
 */
@Composable
fun WithdrawScreen5_1(
    enteredAmount: Double,
    youWillReceive: Double,
    withdrawTaxPercent: Double,
    taxAmount: Double
){
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){
        Text(
            text = "Your withdrawal request has been submitted successfully.",
            color = textSecondary,
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.poppins_regular))
        )
        Spacer(modifier = Modifier.height(16.dp))

        // The card background is the primary color at 10% alpha, so it tints over whatever surface
        // lies behind it.
        androidx.compose.material3.Card(
            shape = RoundedCornerShape(8.dp),
            colors = androidx.compose.material3.CardDefaults.cardColors(
                containerColor = primary.copy(alpha = 0.1f)
            )
        ){
            WithdrawScreen5_1_1_1(enteredAmount, youWillReceive, withdrawTaxPercent, taxAmount)
        }

        Spacer(modifier = Modifier.height(16.dp))

        // No color is set, so this text takes the ambient content color, unlike the
        // secondary-colored text above.
        Text(
            text = "Would you like to save this wallet address for future withdrawals?",
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.poppins_regular))
        )
    }
}
