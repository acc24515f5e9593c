/*
 * Builds the withdrawal form. The user types or picks an amount and chooses or enters a wallet
 * address. On every recomposition, the tax and net amount are recomputed from the text in
 * amountField and from the view model's balance and tax strings. Pressing Withdraw runs local
 * checks and then calls model.withdraw. A LaunchedEffect watches model.withdrawResult and either
 * opens a confirmation dialog or shows an inline error. SavedWalletAddressItem and
 * QuickSelectButton draw the saved-address rows and the preset-amount chips used by the form.
 */
package com.pelberen.partner.ui

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.pelberen.partner.R
import com.pelberen.partner.session.SessionManager
import com.pelberen.partner.ui.theme.Background
import com.pelberen.partner.ui.theme.CardBackground
import com.pelberen.partner.ui.theme.LightGray
import com.pelberen.partner.ui.theme.Primary
import com.pelberen.partner.ui.theme.TextPrimary
import com.pelberen.partner.ui.theme.TextSecondary

/**
 * File-private font reused by every Text in WithdrawScreen; the two helper composables below build
 * their own FontFamily instead.
 */
private val fontFamily = FontFamily(Font(R.font.poppins_regular))

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WithdrawScreen(
    navController: NavController,
    model: WithdrawViewModel = viewModel()
) {
    // Form state lives in remember, so it survives recomposition but not a configuration change or
    // leaving the screen; every derived value below is recomputed from it on each recomposition.
    var amountField by remember { mutableStateOf(TextFieldValue("")) }
    var walletAddress by remember { mutableStateOf(TextFieldValue("")) }
    var showSaveDialog by remember { mutableStateOf(false) }
    var errorMessage by remember { mutableStateOf<String?>(null) }
    var statusMessage by remember { mutableStateOf<String?>(null) }

    val context = LocalContext.current
    // Each preset label carries a leading "$"; the grid strips it and parses the rest with toInt,
    // so every entry must stay a dollar sign followed by an integer.
    val quickAmounts = listOf("$50", "$100", "$200", "$500", "$1000", "$2000")

    // Parse balance and tax (tax is already a percentage like 10, 20, etc.)
    val balance = model.availableBalance.toDoubleOrNull() ?: 0.0
    // Both model values are strings, and text that does not parse, including an empty string,
    // falls back to 0.0; a zero balance makes any amount of 5 or more fail the range check.
    val taxPercent = model.withdrawTax.toDoubleOrNull() ?: 0.0
    // Only whole numbers count: the "$" is removed and the rest must pass toIntOrNull, so "150"
    // and "$150" give 150.0, while "12.5", "" or "abc" give 0.0.
    val amount = amountField.text.replace("$", "").toIntOrNull()?.toDouble() ?: 0.0
    // Tax is a percentage, not a flat value
    val taxAmount = (amount * taxPercent / 100.0)
    // Worked example: an amount of 200 with a tax of 10 gives taxAmount 20.0 and netAmount 180.0.
    // The displays truncate with toInt, so 55 at 10% shows a tax of $5 and a net of $49.
    val netAmount = amount - taxAmount
    // Read once per recomposition and used for the Max label, the slider bound and the last click
    // check; the quick-select grid asks the model again for each cell.
    val maxWithdrawable = model.getMaxWithdrawableAmount()

    // Enables the Withdraw button for amounts from 5 to the balance inclusive; the maxWithdrawable
    // limit is not part of this test and is checked only when the button is clicked.
    val isAmountValid = amount >= 5 && amount <= balance
    // isNotEmpty accepts an address made only of spaces, so the button can be enabled while the
    // click handler, which uses isBlank, still rejects that address.
    val hasWalletAddress = walletAddress.text.isNotEmpty()

    // Handle withdraw result
    LaunchedEffect(model.withdrawResult) {
        // The effect restarts whenever model.withdrawResult changes. A null result does nothing, a
        // successful one opens the save dialog, and any other result sets the inline error shown
        // above the Withdraw button.
        model.withdrawResult?.let { response ->
            if (response.isSuccessful) {
                showSaveDialog = true
            } else {
                errorMessage = "Withdrawal request failed. Please try again."
            }
        }
    }
    // Hands the view model's own error text to FailureToast; the callback passed in sets
    // model.errorMessage back to null.
    FailureToast(model.errorMessage) { model.errorMessage = null }

    // Save wallet address dialog
    if (showSaveDialog) {
        // Every way out of the dialog (outside tap, Save & Exit, Don't Save) clears the flag and
        // pops the back stack; only Save & Exit passes the current wallet text to
        // model.saveWalletAddress.
        AlertDialog(
            onDismissRequest = {
                showSaveDialog = false
                navController.popBackStack()
            },
            icon = { Icon(Icons.Default.CheckCircle, null, tint = Color(0xFF4CAF50)) },
            title = { Text("Withdrawal Requested", fontFamily = fontFamily) },
            text = {
                Column {
                    Text("Your withdrawal is being processed.", fontFamily = fontFamily)
                    Spacer(modifier = Modifier.height(8.dp))
                    // These figures are the live values computed at the top of the function, read
                    // from the form as it stands when the dialog is drawn.
                    Text("Amount: $${amount.toInt()}", fontFamily = fontFamily, fontWeight = FontWeight.Bold)
                    Text("Tax (${taxPercent.toInt()}%): $${taxAmount.toInt()}", fontFamily = fontFamily, color = TextSecondary)
                    Text("You'll receive: $${netAmount.toInt()}", fontFamily = fontFamily, color = Primary, fontWeight = FontWeight.Bold)
                    Spacer(modifier = Modifier.height(16.dp))
                    Text("Save this wallet address for future withdrawals?", fontFamily = fontFamily, fontSize = 14.sp)
                }
            },
            confirmButton = {
                Button(
                    onClick = {
                        model.saveWalletAddress(walletAddress.text)
                        showSaveDialog = false
                        navController.popBackStack()
                    },
                    colors = ButtonDefaults.buttonColors(containerColor = Primary)
                ) { Text("Save & Exit", fontFamily = fontFamily) }
            },
            dismissButton = {
                TextButton(onClick = {
                    showSaveDialog = false
                    navController.popBackStack()
                }) { Text("Don't Save", fontFamily = fontFamily, color = TextSecondary) }
            }
        )
    }

    // The scaffold body holds the whole form in one vertically scrolling Column; the back arrow
    // pops the back stack and leaves the form state untouched.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Request Withdraw", color = TextPrimary, fontSize = 16.sp, fontFamily = fontFamily) },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back", tint = TextPrimary)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = CardBackground)
            )
        }
    ) { padding ->
        // Calculate max amount for slider: min of balance, maxWithdrawableAmount, and maxAmount
        val sliderMaxAmount = minOf(balance, maxWithdrawable, model.maxAmount)

        Column(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(16.dp)
        ) {
            // Header
            Text("Enter the amount to requested", fontSize = 16.sp, fontFamily = fontFamily)
            Spacer(modifier = Modifier.height(12.dp))

            // Amount Field
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // Typing writes straight into amountField. The number keyboard is only a hint, so
                // the parsing at the top decides which amount counts.
                OutlinedTextField(
                    value = amountField,
                    onValueChange = { amountField = it },
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(8.dp),
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedBorderColor = MaterialTheme.colorScheme.onBackground,
                        unfocusedBorderColor = MaterialTheme.colorScheme.onBackground,
                        focusedContainerColor = Background,
                        unfocusedContainerColor = Background,
                        focusedTextColor = TextPrimary,
                        unfocusedTextColor = TextPrimary,
                    ),
                    placeholder = { Text("$0.00", color = TextSecondary, fontFamily = fontFamily) },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number
                    ),
                    maxLines = 1
                )
                Spacer(modifier = Modifier.width(12.dp))
                // Opens the "recharge" route on top of this screen; the typed amount is not passed
                // along.
                Button(
                    onClick = { navController.navigate("recharge") },
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Primary),
                    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp)
                ) { Text("Deposit", fontSize = 14.sp, color = Color.White, fontFamily = fontFamily) }
            }

            Spacer(modifier = Modifier.height(16.dp))
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text("Quick Select", fontSize = 16.sp, fontFamily = fontFamily, modifier = Modifier.weight(1f))
                // Always checked, and with a null onCheckedChange the user cannot toggle it; it is
                // bound to no state.
                Checkbox(checked = true, onCheckedChange = null, colors = CheckboxDefaults.colors(checkedColor = Primary))
                Spacer(modifier = Modifier.width(8.dp))
                Text("Deposit from USDT Wallet", fontSize = 14.sp, fontFamily = fontFamily)
            }

            // A fixed height of 120 dp with three columns holds the six presets in two rows.
            // Inside items, the lambda parameter named amount is the label string and shadows the
            // parsed amount above.
            LazyVerticalGrid(columns = GridCells.Fixed(3), modifier = Modifier.height(120.dp), contentPadding = PaddingValues(vertical = 12.dp)) {
                items(quickAmounts) { amount ->
                    val value = amount.replace("$", "").toInt()
                    // A preset is enabled only if it fits both the balance and the model's
                    // withdrawable limit; model.maxAmount, which bounds the slider, is not checked
                    // here.
                    val isEnabled = value <= balance && value <= model.getMaxWithdrawableAmount()
                    QuickSelectButton(amount = amount, modifier = Modifier.padding(4.dp), selected = isEnabled) {
                        // Writes bare digits, so "$200" becomes "200", which the parsing at the
                        // top reads back as 200.0. A disabled button already ignores clicks, so
                        // the isEnabled test only repeats that guard.
                        if (isEnabled) amountField = TextFieldValue(value.toString())
                    }
                }
            }

            Spacer(modifier = Modifier.height(12.dp))

            // Slider - max is min(balance, maxWithdrawableAmount, maxAmount)
            Text("Enter the withdraw amount", fontSize = 16.sp, color = TextPrimary, fontFamily = fontFamily)
            // This label shows maxWithdrawable, while the right-hand label under the slider shows
            // sliderMaxAmount, the smallest of balance, maxWithdrawable and model.maxAmount.
            Text("Max: $${maxWithdrawable.toInt()}", fontSize = 14.sp, color = TextSecondary, fontFamily = fontFamily)
            // The slider keeps no state of its own. Its position is amount divided by
            // sliderMaxAmount, clamped to 0..1, and dragging writes the fraction times the max,
            // truncated, back into the text field. With a max of 300, the midpoint writes "150",
            // and a typed 450 puts the thumb at the end. A max of zero or less pins the thumb at
            // 0.
            Slider(
                value = if (sliderMaxAmount > 0) (amount / sliderMaxAmount).toFloat().coerceIn(0f, 1f) else 0f,
                onValueChange = { amountField = TextFieldValue((it * sliderMaxAmount).toInt().toString()) },
                modifier = Modifier.fillMaxWidth(),
                colors = SliderDefaults.colors(inactiveTrackColor = LightGray, activeTrackColor = Primary, thumbColor = Primary)
            )
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                Text("$0.00", fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = fontFamily)
                Text("$${sliderMaxAmount.toInt()}", fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = fontFamily)
            }

            Spacer(modifier = Modifier.height(24.dp))

            // Wallet Section
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text("Wallet", fontSize = 18.sp, fontWeight = FontWeight.Bold, fontFamily = fontFamily, modifier = Modifier.weight(1f))
                // New Address appears only when at least one address is saved, and it simply
                // empties the address field.
                if (model.savedWalletAddresses.isNotEmpty()) {
                    TextButton(onClick = { walletAddress = TextFieldValue("") }) {
                        Text("New Address", color = Primary, fontFamily = fontFamily)
                    }
                }
            }

            Card(
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                shape = RoundedCornerShape(16.dp),
                colors = CardDefaults.cardColors(containerColor = Background),
                border = CardDefaults.outlinedCardBorder()
            ) {
                Column(modifier = Modifier.padding(16.dp)) {
                    // Saved wallet addresses
                    if (model.savedWalletAddresses.isNotEmpty()) {
                        Text("Saved Addresses", fontSize = 14.sp, color = TextSecondary, fontFamily = fontFamily)
                        Spacer(modifier = Modifier.height(8.dp))

                        // A row counts as selected when its text equals the field exactly. Tapping
                        // a row copies its address into the field, and the delete icon passes that
                        // address to model.deleteWalletAddress.
                        model.savedWalletAddresses.forEach { address ->
                            SavedWalletAddressItem(
                                address = address,
                                isSelected = walletAddress.text == address,
                                onSelect = { walletAddress = TextFieldValue(address) },
                                onDelete = { model.deleteWalletAddress(address) }
                            )
                            Spacer(modifier = Modifier.height(4.dp))
                        }

                        Spacer(modifier = Modifier.height(12.dp))
                        HorizontalDivider(color = LightGray)
                        Spacer(modifier = Modifier.height(12.dp))
                    }

                    // Wallet input
                    OutlinedTextField(
                        value = walletAddress,
                        onValueChange = { walletAddress = it },
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(8.dp),
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedBorderColor = Primary,
                            focusedContainerColor = Color.Transparent,
                            unfocusedContainerColor = Color.Transparent,
                        ),
                        label = { Text("Wallet Address", fontFamily = fontFamily) },
                        placeholder = { Text("Enter wallet address...", fontFamily = fontFamily) },
                        singleLine = true
                    )

                    Spacer(modifier = Modifier.height(12.dp))
                    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                        // The tax line shows only the integer part of both the percentage and the
                        // amount, so a tax of 12.5% appears as 12%.
                        Text("Tax(${taxPercent.toInt()}%)", fontSize = 14.sp, color = TextSecondary, modifier = Modifier.weight(1f), fontFamily = fontFamily)
                        Text("$${taxAmount.toInt()}", fontSize = 14.sp, color = TextPrimary, fontFamily = fontFamily)
                    }
                }
            }

            HorizontalDivider(color = LightGray, modifier = Modifier.padding(vertical = 20.dp))
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text("You Will Get", fontSize = 14.sp, color = TextSecondary, modifier = Modifier.weight(1f), fontFamily = fontFamily)
                // The amount after tax, truncated to whole dollars, so a net of 49.5 shows as $49.
                Text("$${netAmount.toInt()}", fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = fontFamily)
            }

            Spacer(modifier = Modifier.height(12.dp))
            Text("Withdrawals are processed within 24-48 hours. Min: $5, Max: $100,000", fontSize = 11.sp, color = TextSecondary, lineHeight = 14.sp, fontFamily = fontFamily)

            // Error message
            errorMessage?.let {
                Spacer(modifier = Modifier.height(12.dp))
                // Set by a failed click check or a failed withdraw result, and cleared only when a
                // click passes every check.
                Text(it, color = MaterialTheme.colorScheme.error, fontSize = 12.sp, fontFamily = fontFamily)
            }

            statusMessage?.let {
                Spacer(modifier = Modifier.height(12.dp))
                Text(it, color = Primary, fontSize = 14.sp, fontFamily = fontFamily)
            }

            Spacer(modifier = Modifier.height(40.dp))

            // Withdraw Button
            Button(
                onClick = {
                    val walletAddr = walletAddress.text
                    if (walletAddr.isBlank()) {
                        // The checks run in a fixed order and stop at the first failure: a blank
                        // address, then the range from 5 to the balance, then the withdrawable
                        // limit.
                        errorMessage = "Please enter wallet address"
                        return@Button
                    }
                    if (amount < 5 || amount > balance) {
                        // For example, a balance of 300 and an amount of 400 stop here with
                        // "Amount must be between $5 and $300".
                        errorMessage = "Amount must be between $5 and $${balance.toInt()}"
                        return@Button
                    }
                    if (amount > maxWithdrawable) {
                        // Reached only after the range check has passed, so this check matters
                        // only when maxWithdrawable is below the balance. If it also passes, the
                        // raw field text minus "$" and the address go to model.withdraw, and the
                        // result comes back through the LaunchedEffect above.
                        errorMessage = "Amount exceeds maximum withdrawable limit of $${maxWithdrawable.toInt()}"
                        return@Button
                    }
                    errorMessage = null
                    model.withdraw(amountField.text.replace("$", ""), walletAddr)
                },
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(16.dp),
                enabled = isAmountValid && hasWalletAddress && !model.isLoading,
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.background,
                    contentColor = TextPrimary,
                    disabledContainerColor = MaterialTheme.colorScheme.background,
                    disabledContentColor = TextSecondary
                )
            ) {
                // While model.isLoading is true, the button is disabled and shows a spinner beside
                // its label.
                if (model.isLoading) {
                    CircularProgressIndicator(modifier = Modifier.size(24.dp), color = MaterialTheme.colorScheme.primary, strokeWidth = 2.dp)
                    Spacer(modifier = Modifier.width(8.dp))
                }
                Text("Withdraw", modifier = Modifier.padding(vertical = 8.dp), fontSize = 16.sp, fontFamily = fontFamily)
            }

            Spacer(modifier = Modifier.height(16.dp))
            // Builds the support link at click time from the saved settings. A WhatsApp number is
            // reduced to its digits, and if no digits remain, the Telegram username is used when
            // it is not blank. With neither set, or with no settings at all, the click does
            // nothing.
            TextButton(onClick = {
                // Support chat from the saved settings: WhatsApp when a number is set, else Telegram.
                val settings = SessionManager(context).getSettings()
                val link = settings?.whatsappNumber?.filter { it.isDigit() }?.takeIf { it.isNotEmpty() }?.let { "https://wa.me/$it" }
                    ?: settings?.telegramUsername?.takeIf { it.isNotBlank() }?.let { "https://t.me/$it" }
                link?.let { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
            }, modifier = Modifier.fillMaxWidth()) {
                Text("Having trouble? Contact Us", fontSize = 14.sp, color = TextPrimary, fontFamily = fontFamily)
            }
        }
    }
}

/**
 * Draws one saved address as a clickable card. When the address is selected, the card gets a
 * tinted background, a border and primary-coloured text. The whole card calls onSelect, and the
 * trailing icon calls onDelete. The text keeps the first and last 12 characters around "...", so
 * an address of 24 characters or fewer repeats the overlap; for example, "abcdefghij" shows as
 * "abcdefghij...abcdefghij".
 */
@Composable
fun SavedWalletAddressItem(
    address: String,
    isSelected: Boolean,
    onSelect: () -> Unit,
    onDelete: () -> Unit
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onSelect() },
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(
            containerColor = if (isSelected) Primary.copy(alpha = 0.1f) else Background
        ),
        border = if (isSelected) CardDefaults.outlinedCardBorder(enabled = false) else null
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = "${address.take(12)}...${address.takeLast(12)}",
                fontSize = 13.sp,
                color = if (isSelected) Primary else TextPrimary,
                modifier = Modifier.weight(1f),
                fontFamily = FontFamily(Font(R.font.poppins_regular))
            )
            IconButton(
                onClick = onDelete,
                modifier = Modifier.size(32.dp)
            ) {
                Icon(Icons.Default.Delete, "Delete", tint = MaterialTheme.colorScheme.error, modifier = Modifier.size(18.dp))
            }
        }
    }
}

/**
 * Draws one preset-amount chip. The selected parameter maps straight to enabled, so an unselected
 * chip ignores clicks. It also picks the border: a half-transparent primary stroke when selected
 * and a light gray one otherwise.
 */
@Composable
fun QuickSelectButton(
    amount: String,
    modifier: Modifier = Modifier,
    selected: Boolean = true,
    onClick: () -> Unit
) {
    OutlinedButton(
        onClick = onClick,
        modifier = modifier.height(48.dp),
        enabled = selected,
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.outlinedButtonColors(
            containerColor = if (selected) Background else LightGray.copy(alpha = 0.3f),
            contentColor = if (selected) Primary else TextSecondary
        ),
        border = if (selected) BorderStroke(1.dp, Primary.copy(alpha = 0.5f)) else BorderStroke(1.dp, LightGray)
    ) { Text(text = amount, fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.poppins_semi_bold))) }
}
