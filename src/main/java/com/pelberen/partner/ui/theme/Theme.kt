package com.pelberen.partner.ui.theme

import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

/**
 * Esquema de colores oscuro: usado con material3
 */
private val DarkColorScheme = darkColorScheme(
    primary = Primary,
    onPrimary = White,
    secondary = Secondary,
    onSecondary = White,
    background = BackgroundDark,
    onBackground = TextPrimaryDark,
    surface = CardBackgroundDark,
    onSurface = TextPrimaryDark
)

/**
 * Esquema de colores claro: usado con material3
 */
private val LightColorScheme = lightColorScheme(
    primary = Primary,
    onPrimary = White,
    secondary = Secondary,
    onSecondary = White,
    background = Color(0xFFFAFAFA),
    onBackground = Color(0xFF1A1A1A),
    surface = Color(0xFFFFFFFF),
    onSurface = Color(0xFF1A1A1A)
)

/**
 * Tema principal de la aplicación
 *
 * @param darkTheme Si está en modo oscuro. Si es true, usa el modo oscuro.
 * @param dynamicColor Si usar colores dinámicos (solo Android 12+).
 * @param content Contenido al que aplicar el tema.
 */
@Composable
fun ProfitPartnerTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    dynamicColor: Boolean = false,
    content: @Composable () -> Unit
) {
    // dynamicColor only changes the Material colorScheme. The LocalColors palette below always
    // follows darkTheme alone.
    val colorScheme = when {
        // Si el modo es dinámico y es Android 12+, usa los colores dinámicos del dispositivo
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            // The SDK check guards the dynamic scheme calls, which need Android 12 (API 31). On
            // older versions dynamicColor is ignored and the custom schemes apply.
            val context = LocalContext.current
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        }
        // De lo contrario, usa nuestros esquemas de color personalizados
        darkTheme -> DarkColorScheme
        else -> LightColorScheme
    }

    // Define nuestra paleta de colores personalizada
    val colorPalette = if (darkTheme) darkColorPalette() else lightColorPalette()

    // Providing LocalColors outside MaterialTheme lets content read both. As a static local, it
    // recomposes the whole subtree when darkTheme switches the palette.
    CompositionLocalProvider(LocalColors provides colorPalette) {
        MaterialTheme(
            colorScheme = colorScheme,
            typography = Typography,
            content = content
        )
    }
}
