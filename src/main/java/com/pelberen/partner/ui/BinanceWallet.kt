/*
 * Immutable value holding one wallet's id, address, label and added date, all strings.
 */
package com.pelberen.partner.ui

data class BinanceWallet(
    val id: String,
    val address: String,
    val label: String,
    val addedDate: String
)
