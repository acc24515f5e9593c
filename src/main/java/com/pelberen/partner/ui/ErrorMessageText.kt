/*
 * Shows an error message held in a Compose MutableState and re-renders whenever that state's value
 * changes.
 */
package com.pelberen.partner.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelberen.partner.R

@Composable
fun ColumnScope.ErrorMessageText(errorMessageState: MutableState<String?>){
    // The delegated read subscribes this composable to the state, so setting the state's value
    // elsewhere triggers a recomposition here.
    val errorMessage by errorMessageState
    // Null becomes an empty string, so the Text and its 16dp padding still take up space when
    // there is no error.
    Text(
        text = errorMessage?:"",
        modifier = Modifier.padding(16.dp),
        color = MaterialTheme.colorScheme.onErrorContainer,
        fontSize = 14.sp,
        fontFamily = FontFamily(Font(R.font.poppins_regular))
    )
}
