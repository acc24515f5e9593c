/*
 * Lists the view model's saved wallet addresses and lets the user pick or delete one, sharing
 * selectedSavedAddress and walletAddress with BinanceWalletAddressInputSection. Picking an entry
 * first sets the selection and then writes the entry's text straight into walletAddress. That
 * assignment does not pass through the input field's onValueChange, so the selection is not
 * cleared again.
 */
package com.pelberen.partner.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.pelberen.partner.R
import com.pelberen.partner.ui.theme.TextPrimary

@Composable
internal fun ColumnScope.SavedWalletSelectionSection(
    model: WithdrawViewModel,
    selectedSavedAddress: MutableState<String?>,
    walletAddress: MutableState<TextFieldValue>
) {
    Column(modifier = Modifier.padding(16.dp)) {
        Text(
            text = "Saved Wallet Addresses",
            color = TextPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = FontFamily(Font(R.font.poppins_semi_bold))
        )
        Spacer(modifier = Modifier.height(12.dp))
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Selection is matched by string equality, so if the list held the same address twice,
            // both entries would show as selected.
            model.savedWalletAddresses.forEach { wallet ->
                SavedWalletAddressItem(
                    address = wallet,
                    isSelected = selectedSavedAddress.value == wallet,
                    onSelect = {
                        selectedSavedAddress.value = wallet
                        walletAddress.value = TextFieldValue(wallet)
                    },
                    onDelete = {
                        model.deleteWalletAddress(wallet)
                        // Deleting the selected address also clears the input field
                        if (selectedSavedAddress.value == wallet) {
                            // Both states are cleared together so the field no longer shows an
                            // address that was just deleted. Deleting an entry that is not
                            // selected leaves the field untouched.
                            selectedSavedAddress.value = null
                            walletAddress.value = TextFieldValue("")
                        }
                    }
                )
            }
        }
    }
}
