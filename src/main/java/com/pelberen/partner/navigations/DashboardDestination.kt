/*
 * Supplies the dashboard route's content, passing the navigation controller and the Job-returning
 * openDrawer callback to DashboardScreen by name.
 */
package com.pelberen.partner.navigations

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.pelberen.partner.ui.DashboardScreen
import kotlinx.coroutines.Job

/**
 * Because openDrawer does not suspend, the screen can call it from ordinary click handlers.
 */
fun dashboardDestination(
    navController: NavHostController,
    openDrawer: () -> Job
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    DashboardScreen(
        navController = navController,
        openDrawer = openDrawer
    )
}
