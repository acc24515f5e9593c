/*
 * Keeps the Earn Now screen's title text and back-arrow icon as composable lambdas in a singleton,
 * built once and passed to the screen's content slots.
 */
package com.pelberen.partner.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.pelberen.partner.R
import com.pelberen.partner.ui.theme.TextPrimary

internal object ComposableSingletonsEarnNowScreen {
    @JvmField
    val title: @Composable (() -> Unit) =
        @Composable {
            // fillMaxWidth lets the title take all the width the caller gives it rather than
            // wrapping its text.
            Text(
                text = "Earn Now",
                modifier = Modifier.fillMaxWidth(),
                color = TextPrimary,
                fontSize = 20.sp,
                fontFamily = FontFamily(Font(R.font.poppins_semi_bold)),
            )
        }

    @JvmField
    val backIcon: @Composable (() -> Unit) =
        @Composable {
            // The contentDescription "Back" is the label that accessibility services announce for
            // the icon, and TextPrimary tints it to match the title.
            Icon(
                imageVector = Icons.Default.ArrowBack,
                contentDescription = "Back",
                tint = TextPrimary,
            )
        }
}
