/*
 * Bundles a PaymentMethod with its name, vector icon and description text.
 */
package com.pelberen.partner.ui

import androidx.compose.ui.graphics.vector.ImageVector

data class PaymentOption(
    val method: PaymentMethod,
    val name: String,
    val icon: ImageVector,
    val description: String
)
