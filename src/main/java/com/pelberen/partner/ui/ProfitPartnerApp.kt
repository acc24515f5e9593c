package com.pelberen.partner.ui

import androidx.compose.runtime.Composable
import com.pelberen.partner.navigations.AppNavigation
import com.pelberen.partner.ui.theme.ProfitPartnerTheme

@Composable
fun ProfitPartnerApp() {
    ProfitPartnerTheme {
        AppNavigation()
    }
}
