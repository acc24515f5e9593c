/*
 * Turns on edge-to-edge drawing and hands the activity's whole content to the ProfitPartnerApp
 * composable.
 */
package com.pelberen.partner.ui

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge

class MainActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            ProfitPartnerApp()
        }
    }
}
