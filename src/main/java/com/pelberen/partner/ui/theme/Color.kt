package com.pelberen.partner.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

// Colores base
val Primary = Color(0xFFFF7A1A)  // Orange
val Secondary = Color(0xFFFB8C00)

// Colores de tema oscuro (default)
internal val BackgroundDark = Color(0xFF121212)
/**
 * Internal rather than private because ColorPalette's defaults and Theme.kt's DarkColorScheme read
 * these values.
 */
internal val CardBackgroundDark = Color(0xFF1E1E1E)
internal val TextPrimaryDark = Color(0xFFFFFFFF)
internal val TextSecondaryDark = Color(0xFFB0B0B0)
internal val LightGrayDark = Color(0xFF2A2A2A)

// Colores de tema claro
private val BackgroundLight = Color(0xFFFAFAFA)
private val CardBackgroundLight = Color(0xFFFFFFFF)
private val TextPrimaryLight = Color(0xFF1A1A1A)
private val TextSecondaryLight = Color(0xFF666666)
private val LightGrayLight = Color(0xFFE0E0E0)

// Utilidades compartidas
val White = Color(0xFFFFFFFF)
val Black = Color(0xFF000000)

// CompositionLocal para acceso global a los colores del tema
val LocalColors = staticCompositionLocalOf { ColorPalette() }

/**
 * Propiedades para obtener colores actuales del tema
 */
val Background: Color @Composable get() = LocalColors.current.background

/**
 * Outside ProfitPartnerTheme these getters read LocalColors' default ColorPalette(), so they
 * return the dark colors.
 */
val CardBackground: Color @Composable get() = LocalColors.current.cardBackground

val TextPrimary: Color @Composable get() = LocalColors.current.textPrimary

val TextSecondary: Color @Composable get() = LocalColors.current.textSecondary

val LightGray: Color @Composable get() = LocalColors.current.lightGray

/**
 * Funciones para crear paletas de color
 */
fun darkColorPalette() = ColorPalette(
    background = BackgroundDark,
    cardBackground = CardBackgroundDark,
    textPrimary = TextPrimaryDark,
    textSecondary = TextSecondaryDark,
    lightGray = LightGrayDark
)

/**
 * Theme.kt's LightColorScheme repeats these hex values as literals because they are private here,
 * so change both together.
 */
fun lightColorPalette() = ColorPalette(
    background = BackgroundLight,
    cardBackground = CardBackgroundLight,
    textPrimary = TextPrimaryLight,
    textSecondary = TextSecondaryLight,
    lightGray = LightGrayLight
)
