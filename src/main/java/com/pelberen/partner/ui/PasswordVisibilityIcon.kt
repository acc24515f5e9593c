/*
 * Shows an eye icon that mirrors a password-visibility flag owned by the caller: an open eye when
 * the flag is true, a crossed-out eye when false.
 */
package com.pelberen.partner.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pelberen.partner.ui.theme.TextSecondary

class PasswordVisibilityIcon(private val passwordVisible: MutableState<Boolean>) {

    @Composable
    operator fun invoke() {
        // Reading the state's value during composition makes the icon redraw whenever the caller
        // flips the flag; this class never changes it.
        val icon = if (passwordVisible.value) {
            Icons.Default.Visibility
        } else {
            Icons.Default.VisibilityOff
        }

        Icon(
            imageVector = icon,
            contentDescription = "Toggle password visibility",
            modifier = Modifier.size(18.dp),
            tint = TextSecondary
        )
    }
}
