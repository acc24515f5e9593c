/*
 * Provides the forgot-password route's composable content. It reads no route arguments and passes
 * the navigation controller by name to ForgotPasswordScreen.
 */
package com.pelberen.partner.navigations

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.pelberen.partner.ui.ForgotPasswordScreen

fun forgotPasswordDestination(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ForgotPasswordScreen(navController = navController)
}
