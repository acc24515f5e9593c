package com.pelberen.partner.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.pelberen.partner.R
import com.pelberen.partner.navigations.PackageHolder
import com.pelberen.partner.session.SessionManager
import com.pelberen.partner.ui.theme.Background
import com.pelberen.partner.ui.theme.CardBackground
import com.pelberen.partner.ui.theme.Primary
import com.pelberen.partner.ui.theme.TextPrimary
import com.pelberen.partner.ui.theme.TextSecondary

/**
 * The package chosen in a list (PackageHolder), with its activation for a purchased one, and a
 * purchase that is confirmed in a dialog and reported in a snackbar.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PackageDetailsScreen(navController: NavController, viewModel: PackageDetailsViewModel = viewModel()) {
    val packageItem = PackageHolder.selectedPackage
    val context = LocalContext.current
    val purchaseState = viewModel.purchaseState.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }
    var showConfirmation by remember { mutableStateOf(false) }
    val regular = FontFamily(Font(R.font.poppins_regular))

    LaunchedEffect(purchaseState.value) {
        when (purchaseState.value) {
            is PurchaseState.Success -> showSuccessSnackbar(snackbarHostState, purchaseState)
            is PurchaseState.Error -> showErrorSnackbar(snackbarHostState, purchaseState)
            else -> return@LaunchedEffect
        }
        viewModel.resetPurchaseState()
    }

    Scaffold(
        containerColor = Background,
        snackbarHost = { SnackbarHost(snackbarHostState) },
        topBar = {
            TopAppBar(
                title = { Text("Package Details", color = TextPrimary, fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.poppins_semi_bold))) },
                navigationIcon = { NavigationIconContent(navController)() },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = CardBackground)
            )
        }
    ) { padding ->
        if (packageItem == null) {
            Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                Text("No package selected", color = TextSecondary, fontFamily = regular)
            }
            return@Scaffold
        }
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                colors = CardDefaults.cardColors(containerColor = CardBackground)
            ) {
                PackageSummaryCardContent(packageItem)
                Column(Modifier.padding(start = 12.dp, end = 12.dp, bottom = 12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    DetailLine("Earning Rate", packageItem.earningRate ?: "0")
                    DetailLine("Referral Bonus", packageItem.referralBonus ?: "0")
                    PackageHolder.activationDate?.let {
                        DetailLine("Activated", it)
                        DetailLine("Days Active", PackageHolder.daysElapsed.toString())
                    }
                    packageItem.description?.let { Text(it, color = TextSecondary, fontSize = 14.sp, fontFamily = regular) }
                }
            }
            Button(
                onClick = { showConfirmation = true },
                enabled = purchaseState.value !is PurchaseState.Loading,
                modifier = Modifier.fillMaxWidth().height(56.dp),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Primary)
            ) {
                with(PurchaseButtonContent(purchaseState)) { invoke() }
            }
        }
        if (showConfirmation) {
            AlertDialog(
                onDismissRequest = { showConfirmation = false },
                containerColor = CardBackground,
                title = { Text("Confirm Purchase", color = TextPrimary, fontFamily = FontFamily(Font(R.font.poppins_semi_bold))) },
                text = { PurchaseConfirmationContent(packageItem) },
                confirmButton = {
                    TextButton(onClick = {
                        showConfirmation = false
                        val token = SessionManager(context).getUser()?.token.orEmpty()
                        viewModel.purchasePackage(token, packageItem.id ?: 0)
                    }) { Text("Confirm", color = Primary, fontFamily = regular) }
                },
                dismissButton = {
                    TextButton(onClick = { showConfirmation = false }) {
                        Text("Cancel", color = TextSecondary, fontFamily = regular)
                    }
                }
            )
        }
    }
}

@Composable
private fun DetailLine(label: String, value: String) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(label, color = TextSecondary, fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.poppins_regular)))
        Text(value, color = TextPrimary, fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.poppins_medium)))
    }
}
