/*
 * A composable white filter icon button that writes to a MutableState flag owned by its creator.
 * Any composable reading that flag recomposes when it changes.
 */
package com.pelberen.partner.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

internal class TransactionsHistoryFilterButton(
    private val showFilterSheet: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // The button only ever sets the flag to true. Setting it back to false happens outside
        // this class.
        IconButton(
            onClick = { showFilterSheet.value = true }
        ) {
            Icon(
                imageVector = Icons.Default.FilterList,
                contentDescription = "Filter",
                tint = Color.White
            )
        }
    }
}
