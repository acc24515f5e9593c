/*
 * Closes the held drawer; close suspends, so call it from a coroutine.
 */
package com.pelberen.partner.navigations

import androidx.compose.material3.DrawerState

class AppNavigationDrawerClose(private val drawerState: DrawerState) {
    suspend fun close() {
        drawerState.close()
    }
}
