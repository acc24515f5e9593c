/*
 * Enumerates three filter choices: all, withdrawal and deposit.
 */
package com.pelberen.partner.ui

enum class TransactionFilter {
    ALL, WITHDRAWAL, DEPOSIT
}
