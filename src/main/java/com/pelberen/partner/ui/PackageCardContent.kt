/*
 * Lays out the centred contents of a package card: a gift icon, the package name and a dollar
 * price, all tinted or coloured white for whatever background the caller supplies. Missing name or
 * price values fall back to defaults, and a translucent rounded surface is added only for an
 * active package.
 */
package com.pelberen.partner.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CardGiftcard
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.pelberen.partner.R
import com.pelberen.partner.models.PackageInfo
import com.pelberen.partner.ui.theme.White

@Composable
internal fun PackageCardContent(packageItem: PackageInfo) {
    Column(
        modifier = Modifier
            .padding(24.dp)
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Icon(
            imageVector = Icons.Default.CardGiftcard,
            contentDescription = "Package",
            modifier = Modifier.size(48.dp),
            tint = White
        )

        // A null name shows the literal text Package instead.
        Text(
            text = packageItem.name ?: "Package",
            color = White,
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(R.font.poppins_bold))
        )

        // The first dollar sign is literal and the second starts a template, so a price of 9.99
        // renders as $9.99 and a null price as $0.
        Text(
            text = "$${packageItem.price ?: "0"}",
            color = White,
            fontSize = 32.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(R.font.poppins_bold))
        )

        // Comparing with true makes a null flag count as inactive, so the block is skipped both
        // for null and for false.
        if (packageItem.isActive == true) {
            Surface(
                shape = RoundedCornerShape(20.dp),
                color = White.copy(alpha = 0.3f)
            ) {

            }
        }
    }
}
