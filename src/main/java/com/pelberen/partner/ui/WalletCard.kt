/*
 * Lays out a BinanceWallet's label, address and addedDate as plain text and hands the two icon
 * buttons' clicks straight to the caller's callbacks. It holds no state and makes no editing or
 * deleting decisions of its own.
 */
package com.pelberen.partner.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelberen.partner.R
import com.pelberen.partner.ui.theme.CardBackground
import com.pelberen.partner.ui.theme.Primary
import com.pelberen.partner.ui.theme.TextPrimary
import com.pelberen.partner.ui.theme.TextSecondary

// One saved wallet: label, address and the date it was added, with edit and delete buttons.
@Composable
fun WalletCard(wallet: BinanceWallet, onEditClick: () -> Unit, onDeleteClick: () -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = CardBackground)
    ) {
        Row(modifier = Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            // Weight 1 gives the text column all the width left after the two icon buttons, so a
            // long address wraps instead of pushing the buttons off the card.
            Column(modifier = Modifier.weight(1f)) {
                Text(wallet.label, color = TextPrimary, fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.poppins_semi_bold)))
                Text(wallet.address, color = TextSecondary, fontSize = 13.sp, fontFamily = FontFamily(Font(R.font.poppins_regular)))
                // addedDate is shown as its string form, with no formatting.
                Text("Added ${wallet.addedDate}", color = TextSecondary, fontSize = 12.sp, fontFamily = FontFamily(Font(R.font.poppins_regular)))
            }
            // Each button passes its callback unchanged, so any confirmation before editing or
            // deleting is up to the caller.
            IconButton(onClick = onEditClick) { Icon(Icons.Default.Edit, "Edit", tint = Primary) }
            // Delete takes the theme's error color, while edit uses the app's Primary constant.
            IconButton(onClick = onDeleteClick) { Icon(Icons.Default.Delete, "Delete", tint = MaterialTheme.colorScheme.error) }
        }
    }
}
