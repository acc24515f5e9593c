package com.pelberen.partner.navigations

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.pelberen.partner.ui.TransactionsHistoryScreen

/**
 * Content for the transactions-history route; no arguments are taken from the back stack entry.
 */
fun transactionsHistoryDestination(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    // The first parameter keeps its default, so the controller is passed by name.
    TransactionsHistoryScreen(navController = navController)
}
