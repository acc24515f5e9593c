package com.pelberen.partner.ui

/**
 * Yields null for any item, since Nothing? admits no other value.
 */
internal object TransactionsDefaultKey : Function1<Any, Nothing?> {
    override operator fun invoke(item: Any): Nothing? = null
}
