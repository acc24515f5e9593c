/*
 * Holds one validation error, pairing a field with its message.
 */
package com.pelberen.partner.models

data class Error(
    val field: String,
    val message: String
)
