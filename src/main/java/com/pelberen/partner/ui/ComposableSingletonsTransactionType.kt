/*
 * Holds composable lambdas for a transactions screen bar and its filter labels. They draw a 20sp
 * semibold title, back and filter icons tinted TextPrimary, and three 12sp medium-weight labels.
 * As object properties, the lambdas are built once, when the object is first accessed, and shared
 * by every caller.
 */
package com.pelberen.partner.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.pelberen.partner.R
import com.pelberen.partner.ui.theme.TextPrimary

object ComposableSingletonsTransactionType {
    internal val title: @Composable () -> Unit = {
        Text(text = "Transactions", color = TextPrimary, fontSize = 20.sp, fontFamily = FontFamily(Font(R.font.poppins_semi_bold)))
    }

    internal val backIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Menu", tint = TextPrimary)
    }

    internal val filterIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.FilterList, contentDescription = "Filter", tint = TextPrimary)
    }

    /**
     * The three labels set no color, so Material3 Text takes its color from the surrounding
     * content color. This lets the enclosing component style selected and unselected states
     * itself.
     */
    internal val allLabel: @Composable () -> Unit = {
        Text(text = "All", fontSize = 12.sp, fontFamily = FontFamily(Font(R.font.poppins_medium)))
    }

    internal val depositsLabel: @Composable () -> Unit = {
        Text(text = "Deposits", fontSize = 12.sp, fontFamily = FontFamily(Font(R.font.poppins_medium)))
    }

    internal val withdrawalsLabel: @Composable () -> Unit = {
        Text(text = "Withdrawals", fontSize = 12.sp, fontFamily = FontFamily(Font(R.font.poppins_medium)))
    }
}
