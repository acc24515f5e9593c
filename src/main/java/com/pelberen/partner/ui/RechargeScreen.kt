package com.pelberen.partner.ui

import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Image
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.pelberen.partner.R
import com.pelberen.partner.ui.theme.Background
import com.pelberen.partner.ui.theme.CardBackground
import com.pelberen.partner.ui.theme.LightGray
import com.pelberen.partner.ui.theme.Primary
import com.pelberen.partner.ui.theme.TextPrimary
import com.pelberen.partner.ui.theme.TextSecondary
import com.pelberen.partner.ui.theme.White

/**
 * Deposit form: the address to pay to, the amount, a screenshot of the payment picked from the
 * device, and a submit that uploads both. "Pay Now" opens the payment method screen for the amount.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RechargeScreen(
    navController: NavController,
    rechargeViewModel: RechargeViewModel = viewModel()
) {
    val context = LocalContext.current
    val amount = remember { mutableStateOf(TextFieldValue("")) }
    var screenshotUri by remember { mutableStateOf<Uri?>(null) }
    val pickScreenshot = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) screenshotUri = uri
    }
    val addressContent = remember(rechargeViewModel, context) { RechargeAddressContent(rechargeViewModel, context) }
    val amountContent = remember { RechargeAmountContent(amount) }
    val fontFamily = FontFamily(Font(R.font.poppins_medium))

    // Each message is shown once and then cleared, so the same message can show again on the
    // next attempt; a successful submission then goes back to the dashboard.
    LaunchedEffect(rechargeViewModel.errorMessage, rechargeViewModel.successMessage, rechargeViewModel.rechargeSuccess) {
        (rechargeViewModel.errorMessage ?: rechargeViewModel.successMessage)?.let {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
            rechargeViewModel.clearMessages()
        }
        if (rechargeViewModel.rechargeSuccess) {
            rechargeViewModel.resetSuccess()
            if (!navController.popBackStack("dashboard", inclusive = false)) navController.navigate("dashboard")
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Recharge", color = TextPrimary, fontSize = 20.sp, fontFamily = FontFamily(Font(R.font.poppins_semi_bold))) },
                navigationIcon = { NavigationIconContent(navController)() },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = CardBackground)
            )
        },
        containerColor = Background
    ) { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(16.dp)
        ) {
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                colors = CardDefaults.cardColors(containerColor = CardBackground)
            ) {
                Text(
                    "Deposit Address (USDT TRC20)",
                    modifier = Modifier.padding(start = 16.dp, top = 16.dp),
                    color = TextSecondary,
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.poppins_regular))
                )
                with(addressContent) { Content() }
            }
            Spacer(modifier = Modifier.height(16.dp))
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                colors = CardDefaults.cardColors(containerColor = CardBackground)
            ) {
                with(amountContent) { Content() }
            }
            Spacer(modifier = Modifier.height(16.dp))
            OutlinedButton(
                onClick = { pickScreenshot.launch("image/*") },
                modifier = Modifier.fillMaxWidth().height(52.dp),
                shape = RoundedCornerShape(12.dp),
                border = BorderStroke(1.dp, if (screenshotUri != null) Primary else LightGray)
            ) {
                Icon(Icons.Default.Image, contentDescription = null, tint = Primary)
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    if (screenshotUri != null) "Screenshot Selected" else "Upload Payment Screenshot",
                    color = TextPrimary,
                    fontFamily = fontFamily
                )
            }
            Spacer(modifier = Modifier.height(24.dp))
            Button(
                onClick = { rechargeViewModel.submitRecharge(amount.value.text, screenshotUri) },
                enabled = !rechargeViewModel.isLoading,
                modifier = Modifier.fillMaxWidth().height(52.dp),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Primary)
            ) {
                if (rechargeViewModel.isLoading) {
                    CircularProgressIndicator(color = White, strokeWidth = 2.dp, modifier = Modifier.size(24.dp))
                } else {
                    Text("Submit", color = White, fontSize = 16.sp, fontFamily = fontFamily)
                }
            }
            Spacer(modifier = Modifier.height(12.dp))
            OutlinedButton(
                onClick = {
                    navController.currentBackStackEntry?.savedStateHandle?.set("amount", amount.value.text)
                    navController.navigate("paymentMethod")
                },
                modifier = Modifier.fillMaxWidth().height(52.dp),
                shape = RoundedCornerShape(12.dp),
                border = BorderStroke(1.dp, Primary)
            ) {
                Text("Pay Now", color = Primary, fontSize = 16.sp, fontFamily = fontFamily)
            }
        }
    }
}
