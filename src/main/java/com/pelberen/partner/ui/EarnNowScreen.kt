package com.pelberen.partner.ui

// TEMPORARY placeholder by the lead; the assigned helper replaces this file.
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
@Composable fun EarnNowScreen(navController: NavController) {}
