/*
 * Shows a white back-arrow icon button that navigates the given NavController up one level when
 * tapped.
 */
package com.pelberen.partner.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

import com.pelberen.partner.ui.theme.White

@Composable
private fun BackButton(navController: NavController) {
    // The Boolean returned by navigateUp is discarded, so nothing else happens when there is no
    // destination to go up to.
    IconButton(
        onClick = { navController.navigateUp() }
    ) {
        Icon(
            imageVector = Icons.Filled.ArrowBack,
            contentDescription = "Back",
            tint = White
        )
    }
}
