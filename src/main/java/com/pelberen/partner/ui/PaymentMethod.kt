/*
 * Lists the five payment methods a PaymentOption can carry.
 */
package com.pelberen.partner.ui

enum class PaymentMethod {
    CREDIT_CARD,
    DEBIT_CARD,
    PAYPAL,
    BANK_TRANSFER,
    CRYPTO
}
