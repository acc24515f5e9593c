/*
 * Shows a form that adds a wallet from an address and a label, followed by the saved wallets as a
 * lazy list whose rows come from BinanceWalletItemContent. The row selection and the flags for the
 * edit and delete dialogs are remembered here and handed to each row. Nothing in this composable
 * sets selectedWallet or turns a flag on itself. Each dialog reads the selected wallet, calls the
 * view model's update or delete with its id, and then turns its own flag off.
 */
package com.pelberen.partner.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.pelberen.partner.R
import com.pelberen.partner.ui.theme.Background
import com.pelberen.partner.ui.theme.CardBackground
import com.pelberen.partner.ui.theme.Primary
import com.pelberen.partner.ui.theme.TextPrimary
import com.pelberen.partner.ui.theme.TextSecondary

// The saved Binance wallets: add one (address + label), edit a label, delete with confirmation.
@OptIn(ExperimentalMaterial3Api::class)
@Suppress("UNCHECKED_CAST")
@Composable
fun BinanceWalletsScreen(navController: NavController, viewModel: BinanceWalletsViewModel = viewModel()) {
    // One font family serves every text on the screen; it is built again on each recomposition of
    // this function.
    val font = FontFamily(Font(R.font.poppins_regular))
    // The form fields use plain remember, so they survive recomposition but are not saved when the
    // activity is recreated.
    val address = remember { mutableStateOf("") }
    val label = remember { mutableStateOf("") }
    // These three states are passed to every row, and the dialogs below are gated on them.
    val selectedWallet = remember { mutableStateOf<BinanceWallet?>(null) }
    val showEditDialog = remember { mutableStateOf(false) }
    val showDeleteDialog = remember { mutableStateOf(false) }
    // Read once per composition and used for both the empty message and the list, so both see the
    // same list.
    val wallets = viewModel.wallets

    Scaffold(
        containerColor = Background,
        topBar = {
            TopAppBar(
                title = { Text("Binance Wallets", color = TextPrimary, fontSize = 16.sp, fontFamily = font) },
                navigationIcon = { NavigationIconContent(navController)() },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = CardBackground)
            )
        }
    ) { padding ->
        Column(modifier = Modifier.padding(padding).fillMaxSize().padding(16.dp)) {
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                colors = CardDefaults.cardColors(containerColor = CardBackground)
            ) {
                Column(modifier = Modifier.padding(16.dp)) {
                    OutlinedTextField(address.value, { address.value = it }, Modifier.fillMaxWidth(), label = { Text("Wallet Address", fontFamily = font) }, singleLine = true)
                    OutlinedTextField(label.value, { label.value = it }, Modifier.fillMaxWidth(), label = { Text("Label", fontFamily = font) }, singleLine = true)
                    Spacer(modifier = Modifier.height(12.dp))
                    // This handler does no checks, so empty or blank text reaches addWallet
                    // exactly as typed. Both fields are cleared right after the call, without
                    // waiting for any result.
                    Button(
                        onClick = {
                            viewModel.addWallet(address.value, label.value)
                            address.value = ""
                            label.value = ""
                        },
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(12.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = Primary)
                    ) { Text("Add Wallet", fontFamily = font) }
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
            // The message sits above the LazyColumn, which is still composed and stays empty.
            if (wallets.isEmpty()) {
                Text("No wallets saved yet", color = TextSecondary, fontFamily = font)
            }
            LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Rows are keyed by wallet id, so ids must be unique within the list, as every
                // lazy key must be. The unchecked cast, permitted by the Suppress annotation,
                // types the key function as (Int) -> Any. The default content type returns null
                // for every wallet, so all rows share one type.
                items(
                    count = wallets.size,
                    key = BinanceWalletKeyOf({ it.id }, wallets) as (Int) -> Any,
                    contentType = BinanceWalletContentTypeOf(BinanceWalletDefaultContentType, wallets)
                ) { index ->
                    BinanceWalletItemContent(wallets, selectedWallet, showEditDialog, showDeleteDialog)(this, index)
                }
            }
        }
    }

    // Copied into a local so that the null check can smart-cast and both dialogs act on the same
    // wallet; a MutableState's value cannot be smart-cast.
    val wallet = selectedWallet.value
    if (showEditDialog.value && wallet != null) {
        // Keyed on the wallet and remembered only while the dialog is shown. Closing the dialog
        // drops this state, so each opening starts from the saved label, and selecting another
        // wallet resets it as well.
        val editLabel = remember(wallet) { mutableStateOf(wallet.label) }
        // Full width with its own margin: with the platform's default width, a text field in the
        // dialog kept Robolectric's layout from ever settling.
        Dialog(onDismissRequest = { showEditDialog.value = false }, properties = DialogProperties(usePlatformDefaultWidth = false)) {
            // The 24dp padding acts as the dialog's margin from the screen edges, because the
            // platform default width is turned off.
            Card(
                modifier = Modifier.padding(24.dp),
                shape = RoundedCornerShape(12.dp),
                colors = CardDefaults.cardColors(containerColor = CardBackground)
            ) {
                // onSave receives the edited label, and the dialog closes at once without waiting
                // for the result of updateWallet.
                EditWalletDialogContent(
                    labelState = editLabel,
                    onDismiss = { showEditDialog.value = false },
                    onSave = {
                        viewModel.updateWallet(wallet.id, it)
                        showEditDialog.value = false
                    }
                )
            }
        }
    }
    // Uses the same selected wallet as the edit dialog, so if both flags were true, both dialogs
    // would show.
    if (showDeleteDialog.value && wallet != null) {
        // Confirming closes the dialog but leaves selectedWallet pointing at the deleted wallet.
        // Neither dialog reappears, because each is also gated on its flag.
        AlertDialog(
            onDismissRequest = { showDeleteDialog.value = false },
            title = { Text("Delete Wallet", fontFamily = font) },
            text = { Text("Delete the wallet \"${wallet.label}\"?", fontFamily = font) },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.deleteWallet(wallet.id)
                    showDeleteDialog.value = false
                }) { Text("Delete", color = Primary, fontFamily = font) }
            },
            dismissButton = {
                TextButton(onClick = { showDeleteDialog.value = false }) { Text("Cancel", color = TextSecondary, fontFamily = font) }
            }
        )
    }
}
