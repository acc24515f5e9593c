package com.pelberen.partner.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Clase de datos que representa una paleta de color completa para el tema
 */
data class ColorPalette(
    val background: Color = BackgroundDark,
    val cardBackground: Color = CardBackgroundDark,
    val textPrimary: Color = TextPrimaryDark,
    val textSecondary: Color = TextSecondaryDark,
    val lightGray: Color = LightGrayDark
)
