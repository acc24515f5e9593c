/*
 * Loads the package list once on entry and shows it in one lazy column as up to two sections: the
 * user's own packages first, then the catalogue without anything flagged as purchased. The view
 * model supplies the response, the loading flag and the error message. packageSection turns each
 * list into a heading plus one row per package. Each section's keys and content types are built
 * from the same list that its rows index into.
 */
package com.pelberen.partner.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.pelberen.partner.R
import com.pelberen.partner.models.PackageInfo
import com.pelberen.partner.models.UserPackage
import com.pelberen.partner.ui.theme.Background
import com.pelberen.partner.ui.theme.CardBackground
import com.pelberen.partner.ui.theme.Primary
import com.pelberen.partner.ui.theme.TextPrimary

/**
 * The user's active packages (marked purchased, activated when the user package was) above the
 * rest of the catalogue; a tap opens packageDetails through PackageHolder.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AllPackagesScreen(navController: NavController, packageViewModel: PackageViewModel = viewModel()) {
    // Keyed on Unit, so the fetch starts once when the screen enters composition and does not run
    // again on recomposition.
    LaunchedEffect(Unit) { packageViewModel.fetchPackages() }
    FailureToast(packageViewModel.errorMessage) { packageViewModel.errorMessage = null }
    val data = packageViewModel.packagesResponse?.packages
    val userPackages = data?.userPackages.orEmpty()
    // Each owned row shows the nested package with createdAt replaced by the activation time, or
    // by the user package's own createdAt when activatedAt is null. Because owned comes from map,
    // owned[i] always pairs with userPackages[i], and the owned section's keys rely on that
    // pairing.
    val owned = userPackages.map { it.mPackage.copy(createdAt = it.activatedAt ?: it.createdAt) }
    // Only an explicit true hides a package; null and false both leave it in the catalogue.
    val catalogue = data?.allPackages.orEmpty().filter { it.isPurchased != true }

    Scaffold(
        containerColor = Background,
        topBar = {
            TopAppBar(
                title = { Text("Packages", color = TextPrimary, fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.poppins_semi_bold))) },
                navigationIcon = { NavigationIconContent(navController)() },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = CardBackground)
            )
        }
    ) { padding ->
        if (data == null && packageViewModel.isLoading) {
            // Shown only while there is no data yet. A later reload with data already present
            // keeps the list and shows no spinner. The LazyColumn below is composed in both cases,
            // and during the first load it holds only the Available Packages heading.
            Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = Primary)
            }
        }
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // When the user has no packages, the owned section is left out, heading included. The
            // catalogue section is always added, even when it is empty.
            if (owned.isNotEmpty()) {
                // The "owned-" and "package-" prefixes keep the two sections' keys apart, because
                // every key in one lazy column must be unique.
                packageSection("My Packages", owned, PackageItemsKey({ "owned-${(it as UserPackage).id}" }, userPackages), true, navController)
            }
            packageSection("Available Packages", catalogue, PackageItemsKey({ "package-${(it as PackageInfo).id}" }, catalogue), false, navController)
        }
    }
}

/**
 * Emits a heading item followed by one item per package, and passes isPurchased unchanged to every
 * row in the section.
 */
private fun LazyListScope.packageSection(
    title: String,
    packages: List<PackageInfo>,
    key: PackageItemsKey,
    isPurchased: Boolean,
    navController: NavController
) {
    item {
        Text(title, color = TextPrimary, fontSize = 18.sp, fontFamily = FontFamily(Font(R.font.poppins_semi_bold)))
    }
    // When the key function returns null for an index, that index itself becomes the key.
    items(
        count = packages.size,
        key = { key(it) ?: it },
        contentType = PackageItemsContentType(PackageItemsDefaultContentType, packages)
    ) { index -> PackageItemContent(packages, isPurchased, navController)(this, index) }
}
