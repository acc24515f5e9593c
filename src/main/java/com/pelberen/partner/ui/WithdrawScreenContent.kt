/*
 * Renders the withdrawal form as one scrolling column of cards. In order, these are an optional
 * error card, the balance, an optional tax warning, amount entry, quick-select amounts, saved
 * wallets (only when the view model has some), address input, a tax notice and a submit button.
 * Plain values such as balances, tax figures and validity flags are fixed when the class is built.
 * The MutableState holders are shared between the child sections and the button, so the amount,
 * wallet address, selected saved address and error message stay in step.
 */
package com.pelberen.partner.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.pelberen.partner.ui.theme.Background
import com.pelberen.partner.ui.theme.CardBackground
import com.pelberen.partner.ui.theme.LightGray
import com.pelberen.partner.ui.theme.Primary

/**
 * The Double and Boolean parameters are vals captured at construction, so showing new balances,
 * tax figures or validity means building a new instance. The MutableState parameters are read at
 * composition or click time, so they always reflect their current values.
 */
class WithdrawScreenContent(
    private val withdrawTaxPercent: Double,
    private val viewModel: WithdrawViewModel,
    private val isAmountValid: Boolean,
    private val isAddressValid: Boolean,
    private val errorMessage: MutableState<String?>,
    private val availableBalance: Double,
    private val maxWithdrawable: Double,
    private val enteredAmount: Double,
    private val amount: MutableState<TextFieldValue>,
    private val youWillReceive: Double,
    private val taxAmount: Double,
    private val quickSelectAmounts: List<String>,
    private val selectedSavedAddress: MutableState<String?>,
    private val walletAddress: MutableState<TextFieldValue>,
) {

    /**
     * The invoke operator lets an instance be called like a composable function, with the caller's
     * paddingValues applied to the outer column.
     */
    @Composable
    operator fun invoke(
        paddingValues: PaddingValues
    ) {
        // Modifier order matters here. The background is drawn before any padding, so it covers
        // the caller's padding area. That padding sits outside the scroll container, while the
        // final 16.dp padding scrolls along with the content.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Background)
                .padding(paddingValues)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Error Message Display
            if (errorMessage.value != null) {
                // This card exists only while errorMessage holds a non-null value. Because its
                // .value is read during composition, setting the value to null removes the card on
                // the next recomposition.
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 16.dp),
                    shape = RoundedCornerShape(12.dp),
                    colors = CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.errorContainer
                    )
                ) {
                    // The state holder itself is passed down rather than its string, so
                    // ErrorMessageText can read the value and also change it.
                    ErrorMessageText(
                        errorMessageState = errorMessage
                    )
                }
            }


            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(16.dp),
                colors = CardDefaults.cardColors(containerColor = Primary)
            ) {
                BalanceContent(
                    availableBalance = availableBalance,
                    maxWithdrawable = maxWithdrawable
                )
            }

            Spacer(modifier = Modifier.height(24.dp))

            // Tax Warning
            if (withdrawTaxPercent > 0.0) {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp),
                    colors = CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.errorContainer.copy(alpha = 0.3f)
                    )
                ) {
                    // withdrawTaxNoticeContent returns a function that is then invoked with this
                    // card's content scope as its argument.
                    withdrawTaxNoticeContent(
                        withdrawTaxPercent = withdrawTaxPercent
                    )(this)
                }

                Spacer(modifier = Modifier.height(16.dp))
            }


            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(16.dp),
                colors = CardDefaults.cardColors(containerColor = CardBackground),
                elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
            ) {
                // AmountContent is given the amount and errorMessage holders alongside the
                // precomputed figures, so edits made there reach the submit button through the
                // same state.
                AmountContent(
                    isAmountValid = isAmountValid,
                    enteredAmount = enteredAmount,
                    availableBalance = availableBalance,
                    amount = amount,
                    errorMessage = errorMessage,
                    youWillReceive = youWillReceive,
                    withdrawTaxPercent = withdrawTaxPercent,
                    taxAmount = taxAmount
                )
            }

            Spacer(modifier = Modifier.height(24.dp))


            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(16.dp),
                colors = CardDefaults.cardColors(containerColor = CardBackground),
                elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
            ) {
                // QuickSelectContent writes into the same amount holder that AmountContent shows
                // and the button sends. Picking a quick amount therefore replaces the typed
                // amount.
                QuickSelectContent(
                    quickSelectAmounts = quickSelectAmounts,
                    availableBalance = availableBalance,
                    amount = amount
                )
            }

            Spacer(modifier = Modifier.height(24.dp))

            // When the view model has no saved addresses, both this card and its spacer are
            // skipped entirely.
            if (viewModel.savedWalletAddresses.isNotEmpty()) {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(16.dp),
                    colors = CardDefaults.cardColors(containerColor = CardBackground),
                    elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
                ) {
                    // This section and the address input below share selectedSavedAddress and
                    // walletAddress. Choosing a saved address here is therefore seen by the input
                    // section and by the submit button.
                    SavedWalletSelectionSection(
                        model = viewModel,
                        selectedSavedAddress = selectedSavedAddress,
                        walletAddress = walletAddress
                    )
                }

                Spacer(modifier = Modifier.height(24.dp))
            }


            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(16.dp),
                colors = CardDefaults.cardColors(containerColor = CardBackground),
                elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
            ) {
                BinanceWalletAddressInputSection(
                    walletAddress = walletAddress,
                    selectedSavedAddress = selectedSavedAddress
                )
            }

            Spacer(modifier = Modifier.height(24.dp))


            // Tax Information Card
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                colors = CardDefaults.cardColors(
                    containerColor = Primary.copy(alpha = 0.1f)
                )
            ) {
                // Unlike the warning card above, this notice is rendered for every percentage,
                // including zero.
                withdrawTaxNoticeContent(withdrawTaxPercent = withdrawTaxPercent)(this)
            }

            Spacer(modifier = Modifier.height(24.dp))

            // Withdraw Button
            val onClick: () -> Unit = remember(viewModel) {
                {
                    // The remembered lambda is keyed only on viewModel and reads each holder's
                    // .value at click time, so the newest text is sent. The old error is cleared
                    // first, so a stale message is not shown during the new attempt.
                    errorMessage.value = null
                    // The raw field text is passed on, not enteredAmount, so the view model
                    // receives exactly what the user typed.
                    viewModel.withdraw(
                        amount = amount.value.text,
                        walletAddress = walletAddress.value.text,
                    )
                }
            }
            // The button needs both validity flags to be true and no request in flight. Once
            // isLoading is observed as true, a repeated tap cannot start a second withdrawal.
            Button(
                onClick = onClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp),
                enabled = isAmountValid && isAddressValid && !viewModel.isLoading,
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Primary,
                    disabledContainerColor = LightGray
                )
            ) {
                // The label receives the whole view model, so it can reflect view model state such
                // as loading.
                ButtonLabel(
                    viewModel = viewModel
                )
            }
        }
    }

}
