/*
 * Wraps the pay-now destination, passing the held NavHostController through to PayNowScreen so
 * that screen can navigate.
 */
package com.pelberen.partner.navigations

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.pelberen.partner.ui.PayNowScreen

class AppNavigationPayNow(private val navController: NavHostController) {

    /**
     * Must run inside an AnimatedContentScope, as provided to destination content.
     */
    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        PayNowScreen(navController)
    }
}
