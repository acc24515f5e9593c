/*
 * Maps the splash route to SplashScreen and passes the navigation controller; the lambda never
 * uses the back-stack entry it is given.
 */
package com.pelberen.partner.navigations

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.pelberen.partner.ui.SplashScreen

fun splashDestination(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    SplashScreen(navController)
}
