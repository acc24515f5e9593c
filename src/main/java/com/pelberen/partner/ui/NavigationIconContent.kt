/*
 * Composable back button: an arrow tinted Primary, with "Back" as its accessibility description,
 * whose click calls navigateUp on the supplied NavController to go up one level in the navigation
 * hierarchy.
 */
package com.pelberen.partner.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.pelberen.partner.ui.theme.Primary

class NavigationIconContent(
    private val navController: NavController
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        IconButton(onClick = { navController.navigateUp() }) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back", tint = Primary)
        }
    }
}
