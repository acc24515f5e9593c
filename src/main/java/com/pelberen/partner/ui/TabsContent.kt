/*
 * Emits one Tab per title, in list order, with selection driven by a MutableIntState supplied by
 * the caller. Clicking a tab writes its index into that state, which recomposes the tabs so the
 * chosen one shows Primary colour and semi-bold weight while the rest use TextSecondary and normal
 * weight. Giving the same state to TabIndicatorContent keeps the indicator on the clicked tab.
 */
package com.pelberen.partner.ui

import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.pelberen.partner.R
import com.pelberen.partner.ui.theme.Primary
import com.pelberen.partner.ui.theme.TextSecondary

class TabsContent(
    private val selectedTabIndex: MutableIntState,
    private val tabs: List<String>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The list position is the tab's identity, so reordering tabs changes which title a stored
        // index selects.
        tabs.forEachIndexed { index, title ->
            Tab(
                selected = selectedTabIndex.intValue == index,
                onClick = { selectedTabIndex.intValue = index },
                text = {
                    Text(
                        text = title,
                        fontSize = 14.sp,
                        fontWeight = if (selectedTabIndex.intValue == index) {
                            FontWeight.SemiBold
                        } else {
                            FontWeight.Normal
                        },
                        fontFamily = FontFamily(Font(R.font.poppins_semi_bold))
                    )
                },
                selectedContentColor = Primary,
                unselectedContentColor = TextSecondary
            )
        }
    }
}
