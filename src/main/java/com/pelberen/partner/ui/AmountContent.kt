/*
 * Renders the amount step of a withdrawal form: a prompt, a digits-only text field, a hint or
 * error line, and a breakdown card once a positive amount is present. The caller owns the two
 * MutableState holders, and each edit writes the filtered text into amount and clears
 * errorMessage. Validity and every number shown (enteredAmount, balance, tax, payout) are computed
 * outside and passed in, so the field's error state and messages change only when the caller
 * recomposes this with new values.
 */
package com.pelberen.partner.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelberen.partner.R
import com.pelberen.partner.ui.theme.LightGray
import com.pelberen.partner.ui.theme.Primary
import com.pelberen.partner.ui.theme.TextPrimary
import com.pelberen.partner.ui.theme.TextSecondary

/**
 * Extends ColumnScope, so it can only be called inside a Column, yet it lays its own content out
 * in a nested padded Column.
 */
@Composable
fun ColumnScope.AmountContent(
    isAmountValid: Boolean,
    enteredAmount: Double,
    availableBalance: Double,

    amount: MutableState<TextFieldValue>,
    errorMessage: MutableState<String?>,

    youWillReceive: Double,
    withdrawTaxPercent: Double,
    taxAmount: Double
) {
    Column(modifier = Modifier.padding(16.dp)) {

        Text(
            text = "How much do you want to withdraw?",
            color = TextSecondary,
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.poppins_regular))
        )

        Spacer(modifier = Modifier.height(8.dp))

        // The onValueChange lambda is wrapped in remember so the same instance is reused across
        // recompositions instead of a new one each time.
        OutlinedTextField(
            value = amount.value,
            onValueChange = remember {
                { newValue: TextFieldValue ->
                    // Keep only the digits the user typed
                    val digits = newValue.text.filter { it.isDigit() }
                    // Decimal points and signs are stripped along with letters, so typing "12.5"
                    // stores "125" and only whole amounts can be entered.
                    amount.value = TextFieldValue(
                        text      = digits,
                        selection = newValue.selection
                    )
                    // Any earlier error is cleared as soon as the user edits, before the caller
                    // re-validates.
                    errorMessage.value = null
                }
            },
            modifier      = Modifier.fillMaxWidth(),
            placeholder   = { Text("Digit", color = TextSecondary, fontSize = 16.sp) },
            isError       = amount.value.text.isNotEmpty() && !isAmountValid,
            keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
            shape         = RoundedCornerShape(12.dp),
            colors        = OutlinedTextFieldDefaults.colors(
                focusedTextColor        = TextPrimary,
                unfocusedTextColor      = TextPrimary,
                cursorColor             = Primary,
                focusedBorderColor      = Primary,
                unfocusedBorderColor    = LightGray,
                errorBorderColor        = MaterialTheme.colorScheme.error
            )
        )

        Spacer(modifier = Modifier.height(8.dp))

        // An empty field never counts as an error here, so a blank input shows the neutral hint
        // instead of a red message.
        if (amount.value.text.isNotEmpty() && !isAmountValid) {
            // The minimum check runs first, so with an amount of 3 and a balance of 2 the user
            // sees the minimum message. The else branch is reached only when the amount lies
            // between 5 and the balance but the caller still reports it invalid.
            val errorText = when {
                enteredAmount < 5.0  -> "Minimum withdrawal: $5"
                // The balance is formatted to two decimals in the default locale, so 12.5 shows as
                // "12.50".
                enteredAmount > availableBalance -> "Insufficient balance. Available: ${"%.2f".format(availableBalance)}"
                else -> "Please enter a valid amount"
            }
            Text(
                text       = errorText,
                color      = MaterialTheme.colorScheme.error,
                fontSize   = 12.sp,
                fontFamily = FontFamily(Font(R.font.poppins_regular))
            )
        } else {
            Text(
                text       = "Minimum withdrawal: $5",
                color      = TextSecondary,
                fontSize   = 12.sp,
                fontFamily = FontFamily(Font(R.font.poppins_regular))
            )
        }

        // This depends only on the amount being positive, not on validity, so an amount over the
        // balance still shows the breakdown beneath the error line.
        if (enteredAmount > 0) {
            Spacer(modifier = Modifier.height(12.dp))
            Card(
                shape  = RoundedCornerShape(8.dp),
                colors = CardDefaults.cardColors(
                    containerColor = Primary.copy(alpha = 0.05f)
                )
            ) {
                // The five values are passed by position, so their order must match
                // WithdrawBreakdownContent's parameter order. A new instance is built on each
                // recomposition, and its Content is drawn inside the card.
                with(WithdrawBreakdownContent(
                    youWillReceive,
                    withdrawTaxPercent,
                    taxAmount,
                    enteredAmount,
                    availableBalance
                )) { Content() }
            }
        }
    }
}
