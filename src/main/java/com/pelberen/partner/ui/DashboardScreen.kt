/*
 * Shows the home dashboard in one lazy column: a greeting, the balance card, a grid of metrics,
 * quick actions, and sections for packages, recent earnings and recent transactions. The home data
 * is fetched once on entry through DashboardViewModel. Every section reads that data with null
 * checks and defaults, so the screen renders with zero values and empty sections before the
 * response arrives. The buttons only navigate by route name. The private composables below give
 * the metric cards, section headers and earning rows a shared look.
 */
package com.pelberen.partner.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.pelberen.partner.R
import com.pelberen.partner.models.Earning
import com.pelberen.partner.session.SessionManager
import com.pelberen.partner.ui.theme.Background
import com.pelberen.partner.ui.theme.CardBackground
import com.pelberen.partner.ui.theme.Primary
import com.pelberen.partner.ui.theme.TextPrimary
import com.pelberen.partner.ui.theme.TextSecondary
import com.pelberen.partner.ui.theme.White
import kotlinx.coroutines.Job

/**
 * openDrawer is only passed on to DashboardDrawerButton. By default, the view model is the one
 * viewModel() returns for the current ViewModelStoreOwner.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DashboardScreen(
    navController: NavController,
    openDrawer: () -> Job,
    dashboardViewModel: DashboardViewModel = viewModel()
) {
    val context = LocalContext.current
    // Read once when the screen enters composition and kept across recompositions. It is used only
    // for the greeting, when the response carries no user.
    val savedUser = remember { SessionManager(context).getUser() }
    // Built on every recomposition and passed to SectionHeader and EarningRow, so those helpers
    // share the same two families.
    val regular = FontFamily(Font(R.font.poppins_regular))
    val semiBold = FontFamily(Font(R.font.poppins_semi_bold))

    // Runs once when the screen enters composition, not on each recomposition.
    LaunchedEffect(Unit) { dashboardViewModel.fetchHomeData() }

    // Until the response arrives, data is null, so metrics is null and all three lists are empty.
    // The cards then show their default values, earnings and transactions show their empty
    // messages, and the packages section shows only its header.
    val data = dashboardViewModel.homeResponse?.data
    val metrics = data?.metrics
    val packages = data?.packages.orEmpty()
    val earnings = data?.recentEarnings.orEmpty()
    val transactions = data?.recentTransactions.orEmpty()

    Scaffold(
        containerColor = Background,
        topBar = {
            TopAppBar(
                title = { Text("Dashboard", color = TextPrimary, fontSize = 18.sp, fontFamily = semiBold) },
                navigationIcon = { DashboardDrawerButton(openDrawer)() },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = CardBackground)
            )
        }
    ) { padding ->
        Column(modifier = Modifier.padding(padding).fillMaxSize()) {
            // Shown whenever a load is running, including a reload over data already on screen;
            // the list below stays visible.
            if (dashboardViewModel.isLoading) {
                LinearProgressIndicator(modifier = Modifier.fillMaxWidth(), color = Primary)
            }
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                item {
                    // The fallback applies to the user, not to the name. If data.user is present
                    // but its name is null, the text reads "Welcome, " even when the saved user
                    // has a name.
                    Text(
                        text = "Welcome, ${(data?.user ?: savedUser)?.name ?: ""}",
                        color = TextPrimary,
                        fontSize = 20.sp,
                        fontFamily = semiBold
                    )
                }
                // The balance card uses Primary as its background with white text, and its two
                // buttons use a translucent white fill.
                item {
                    Card(
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(12.dp),
                        colors = CardDefaults.cardColors(containerColor = Primary)
                    ) {
                        Column(modifier = Modifier.padding(20.dp)) {
                            Text("Total Balance", color = White, fontSize = 14.sp, fontFamily = regular)
                            // The first $ is literal. A missing balance shows "$0.00"; otherwise
                            // the value's text form is used as is, with no formatting here.
                            Text("$${metrics?.balance ?: "0.00"}", color = White, fontSize = 32.sp, fontFamily = semiBold)
                            Spacer(modifier = Modifier.height(12.dp))
                            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                                // Both buttons take weight 1f, so they split the row's width
                                // equally.
                                Button(
                                    onClick = { navController.navigate("earnNow") },
                                    modifier = Modifier.weight(1f),
                                    shape = RoundedCornerShape(12.dp),
                                    colors = ButtonDefaults.buttonColors(containerColor = White.copy(alpha = 0.2f)),
                                    contentPadding = PaddingValues(horizontal = 8.dp, vertical = 12.dp)
                                ) { ComposableSingletonsDashboardScreen.balanceEarnNowLabel() }
                                Button(
                                    onClick = { navController.navigate("withdraw") },
                                    modifier = Modifier.weight(1f),
                                    shape = RoundedCornerShape(12.dp),
                                    colors = ButtonDefaults.buttonColors(containerColor = White.copy(alpha = 0.2f)),
                                    contentPadding = PaddingValues(horizontal = 8.dp, vertical = 12.dp)
                                ) { ComposableSingletonsDashboardScreen.balanceWithdrawLabel() }
                            }
                        }
                    }
                }
                // Three rows of two cards each; every card gets weight 1f, so each pair shares its
                // row's width equally.
                item {
                    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                            MetricCard("Today Earning", "$${metrics?.todayEarning ?: "0.00"}", Modifier.weight(1f))
                            MetricCard("Total Earning", "$${metrics?.totalEarning ?: "0.00"}", Modifier.weight(1f))
                        }
                        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                            MetricCard("Withdrawable", "$${metrics?.withdrawableAmount ?: "0.00"}", Modifier.weight(1f))
                            // Counts fall back to 0 and carry no $ sign.
                            MetricCard("Active Packages", "${metrics?.activePackagesCount ?: 0}", Modifier.weight(1f))
                        }
                        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                            MetricCard("Referrals", "${metrics?.referralCount ?: 0}", Modifier.weight(1f))
                            // Unlike the other amounts, a missing investment shows "$0" rather
                            // than "$0.00".
                            MetricCard("Total Investment", "$${metrics?.totalInvestment ?: 0}", Modifier.weight(1f))
                        }
                    }
                }
                item {
                    // IntrinsicSize.Min makes the row as tall as its tallest button, and
                    // fillMaxHeight stretches every button to that height. A label that wraps to
                    // two lines therefore still gives three buttons of equal height.
                    Row(modifier = Modifier.height(IntrinsicSize.Min), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        val actionColors = ButtonDefaults.outlinedButtonColors(contentColor = TextPrimary)
                        val actionPadding = PaddingValues(horizontal = 4.dp, vertical = 8.dp)
                        OutlinedButton(
                            onClick = { navController.navigate("withdraw") }, modifier = Modifier.weight(1f).fillMaxHeight(),
                            shape = RoundedCornerShape(12.dp), colors = actionColors, contentPadding = actionPadding,
                            content = ComposableSingletonsDashboardScreen.withdrawLabel
                        )
                        OutlinedButton(
                            onClick = { navController.navigate("recharge") }, modifier = Modifier.weight(1f).fillMaxHeight(),
                            shape = RoundedCornerShape(12.dp), colors = actionColors, contentPadding = actionPadding,
                            content = ComposableSingletonsDashboardScreen.rechargeLabel
                        )
                        OutlinedButton(
                            onClick = { navController.navigate("invite") }, modifier = Modifier.weight(1f).fillMaxHeight(),
                            shape = RoundedCornerShape(12.dp), colors = actionColors, contentPadding = actionPadding,
                            content = ComposableSingletonsDashboardScreen.inviteFriendsLabel
                        )
                    }
                }
                // The See all button opens the packages route. The rows below use the same
                // PackageItemContent as the packages screen, each with its own package's purchased
                // flag.
                item {
                    SectionHeader("Packages", semiBold) {
                        TextButton(onClick = { navController.navigate("packages") }) {
                            ComposableSingletonsDashboardScreen.seeAllPackagesLabel()
                        }
                    }
                }
                // No key is given, so these rows are keyed by position. A null isPurchased counts
                // as not purchased.
                items(
                    count = packages.size,
                    contentType = PackageItemsContentType(PackageItemsDefaultContentType, packages)
                ) { index ->
                    PackageItemContent(packages, packages[index].isPurchased == true, navController)(this, index)
                }
                // Start Earning opens the same earnNow route as the Earn Now button on the balance
                // card.
                item {
                    SectionHeader("Recent Earnings", semiBold) {
                        Button(
                            onClick = { navController.navigate("earnNow") },
                            shape = RoundedCornerShape(12.dp),
                            colors = ButtonDefaults.buttonColors(containerColor = Primary),
                            content = ComposableSingletonsDashboardScreen.startEarningLabel
                        )
                    }
                }
                // Only the earnings and transactions sections show a message when empty; an empty
                // package list leaves just its header.
                if (earnings.isEmpty()) {
                    item { Text("No earnings yet", color = TextSecondary, fontSize = 14.sp, fontFamily = regular) }
                }
                // Uses the list overload of items, again without keys.
                items(earnings) { earning -> EarningRow(earning, regular, semiBold) }
                item {
                    SectionHeader("Recent Transactions", semiBold) {
                        TextButton(
                            onClick = { navController.navigate("transactionsHistory") },
                            content = ComposableSingletonsDashboardScreen.seeAllTransactionsLabel
                        )
                    }
                }
                if (transactions.isEmpty()) {
                    item { Text("No transactions yet", color = TextSecondary, fontSize = 14.sp, fontFamily = regular) }
                }
                // Keyed by position like the other lists. TransactionsItemContent receives the
                // whole list and picks its row by index.
                items(
                    count = transactions.size,
                    contentType = TransactionsItemContentType(TransactionsDefaultContentType, transactions)
                ) { index ->
                    TransactionsItemContent(transactions)(this, index)
                }
            }
        }
    }
}

/**
 * The caller passes in the weight modifier, because weight is only available in the RowScope of
 * the calling Row.
 */
@Composable
private fun MetricCard(label: String, value: String, modifier: Modifier) {
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = CardBackground)
    ) {
        Column(modifier = Modifier.padding(12.dp)) {
            Text(label, color = TextSecondary, fontSize = 12.sp, fontFamily = FontFamily(Font(R.font.poppins_regular)))
            Text(value, color = TextPrimary, fontSize = 18.sp, fontFamily = FontFamily(Font(R.font.poppins_semi_bold)))
        }
    }
}

/**
 * The title takes the remaining width with weight 1f, which pushes the action to the end of the
 * row.
 */
@Composable
private fun SectionHeader(title: String, fontFamily: FontFamily, action: @Composable () -> Unit) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(title, modifier = Modifier.weight(1f), color = TextPrimary, fontSize = 16.sp, fontFamily = fontFamily)
        action()
    }
}

/**
 * The title falls back from note to source to "Earning". createdAt is shown as received, and a
 * missing amount shows "+$0.00".
 */
@Composable
private fun EarningRow(earning: Earning, regular: FontFamily, semiBold: FontFamily) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = CardBackground)
    ) {
        // The column's weight 1f leaves the amount its natural width at the end of the row, so a
        // long note wraps instead of pushing the amount out.
        Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                Text(earning.note ?: earning.source ?: "Earning", color = TextPrimary, fontSize = 14.sp, fontFamily = regular)
                Text(earning.createdAt ?: "", color = TextSecondary, fontSize = 12.sp, fontFamily = regular)
            }
            Text("+$${earning.amount ?: "0.00"}", color = Primary, fontSize = 16.sp, fontFamily = semiBold)
        }
    }
}
