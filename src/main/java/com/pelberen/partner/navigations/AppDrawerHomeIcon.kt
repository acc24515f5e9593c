package com.pelberen.partner.navigations

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.pelberen.partner.ui.theme.primary
import com.pelberen.partner.ui.theme.textSecondary

class AppDrawerHomeIcon(private val navController: NavController) {

    @Composable
    fun Content() {
        val homeIcon = Icons.Default.Home
        val currentDestination = navController.currentBackStackEntry?.destination?.route
        // Same exact "dashboard" check as AppDrawerHomeText. A missing entry or route yields null,
        // which leaves the icon textSecondary.
        val iconColor = if (currentDestination == "dashboard") {
            primary
        } else {
            textSecondary
        }
        Icon(
            imageVector = homeIcon,
            contentDescription = "Home",
            tint = iconColor
        )
    }
}
