/*
 * Lays out the text of the balance card: a label, the balance, and the maximum withdrawable
 * amount, with both amounts shown to two decimals.
 */
package com.pelberen.partner.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelberen.partner.R
import com.pelberen.partner.ui.theme.White

// Body of WithdrawScreenContent's balance card (on the Primary colour): the balance and the
// largest amount that can be withdrawn.
@Composable
fun BalanceContent(availableBalance: Double, maxWithdrawable: Double) {
    Column(modifier = Modifier.padding(20.dp)) {
        Text("Available Balance", color = White, fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.poppins_regular)))
        Spacer(modifier = Modifier.height(4.dp))
        // The first $ is a literal character before the template, so 1234.5 shows as "$1234.50".
        // The decimal separator follows the default locale.
        Text("$${"%.2f".format(availableBalance)}", color = White, fontSize = 28.sp, fontFamily = FontFamily(Font(R.font.poppins_bold)))
        Spacer(modifier = Modifier.height(4.dp))
        // Formatted the same way; this composable does no arithmetic and shows the value exactly
        // as the caller passes it.
        Text("Max withdrawable: $${"%.2f".format(maxWithdrawable)}", color = White, fontSize = 12.sp, fontFamily = FontFamily(Font(R.font.poppins_regular)))
    }
}
