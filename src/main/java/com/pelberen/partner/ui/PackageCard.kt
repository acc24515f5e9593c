package com.pelberen.partner.ui

// TEMPORARY placeholder by the lead; the assigned helper replaces this file.
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.pelberen.partner.models.PackageInfo
@Composable fun PackageCard(packageInfo: PackageInfo, isPurchased: Boolean = false, onClick: () -> Unit) {}
fun calculateDaysElapsed(createdAt: String?): Int = 0
