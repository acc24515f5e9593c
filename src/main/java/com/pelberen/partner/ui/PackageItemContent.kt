/*
 * Renders a PackageCard for each index of a fixed package list inside a lazy list. A click stores
 * the package and its activation data in the shared PackageHolder object, then navigates to
 * "packageDetails", so those fields are already set when that destination opens. The two-argument
 * constructor fixes isPurchased to false, and then each click clears the activation date to null
 * and the day count to 0.
 */
package com.pelberen.partner.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import com.pelberen.partner.models.PackageInfo
import com.pelberen.partner.navigations.PackageHolder

class PackageItemContent(
    private val items: List<PackageInfo>,
    private val isPurchased: Boolean,
    private val navController: NavController
) : @Composable (LazyItemScope, Int) -> Unit {
    constructor(items: List<PackageInfo>, navController: NavController) : this(items, false, navController)

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val packageInfo = items[index]
        // remember is keyed on the package, the flag and the controller, so one click lambda is
        // reused across recompositions until any of them changes.
        PackageCard(
            packageInfo, isPurchased, onClick = remember(packageInfo, isPurchased, navController) {
                {
                    // Hand the chosen package to the details screen; activation data only applies once purchased
                    PackageHolder.selectedPackage = packageInfo
                    if (isPurchased) {
                        PackageHolder.activationDate = packageInfo.createdAt
                        PackageHolder.daysElapsed = calculateDaysElapsed(packageInfo.createdAt)
                    } else {
                        PackageHolder.activationDate = null
                        PackageHolder.daysElapsed = 0
                    }
                    navController.navigate("packageDetails")
                }
            }
        )
    }

    /**
     * Same click path fixed to the not-purchased case, built without remember, so its lambda is
     * created anew on each recomposition.
     */
    @Composable
    fun LazyItemScope.Item(
        index: Int,
    ) {
        val pkg = items[index]
        PackageCard(pkg) {
            PackageHolder.selectedPackage = pkg
            PackageHolder.activationDate = null
            PackageHolder.daysElapsed = 0
            navController.navigate("packageDetails")
        }
    }
}
