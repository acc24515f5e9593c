package com.pelberen.partner.ui

internal class BinanceWalletContentTypeOf(
    private val contentType: (BinanceWallet) -> Any?,
    private val items: List<BinanceWallet>
) : Function1<Int, Any?> {
    /**
     * Turns a list index into the content type of the wallet there.
     */
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items.get(index))
    }
}
