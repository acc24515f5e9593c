package com.pelberen.partner.ui

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

@Composable
fun WithdrawScreen6_1_1(navController: NavController){
    // Goes back by one destination on the navigation back stack.
    IconButton(
        onClick = {navController.navigateUp()},
    ){
        WithdrawScreen6_1_1_1()
    }
}
