/*
 * Plain data record describing a stored payment method and its display icon.
 */
package com.pelberen.partner.ui

import androidx.compose.ui.graphics.vector.ImageVector

data class SavedPaymentMethod(
    val id: Int,
    val type: String,
    val name: String,
    val lastFour: String,
    val icon: ImageVector,
    val isDefault: Boolean = false
)
