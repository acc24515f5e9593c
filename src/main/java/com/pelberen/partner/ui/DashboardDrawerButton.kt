/*
 * Renders an icon button with the shared menu icon content; each click runs the stored
 * drawer-opening callback and ignores its returned Job.
 */
package com.pelberen.partner.ui

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import kotlinx.coroutines.Job

class DashboardDrawerButton(
	private val openDrawer: () -> Job,
) {
	@Composable
	operator fun invoke() {
		IconButton(
			onClick = { openDrawer() },
			content = ComposableSingletonsDashboardScreen.menuIcon,
		)
	}
}
