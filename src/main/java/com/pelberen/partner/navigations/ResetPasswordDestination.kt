/*
 * Supplies the reset-password route's content, passing the controller and the email argument to
 * ResetPasswordScreen by position.
 */
package com.pelberen.partner.navigations

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.pelberen.partner.ui.ResetPasswordScreen

fun resetPasswordDestination(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
    val email = entry.arguments?.getString("email") ?: ""
    ResetPasswordScreen(navController,email)
}
