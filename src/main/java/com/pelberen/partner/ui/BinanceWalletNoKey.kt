package com.pelberen.partner.ui

/**
 * Returns null for every input, so nothing is supplied as key.
 */
internal object BinanceWalletNoKey : Function1<Any?, Void?> {
    override fun invoke(it: Any?): Void? {
        return null
    }
}
