/*
 * Maps the earn-now route to EarnNowScreen by passing the navigation controller through, and does
 * not read the back-stack entry's arguments.
 */
package com.pelberen.partner.navigations

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.pelberen.partner.ui.EarnNowScreen

fun earnNowDestination(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    EarnNowScreen(navController)
}
