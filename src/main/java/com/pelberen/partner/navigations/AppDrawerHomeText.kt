/*
 * Renders the drawer's "Home" label in Poppins Medium, coloured Primary while the current route is
 * exactly "dashboard" and TextPrimary otherwise, the same test the home icon uses for its tint.
 */
package com.pelberen.partner.navigations

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.Font
import androidx.navigation.NavController
import com.pelberen.partner.R
import com.pelberen.partner.ui.theme.Primary
import com.pelberen.partner.ui.theme.TextPrimary

class AppDrawerHomeText(private val navController: NavController) {

    @Composable
    fun Content() {
        val poppinsFontFamily = FontFamily(
            Font(R.font.poppins_medium)
        )
        // The route is compared as an exact string, so a null route or one such as "dashboard/1"
        // gets TextPrimary.
        val currentDestination = navController.currentBackStackEntry?.destination?.route
        val textColor = if (currentDestination == "dashboard") {
            Primary
        } else {
            TextPrimary
        }
        Text(
            text = "Home",
            color = textColor,
            fontFamily = poppinsFontFamily
        )
    }
}
