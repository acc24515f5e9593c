/*
 * Shows a logo splash while a one-time effect fetches remote settings and then navigates to
 * exactly one route. The installed version comes from the package manager, and SplashViewModel
 * supplies the settings and login state. A deleted flag goes to login first, then a version
 * mismatch goes to the update screen, then a logged-in user goes to the dashboard, and otherwise
 * to login.
 */
package com.pelberen.partner.ui

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.pelberen.partner.R
import com.pelberen.partner.ui.theme.Background
import com.pelberen.partner.ui.theme.Primary
import kotlinx.coroutines.delay

@Composable
fun SplashScreen(navController: NavController,splashViewModel: SplashViewModel = viewModel()) {

    val context = LocalContext.current

    // Get the app version from the device itself
    val appVersion = try {
        // Flag 0 requests only basic package info; a missing versionName or a failed lookup falls
        // back to 1.0.0.
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        packageInfo.versionName ?: "1.0.0"
    } catch (e: Exception) {
        "1.0.0"
    }

    // Keyed on Unit, so the fetch and navigation run once when the screen enters composition, not
    // on each recomposition.
    LaunchedEffect(Unit) {

        splashViewModel.fetchSplashData()   // API call

        // The delay starts only after the fetch returns, so the splash stays visible for the fetch
        // time plus 1.5 seconds.
        delay(1500)

        // When settings are null, both versions default to the app version, so no update is
        // offered.
        val currentVersion = splashViewModel.settings?.currentVersion ?: appVersion
        val newVersion = splashViewModel.settings?.newVersion ?: appVersion
        val shouldUpdate = isUpdateAvailable(appVersion, currentVersion, newVersion)
        if (splashViewModel.settings?.isDelete == true) {
            navController.navigate("login") {
                // Removing the splash entry, itself included, keeps Back from returning to this
                // screen; every branch does the same.
                popUpTo("splash") { inclusive = true }
            }
        } else if (shouldUpdate) {

            val encodedLink = Uri.encode(splashViewModel.settings?.updateLink)

            navController.navigate(
                "app_update/$currentVersion/$newVersion/$encodedLink"
            ) {
                popUpTo("splash") { inclusive = true }
            }

        } else if (splashViewModel.isLoggedIn()) {

            navController.navigate("dashboard") {
                popUpTo("splash") { inclusive = true }
            }

        } else {

            navController.navigate("login") {
                popUpTo("splash") { inclusive = true }
            }
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Background),
        contentAlignment = Alignment.Center
    ) {

        Box(
            modifier = Modifier
                .size(120.dp)
                .background(Primary, RoundedCornerShape(20.dp)),
            contentAlignment = Alignment.Center
        ) {

            Image(
                painter = painterResource(id = R.drawable.ic_logo),
                contentDescription = "Logo",
                modifier = Modifier.size(120.dp)
            )
        }
    }
}

/**
 * True only when the installed version equals neither server version, compared as plain strings
 * with no ordering: app 1.1 with current 1.2 and new 1.3 gives true, while app 1.2 with the same
 * values gives false.
 */
private fun isUpdateAvailable(app: String, current: String, new: String): Boolean {
    return try {
        app != current && app != new
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
}
