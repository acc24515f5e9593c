/*
 * Builds the confirmation view shown after a withdrawal is submitted. It stacks a success message,
 * a tinted card of figures and a question about saving the wallet address.
 * WithdrawSubmittedSummary arranges the layout and hands its four amounts unchanged to
 * WithdrawSubmittedFigures, which formats each one as text.
 */
package com.pelberen.partner.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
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
import com.pelberen.partner.ui.theme.Primary
import com.pelberen.partner.ui.theme.TextSecondary

/**
 * Shows the submitted-withdrawal summary. The four amounts pass unchanged into
 * WithdrawSubmittedFigures and nothing is computed here, so the caller must keep youWillReceive and
 * taxAmount consistent with enteredAmount and withdrawTaxPercent.
 */
@Composable
fun WithdrawSubmittedSummary(
    enteredAmount: Double,
    youWillReceive: Double,
    withdrawTaxPercent: Double,
    taxAmount: Double
){
    // The children stack top to bottom and align to the start edge.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){
        Text(
            text = "Your withdrawal request has been submitted successfully.",
            color = TextSecondary,
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.poppins_regular))
        )
        // The two 16dp spacers give the card equal gaps above and below it.
        Spacer(modifier = Modifier.height(16.dp))

        // The card background is the Primary color at 10% alpha, which gives a light tint of the
        // brand color.
        Card(
            shape = RoundedCornerShape(8.dp),
            colors = CardDefaults.cardColors(
                containerColor = Primary.copy(alpha = 0.1f)
            )
        ){
            WithdrawSubmittedFigures(enteredAmount, youWillReceive, withdrawTaxPercent, taxAmount)
        }

        Spacer(modifier = Modifier.height(16.dp))

        // No color is set here, so this text uses the default content color rather than
        // TextSecondary.
        Text(
            text = "Would you like to save this wallet address for future withdrawals?",
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.poppins_regular))
        )
    }
}

// The figures of the summary card: amount, tax and what the user receives.
@Composable
fun WithdrawSubmittedFigures(enteredAmount: Double, youWillReceive: Double, withdrawTaxPercent: Double, taxAmount: Double) {
    // The 12dp padding keeps the figures off the card's edges.
    Column(modifier = Modifier.padding(12.dp)) {
        // In "$${...}" the first $ is a literal dollar sign and the rest is a template. "%.2f"
        // rounds to two decimals using the default locale, so 1234.5 shows as "Amount: $1234.50".
        Text("Amount: $${"%.2f".format(enteredAmount)}", fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.poppins_semi_bold)))
        // The percent uses one decimal while the amount uses two. For example, 2.5 and 3.125 give
        // "Tax (2.5%): $3.13", and the % after the format call is plain text.
        Text("Tax (${"%.1f".format(withdrawTaxPercent)}%): $${"%.2f".format(taxAmount)}", color = TextSecondary, fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.poppins_regular)))
        // The amount is printed as passed in, with no subtraction done here.
        Text("You'll receive: $${"%.2f".format(youWillReceive)}", color = Primary, fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.poppins_bold)))
    }
}
