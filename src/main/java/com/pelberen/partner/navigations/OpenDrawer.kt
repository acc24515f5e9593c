/*
 * Suspends until the given drawer state finishes its open animation.
 */
package com.pelberen.partner.navigations

import androidx.compose.material3.DrawerState

suspend fun openDrawer(drawerState: DrawerState) {
    drawerState.open()
}
