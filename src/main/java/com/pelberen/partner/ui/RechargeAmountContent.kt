/*
 * Renders a labelled amount input whose text lives in a MutableState<TextFieldValue> owned by the
 * caller. Each keystroke is written straight back into that state, and the recomposition that
 * follows displays it, so the caller can read the current amount at any time. Content is a
 * ColumnScope extension declared inside the class, so it must be called from a Column's content
 * lambda with this instance in scope.
 */
package com.pelberen.partner.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelberen.partner.R
import com.pelberen.partner.ui.theme.LightGray
import com.pelberen.partner.ui.theme.Primary
import com.pelberen.partner.ui.theme.TextPrimary
import com.pelberen.partner.ui.theme.TextSecondary

/**
 * The caller owns amount and passes it in; this class only reads it for display and writes each
 * edit back into it.
 */
class RechargeAmountContent(
    private val amount: MutableState<TextFieldValue>
) {

    /**
     * Nests its own padded Column, so the 16dp padding wraps both the label and the field
     * together.
     */
    @Composable
    fun ColumnScope.Content() {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Label
            Text(
                text = "Enter Amount",
                color = TextSecondary,
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.poppins_regular))
            )

            // Sets an 8dp gap between the label and the field.
            Spacer(modifier = Modifier.height(8.dp))

            // Input
            OutlinedTextField(
                value = amount.value,
                onValueChange = remember {
                    { newValue: TextFieldValue -> amount.value = newValue }
                },
                modifier = Modifier.fillMaxWidth(),
                placeholder = {
                    Text(
                        text = "Enter Amount",
                        color = LightGray,
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(R.font.poppins_regular))
                    )
                },
                shape = RoundedCornerShape(12.dp),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = TextPrimary,
                    unfocusedTextColor = TextPrimary,
                    focusedBorderColor = Primary,
                    unfocusedBorderColor = LightGray,
                    cursorColor = Primary
                )
            )
        }
    }
}
