package com.pelberen.partner.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.pelberen.partner.ui.theme.TextPrimary

@Composable
fun WithdrawScreen6_1_1(navController: NavController){
    // Goes back by one destination on the navigation back stack.
    IconButton(
        onClick = {navController.navigateUp()},
    ){
        WithdrawScreen6_1_1_1()
    }
}

// The back arrow inside WithdrawScreen6_1_1's button.
@Composable
fun WithdrawScreen6_1_1_1() {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back", tint = TextPrimary)
}
