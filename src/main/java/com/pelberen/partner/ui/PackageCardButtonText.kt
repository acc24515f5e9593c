/*
 * Composable label for a package card's button, chosen by a flag fixed at construction: "View
 * Details" when isPurchased is true, "Select Package" otherwise, drawn in white at 16sp semi-bold
 * with the poppins_semi_bold font resource. Taking a RowScope lets an instance be passed wherever
 * a row-scoped content lambda is expected.
 */
package com.pelberen.partner.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.pelberen.partner.R
import com.pelberen.partner.ui.theme.White

class PackageCardButtonText(
    private val isPurchased: Boolean
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(
        rowScope: RowScope
    ) {
        Text(
            text = if (isPurchased) {
                "View Details"
            } else {
                "Select Package"
            },
            color = White,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = FontFamily(Font(R.font.poppins_semi_bold))
        )
    }
}
