/*
 * Renders OTPScreen for the route, passing it the controller and the email argument taken from the
 * back-stack entry.
 */
package com.pelberen.partner.navigations

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.pelberen.partner.ui.OTPScreen

fun otpDestination(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    val email = backStackEntry.arguments?.getString("email") ?: ""
    OTPScreen(navController = navController, email = email)
}
