package com.pelberen.partner.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalance
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.CreditCard
import androidx.compose.material.icons.filled.CurrencyBitcoin
import androidx.compose.material.icons.filled.Payment
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.pelberen.partner.R
import com.pelberen.partner.ui.theme.Background
import com.pelberen.partner.ui.theme.CardBackground
import com.pelberen.partner.ui.theme.LightGray
import com.pelberen.partner.ui.theme.Primary
import com.pelberen.partner.ui.theme.TextPrimary
import com.pelberen.partner.ui.theme.TextSecondary

private val paymentOptions = listOf(
    PaymentOption(PaymentMethod.CREDIT_CARD, "Credit Card", Icons.Default.CreditCard, "Visa, Mastercard, American Express"),
    PaymentOption(PaymentMethod.DEBIT_CARD, "Debit Card", Icons.Default.Payment, "Pay straight from your bank card"),
    PaymentOption(PaymentMethod.PAYPAL, "PayPal", Icons.Default.AccountBalanceWallet, "Pay with your PayPal account"),
    PaymentOption(PaymentMethod.BANK_TRANSFER, "Bank Transfer", Icons.Default.AccountBalance, "Transfer from your bank account"),
    PaymentOption(PaymentMethod.CRYPTO, "Cryptocurrency", Icons.Default.CurrencyBitcoin, "Pay with USDT (TRC20)")
)

/**
 * Pay-now screen for the amount that the recharge screen put in its back stack entry's
 * SavedStateHandle under "amount". No payment service is called: paying only shows the pending
 * dialog, and the payment stays pending.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PayNowScreen(navController: NavController) {
    val amount = remember {
        val typed = navController.previousBackStackEntry?.savedStateHandle?.get<String>("amount").orEmpty()
        "$" + typed.trim().removePrefix("$")
    }
    var selected by remember { mutableStateOf(paymentOptions.first()) }
    var showPending by remember { mutableStateOf(false) }

    if (showPending) {
        AlertDialog(
            onDismissRequest = { showPending = false },
            icon = ComposableSingletonsSavedPaymentMethod.pendingIcon,
            title = ComposableSingletonsSavedPaymentMethod.pendingTitle,
            text = { Column { with(PaymentPendingDialogContent(selected.name, amount)) { invoke() } } },
            confirmButton = {
                TextButton(onClick = { showPending = false }) {
                    Text("OK", color = Primary, fontFamily = FontFamily(Font(R.font.poppins_semi_bold)))
                }
            },
            containerColor = CardBackground
        )
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = ComposableSingletonsSavedPaymentMethod.title,
                navigationIcon = { IconButton(onClick = { navController.popBackStack() }, content = ComposableSingletonsSavedPaymentMethod.backIcon) },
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
                with(PayNowScreenContent(amount)) { invoke() }
            }
            Spacer(modifier = Modifier.height(20.dp))
            ComposableSingletonsSavedPaymentMethod.selectMethodHeading()
            Spacer(modifier = Modifier.height(12.dp))
            paymentOptions.forEach { option ->
                Card(
                    onClick = { selected = option },
                    modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp),
                    shape = RoundedCornerShape(12.dp),
                    colors = CardDefaults.cardColors(containerColor = CardBackground),
                    border = BorderStroke(1.dp, if (option == selected) Primary else LightGray)
                ) {
                    Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                        Icon(option.icon, contentDescription = null, tint = Primary)
                        Spacer(modifier = Modifier.width(12.dp))
                        Column(modifier = Modifier.weight(1f)) {
                            Text(option.name, color = TextPrimary, fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.poppins_medium)))
                            Text(option.description, color = TextSecondary, fontSize = 12.sp, fontFamily = FontFamily(Font(R.font.poppins_regular)))
                        }
                        RadioButton(
                            selected = option == selected,
                            onClick = { selected = option },
                            colors = RadioButtonDefaults.colors(selectedColor = Primary)
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
            Button(
                onClick = { showPending = true },
                modifier = Modifier.fillMaxWidth().height(52.dp),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Primary)
            ) {
                ComposableSingletonsSavedPaymentMethod.payNowLabel()
            }
        }
    }
}
