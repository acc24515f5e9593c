/*
 * Draws the tab row's selected-tab indicator: a 3dp bar in Primary, offset to the tab whose index
 * the MutableIntState holds. Reading intValue during composition makes the indicator move when
 * that state changes, and an index outside tabPositions throws.
 */
package com.pelberen.partner.ui

import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pelberen.partner.ui.theme.Primary

class TabIndicatorContent(
    private val selectedTabIndex: MutableIntState
) : @Composable (List<TabPosition>) -> Unit {
    @Composable
    override fun invoke(
        tabPositions: List<TabPosition>
    ) {
        TabRowDefaults.SecondaryIndicator(
            Modifier.tabIndicatorOffset(
                tabPositions[
                    selectedTabIndex.intValue
                ]
            ), height = 3.dp, color = Primary
        )
    }
}
