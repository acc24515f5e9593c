/*
 * Turns a per-wallet key function into a lookup by list index; an index outside the list throws.
 */
package com.pelberen.partner.ui

internal class BinanceWalletKeyOf(
    private val key: (BinanceWallet) -> Any?,
    private val items: List<BinanceWallet>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
