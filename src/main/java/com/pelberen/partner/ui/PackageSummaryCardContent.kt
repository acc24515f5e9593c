/*
 * Renders a package's name, price and duration as three stacked lines of text inside a padded
 * column, with a fixed placeholder for each field that is null. It is a ColumnScope extension, so
 * it can only be called from a column-scoped content lambda, such as the Card body in
 * PurchaseConfirmationContent.
 */
package com.pelberen.partner.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.pelberen.partner.R
import com.pelberen.partner.models.PackageInfo
import com.pelberen.partner.ui.theme.Primary
import com.pelberen.partner.ui.theme.TextPrimary
import com.pelberen.partner.ui.theme.TextSecondary

@Composable
internal fun ColumnScope.PackageSummaryCardContent(
    packageItem: PackageInfo
) {
    // The 12dp padding insets the text from the surrounding container's edges, and spacedBy(4.dp)
    // puts 4dp between neighbouring lines, so the three lines get two 4dp gaps.
    Column(
        modifier = Modifier.padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // A null name shows the generic label instead of an empty line.
        Text(
            text = packageItem.name ?: "Package",
            color = TextPrimary,
            fontWeight = FontWeight.SemiBold,
            fontFamily = FontFamily(Font(R.font.poppins_semi_bold))
        )
        // The backslash escapes the dollar sign so it prints literally instead of starting a
        // template; a price of 49 shows as Price: $49, and a null price as Price: $0.
        Text(
            text = "Price: \$${packageItem.price ?: "0"}",
            color = Primary,
            fontWeight = FontWeight.Medium,
            fontFamily = FontFamily(Font(R.font.poppins_medium))
        )
        // A null duration falls back to 0, giving Duration: 0 Days; this is the only line with an
        // explicit 14sp size, while the others use the ambient text style's size.
        Text(
            text = "Duration: ${packageItem.durationDays ?: 0} Days",
            color = TextSecondary,
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.poppins_regular))
        )
    }
}
