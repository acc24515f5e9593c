package com.pelberen.partner.ui

/**
 * Returns null for every input, so all wallets share one content type.
 */
internal object BinanceWalletDefaultContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
