/*
 * Renders a form for editing a wallet's label inside a column-shaped container. The text field
 * reads from and writes to the caller's MutableState, so the caller holds both the starting label
 * and every edit. Save hands the current text to onSave, and Cancel calls onDismiss. Neither
 * button closes anything or stores data itself; that is left to the two callbacks.
 */
package com.pelberen.partner.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelberen.partner.R
import com.pelberen.partner.ui.theme.LightGrayDark
import com.pelberen.partner.ui.theme.Primary
import com.pelberen.partner.ui.theme.TextSecondaryDark

// Card content of the edit-wallet dialog: label field with cancel and save buttons
@Composable
internal fun ColumnScope.EditWalletDialogContent(
    labelState: MutableState<String>,
    onDismiss: () -> Unit,
    onSave: (String) -> Unit
) {
    // Fills the width of the enclosing container with 24dp of padding on every side, so the title,
    // field and buttons line up on one left edge.
    Column(
        modifier = Modifier.fillMaxWidth().padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            "Edit Wallet Label",
            fontSize = 20.sp,
            fontFamily = FontFamily(Font(R.font.poppins_bold)),
            fontWeight = FontWeight.Bold,
            color = Color.White
        )
        Spacer(modifier = Modifier.height(20.dp))
        // Each keystroke is written into labelState, and the field then shows that state again.
        // The edited text therefore lives with the caller and survives recomposition. singleLine
        // keeps the field to one line.
        OutlinedTextField(
            modifier = Modifier.fillMaxWidth(),
            value = labelState.value,
            onValueChange = { labelState.value = it },
            label = { Text("Wallet Label") },
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = Color.White,
                unfocusedTextColor = Color.White,
                focusedBorderColor = Primary,
                unfocusedBorderColor = LightGrayDark,
                cursorColor = Primary,
                focusedLabelColor = Primary,
                unfocusedLabelColor = TextSecondaryDark
            ),
            shape = RoundedCornerShape(12.dp),
            singleLine = true
        )
        Spacer(modifier = Modifier.height(24.dp))
        // Both buttons take weight(1f), so they split the row width equally once the 12dp gap is
        // taken out.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Cancel only calls onDismiss and leaves labelState unchanged, so the typed text stays
            // in the caller's state.
            OutlinedButton(
                onClick = onDismiss,
                modifier = Modifier.weight(1f).height(48.dp),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.outlinedButtonColors(
                    contentColor = Color.White
                ),
                border = BorderStroke(1.dp, LightGrayDark)
            ) {
                Text("CANCEL")
            }
            // Save is enabled only when the label has at least one non-whitespace character. For
            // example, "  " disables it, while " a " enables it and passes " a " to onSave
            // untrimmed.
            Button(
                onClick = { onSave(labelState.value) },
                modifier = Modifier.weight(1f).height(48.dp),
                enabled = labelState.value.isNotBlank(),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Primary
                )
            ) {
                Text(
                    text = "SAVE",
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}
