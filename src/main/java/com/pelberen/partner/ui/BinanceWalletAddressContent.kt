/*
 * Renders the withdraw screen's wallet-address entry block: a heading, a multi-line outlined text
 * field and a tinted notice card. The text field reads and writes two state holders passed in by
 * the caller, walletAddress and selectedSavedAddress. SavedWalletSelectionSection writes the same
 * two MutableState objects, which keeps the two sections in sync. Any keystroke replaces the text
 * and clears the saved selection. Picking a saved address elsewhere fills this field without going
 * through its change handler.
 */
package com.pelberen.partner.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.pelberen.partner.R
import com.pelberen.partner.ui.theme.LightGray
import com.pelberen.partner.ui.theme.Primary
import com.pelberen.partner.ui.theme.TextPrimary

/**
 * Declared on ColumnScope, so it can only be called inside a Column, yet it lays out its own inner
 * Column and uses no ColumnScope-only modifiers itself.
 */
@Composable
internal fun ColumnScope.BinanceWalletAddressInputSection(
    walletAddress: MutableState<TextFieldValue>,
    selectedSavedAddress: MutableState<String?>
) {
    Column(modifier = Modifier.padding(16.dp)) {
        Text(
            text = "Binance Wallet Address",
            color = TextPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = FontFamily(Font(R.font.poppins_semi_bold))
        )
        Spacer(modifier = Modifier.height(12.dp))
        // The field holds a TextFieldValue rather than a String, so cursor position and selection
        // survive recomposition. It shows between two and three lines, and longer text scrolls
        // inside it.
        OutlinedTextField(
            value = walletAddress.value,
            onValueChange = {
                walletAddress.value = it
                // Typing a custom address drops the saved-address selection
                selectedSavedAddress.value = null
            },
            modifier = Modifier.fillMaxWidth(),
            placeholder = {
                Text(
                    text = "Enter your Binance wallet address",
                    color = LightGray,
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.poppins_regular))
                )
            },
            maxLines = 3,
            minLines = 2,
            shape = RoundedCornerShape(12.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = TextPrimary,
                unfocusedTextColor = TextPrimary,
                cursorColor = Primary,
                focusedBorderColor = Primary,
                unfocusedBorderColor = LightGray
            )
        )
        Spacer(modifier = Modifier.height(12.dp))
        // The card uses the theme's error container at 30% alpha as its background and the error
        // color for its text, so it reads as a warning under whatever color scheme is active.
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(8.dp),
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.errorContainer.copy(alpha = 0.3f)
            )
        ) {
            Text(
                text = stringResource(R.string.withdraw_immediate_redeem_info),
                color = MaterialTheme.colorScheme.error,
                fontSize = 12.sp,
                modifier = Modifier.padding(12.dp),
                fontFamily = FontFamily(Font(R.font.poppins_regular))
            )
        }
    }
}
