/*
 * Draws the drawer's home icon, tinted Primary while the current back stack entry's route is
 * exactly "dashboard" and TextSecondary otherwise.
 */
package com.pelberen.partner.navigations

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.pelberen.partner.ui.theme.Primary
import com.pelberen.partner.ui.theme.TextSecondary

class AppDrawerHomeIcon(private val navController: NavController) {

    @Composable
    fun Content() {
        // With an empty back stack the safe calls yield null, which falls through to the
        // TextSecondary tint.
        val currentDestination = navController.currentBackStackEntry?.destination?.route
        val iconColor = if (currentDestination == "dashboard") {
            Primary
        } else {
            TextSecondary
        }
        Icon(
            imageVector = Icons.Default.Home,
            contentDescription = "Home",
            tint = iconColor
        )
    }
}
