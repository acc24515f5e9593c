package com.pelberen.partner.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.pelberen.partner.ui.theme.TextPrimary

/**
 * The drawer button's icon, referenced by DashboardDrawerButton as `lambda-3`.
 */
@Suppress("ktlint:standard:property-naming")
internal object DashboardScreenSingletons {
    @JvmField
    val `lambda-3`: @Composable () -> Unit = {
        Icon(Icons.Default.Menu, contentDescription = "Menu", tint = TextPrimary)
    }
}
