/*
 * Renders one wallet row of a lazy list as a WalletCard and routes its edit and delete clicks into
 * shared dialog state; each handler sets selectedWallet before raising its dialog flag, so the
 * dialog reading that flag sees the chosen wallet.
 */
package com.pelberen.partner.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class BinanceWalletItemContent(
    private val items: List<BinanceWallet>,
    private val selectedWallet: MutableState<BinanceWallet?>,
    private val showEditDialog: MutableState<Boolean>,
    private val showDeleteDialog: MutableState<Boolean>
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        val item = items[index]
        WalletCard(
            wallet = item,
            onEditClick = remember(item) {
                {
                    selectedWallet.value = item
                    showEditDialog.value = true
                }
            },
            onDeleteClick = remember(item) {
                {
                    selectedWallet.value = item
                    showDeleteDialog.value = true
                }
            }
        )
    }
}
