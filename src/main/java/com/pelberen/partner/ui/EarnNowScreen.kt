/*
 * Shows the daily earning screen. On entry it asks the view model for the earn status, then draws
 * a header card, any lock, success or error message the view model holds, and a claim button. All
 * state lives in EarnNowViewModel. The screen only reads its fields and calls checkEarnStatus,
 * claimDailyEarning and clearMessages. The claim button's enabled state and its spinner both
 * follow the view model's canClaim and isLoading flags. MessageCard draws each message with an
 * optional leading icon and an optional dismiss button.
 */
package com.pelberen.partner.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.TrendingUp
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.pelberen.partner.R
import com.pelberen.partner.ui.theme.Background
import com.pelberen.partner.ui.theme.CardBackground
import com.pelberen.partner.ui.theme.LightGray
import com.pelberen.partner.ui.theme.Primary
import com.pelberen.partner.ui.theme.TextPrimary
import com.pelberen.partner.ui.theme.TextSecondary
import com.pelberen.partner.ui.theme.White

/**
 * The view model defaults to viewModel(), so it is scoped to the current ViewModelStoreOwner and
 * outlives recomposition. A caller can still pass its own instance.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EarnNowScreen(
    navController: NavController,
    earnNowViewModel: EarnNowViewModel = viewModel()
) {
    // Built on each recomposition and shared by the subtitle and the button label below.
    val regular = FontFamily(Font(R.font.poppins_regular))

    // Keyed on Unit, the status check runs once when the screen enters composition and not on
    // later recompositions. It runs again only if the screen leaves composition and comes back.
    LaunchedEffect(Unit) { earnNowViewModel.checkEarnStatus() }

    Scaffold(
        containerColor = Background,
        topBar = {
            TopAppBar(
                title = ComposableSingletonsEarnNowScreen.title,
                navigationIcon = {
                    IconButton(
                        onClick = { navController.navigateUp() },
                        content = ComposableSingletonsEarnNowScreen.backIcon
                    )
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = CardBackground)
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                colors = CardDefaults.cardColors(containerColor = CardBackground)
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth().padding(24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    Icon(Icons.AutoMirrored.Filled.TrendingUp, contentDescription = null, modifier = Modifier.size(48.dp), tint = Primary)
                    Text("Daily Earning", color = TextPrimary, fontSize = 20.sp, fontFamily = FontFamily(Font(R.font.poppins_semi_bold)))
                    Text(
                        "Claim the earning of your active package once a day.",
                        color = TextSecondary,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center,
                        fontFamily = regular
                    )
                }
            }

            // The lock message gets no dismiss callback, so it has no close button and stays until
            // the view model drops it. The success and error cards below get a close button wired
            // to clearMessages.
            earnNowViewModel.lockMessage?.let { MessageCard(Icons.Default.Lock, it, TextSecondary, null) }
            earnNowViewModel.successMessage?.let {
                MessageCard(null, it, Color(0xFF4CAF50)) { earnNowViewModel.clearMessages() }
            }
            // Success and error are checked on their own, so if both are non-null both cards show,
            // success first.
            earnNowViewModel.errorMessage?.let {
                MessageCard(null, it, Color(0xFFF44336)) { earnNowViewModel.clearMessages() }
            }

            // Enabled only while canClaim is true and no request is in flight, so a second tap
            // cannot start another claim while the first is loading. In the disabled state the
            // button takes LightGray.
            Button(
                onClick = { earnNowViewModel.claimDailyEarning() },
                enabled = earnNowViewModel.canClaim && !earnNowViewModel.isLoading,
                modifier = Modifier.fillMaxWidth().height(52.dp),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Primary, disabledContainerColor = LightGray)
            ) {
                // The spinner replaces the label while loading. The fixed 52dp height keeps the
                // button from changing size when the content swaps.
                if (earnNowViewModel.isLoading) {
                    CircularProgressIndicator(modifier = Modifier.size(24.dp), color = White, strokeWidth = 2.dp)
                } else {
                    Text("Claim Daily Earning", color = White, fontSize = 16.sp, fontFamily = regular)
                }
            }
        }
    }
}

/**
 * Draws one message row. A null icon leaves out the leading icon, and a null onDismiss leaves out
 * the close button, so the text fills the row.
 */
@Composable
private fun MessageCard(icon: ImageVector?, text: String, color: Color, onDismiss: (() -> Unit)?) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = CardBackground)
    ) {
        Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            icon?.let { Icon(it, contentDescription = null, tint = color, modifier = Modifier.size(20.dp)) }
            // weight(1f) gives the text all space between icon and close button, so a long message
            // wraps instead of pushing the button out of the row.
            Text(
                text,
                modifier = Modifier.weight(1f).padding(horizontal = 8.dp),
                color = color,
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.poppins_regular))
            )
            onDismiss?.let {
                IconButton(onClick = it) { Icon(Icons.Default.Close, contentDescription = "Dismiss", tint = TextSecondary) }
            }
        }
    }
}
