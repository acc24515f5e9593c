package com.pelberen.partner.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelberen.partner.R
import com.pelberen.partner.ui.theme.TextPrimary

// Preset amounts ("$50", ...) three to a row; one within the balance fills the amount field.
@Composable
fun QuickSelectContent(
    quickSelectAmounts: List<String>,
    availableBalance: Double,
    amount: MutableState<TextFieldValue>
) {
    Column(modifier = Modifier.padding(16.dp)) {
        Text("Quick Select", color = TextPrimary, fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.poppins_semi_bold)))
        Spacer(modifier = Modifier.height(8.dp))
        quickSelectAmounts.chunked(3).forEach { row ->
            Row(modifier = Modifier.fillMaxWidth()) {
                row.forEach { label ->
                    val value = label.replace("$", "").toInt()
                    QuickSelectButton(amount = label, modifier = Modifier.weight(1f).padding(4.dp), selected = value <= availableBalance) {
                        amount.value = TextFieldValue(value.toString())
                    }
                }
            }
        }
    }
}
