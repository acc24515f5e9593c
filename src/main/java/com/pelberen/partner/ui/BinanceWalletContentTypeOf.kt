/*
 * Turns a per-wallet content-type function into a lookup by list index; an index outside the list
 * throws.
 */
package com.pelberen.partner.ui

internal class BinanceWalletContentTypeOf(
    private val contentType: (BinanceWallet) -> Any?,
    private val items: List<BinanceWallet>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
