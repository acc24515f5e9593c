/*
 * Builds the all-packages route's content: the returned lambda ignores its back-stack entry and
 * only renders AllPackagesScreen with the controller.
 */
package com.pelberen.partner.navigations

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.pelberen.partner.ui.AllPackagesScreen

fun allPackagesDestination(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    AllPackagesScreen(navController)
}
