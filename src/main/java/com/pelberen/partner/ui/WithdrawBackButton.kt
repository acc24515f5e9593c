/*
 * Provides a back arrow button that navigates up one level through the given NavController.
 */
package com.pelberen.partner.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.pelberen.partner.ui.theme.TextPrimary

@Composable
fun WithdrawBackButton(navController: NavController){
    // navigateUp moves to the parent destination in the NavController's back stack.
    IconButton(
        onClick = {navController.navigateUp()},
    ){
        WithdrawBackIcon()
    }
}

// The back arrow inside WithdrawBackButton's button.
@Composable
fun WithdrawBackIcon() {
    // "Back" is the accessibility content description, and the AutoMirrored icon flips direction
    // in right-to-left layouts.
    Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back", tint = TextPrimary)
}
