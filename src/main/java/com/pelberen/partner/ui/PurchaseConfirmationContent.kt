/*
 * Builds the body of a purchase confirmation: a centered question, then a lightly tinted card that
 * reuses PackageSummaryCardContent to show the chosen package. It only displays the package and
 * holds no state or callbacks.
 */
package com.pelberen.partner.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.pelberen.partner.R
import com.pelberen.partner.models.PackageInfo
import com.pelberen.partner.ui.theme.Primary

@Composable
internal fun PurchaseConfirmationContent(
    packageItem: PackageInfo,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(
            text = "Are you sure you want to purchase this package?",
            fontFamily = FontFamily(Font(R.font.poppins_regular)),
            textAlign = TextAlign.Center,
        )
        // The column's 8dp spacing also applies on both sides of this spacer, so the gap between
        // the question and the card is 8 + 8 + 8 = 24dp.
        Spacer(Modifier.height(8.dp))
        // Primary at 10% alpha gives the card a faint tint of the theme colour; the Card content
        // lambda is column-scoped, which lets the ColumnScope extension be called inside it.
        Card(
            colors = CardDefaults.cardColors(containerColor = Primary.copy(alpha = 0.1f)),
        ) {
            PackageSummaryCardContent(packageItem)
        }
    }
}
