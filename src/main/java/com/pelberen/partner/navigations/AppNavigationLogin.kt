/*
 * Wraps the login destination: Content gives the held NavHostController to LoginScreen, which uses
 * it for any navigation.
 */
package com.pelberen.partner.navigations

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.pelberen.partner.ui.LoginScreen

class AppNavigationLogin(private val navController: NavHostController) {

    /**
     * The AnimatedContentScope receiver ties this call to a navigation destination's content
     * block.
     */
    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        LoginScreen(navController)
    }
}
