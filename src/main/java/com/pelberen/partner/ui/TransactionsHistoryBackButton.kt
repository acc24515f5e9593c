/*
 * A composable back-arrow button drawn in white that pops the NavController back stack when
 * tapped.
 */
package com.pelberen.partner.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavController

internal class TransactionsHistoryBackButton(
    private val navController: NavController
) {
    @Composable
    operator fun invoke() {
        // The Boolean that popBackStack returns is discarded, so a tap that pops nothing gives no
        // other response.
        IconButton(onClick = { navController.popBackStack() }) {
            Icon(
                imageVector = Icons.Default.ArrowBack,
                contentDescription = "Back",
                tint = Color.White
            )
        }
    }
}
