/*
 * Maps the package-details route to PackageDetailsScreen, passing only the navigation controller;
 * nothing is read from the back-stack entry's arguments.
 */
package com.pelberen.partner.navigations

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.pelberen.partner.ui.PackageDetailsScreen

fun packageDetailsDestination(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    PackageDetailsScreen(navController)
}
