package com.pelberen.partner.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.pelberen.partner.models.PackageInfo
import com.pelberen.partner.navigations.PackageHolder

class PackageItemContent(
	private val items: List<PackageInfo>,
	private val navController: NavController,
) {
	@Composable
	fun LazyItemScope.Item(
		index: Int,
	) {
		val pkg = items[index]
		PackageCard(pkg) {
			// The holder is filled before navigating, so the details screen reads this package
			// with activation cleared.
			PackageHolder.selectedPackage = pkg
			PackageHolder.activationDate = null
			PackageHolder.daysElapsed = 0
			navController.navigate("packageDetails")
		}
	}
}
