/*
 * Shows the user's referral code with copy and share actions, followed by a paged list of the
 * users who signed up with it. InviteViewModel holds the code, the referral list, the loading and
 * can-load-more flags and the last error. The screen starts the first fetch on entry and asks for
 * the next page when the last row is composed. Errors go through FailureToast, which clears them
 * after showing. Copy writes to the clipboard and confirms with a Toast, and Share hands a
 * plain-text intent to the system chooser.
 */
package com.pelberen.partner.ui

import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.pelberen.partner.R
import com.pelberen.partner.ui.theme.Background
import com.pelberen.partner.ui.theme.CardBackground
import com.pelberen.partner.ui.theme.Primary
import com.pelberen.partner.ui.theme.TextPrimary
import com.pelberen.partner.ui.theme.TextSecondary
import com.pelberen.partner.ui.theme.White

/**
 * The user's referral code, to copy or share, and the users who signed up with it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun InviteFriendsScreen(navController: NavController, model: InviteViewModel = viewModel()) {
    val context = LocalContext.current
    val clipboard = LocalClipboardManager.current
    // Read once per composition and captured by the card text and both button lambdas, so copy and
    // share use the code shown at that moment.
    val code = model.referralCode

    // Loads the first page once on entry. Later pages come from the trigger at the end of the
    // list.
    LaunchedEffect(Unit) { model.fetchReferrals() }
    // Clearing errorMessage after the Toast lets the same failure be reported again later.
    FailureToast(model.errorMessage) { model.errorMessage = null }

    Scaffold(
        containerColor = Background,
        topBar = {
            TopAppBar(
                title = { Text("Invite Friends", color = TextPrimary, fontSize = 20.sp, fontFamily = FontFamily(Font(R.font.poppins_semi_bold))) },
                navigationIcon = { NavigationIconContent(navController)() },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = CardBackground)
            )
        }
    ) { padding ->
        LazyColumn(modifier = Modifier.padding(padding).fillMaxSize().padding(horizontal = 16.dp)) {
            item {
                Card(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
                    shape = RoundedCornerShape(12.dp),
                    colors = CardDefaults.cardColors(containerColor = CardBackground)
                ) {
                    Column(modifier = Modifier.padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                        Text("Your referral code", color = TextSecondary, fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.poppins_regular)))
                        Text(code, color = Primary, fontSize = 24.sp, fontFamily = FontFamily(Font(R.font.poppins_bold)))
                        Spacer(modifier = Modifier.height(12.dp))
                        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                            Button(
                                onClick = {
                                    clipboard.setText(AnnotatedString(code))
                                    Toast.makeText(context, "Referral code copied", Toast.LENGTH_SHORT).show()
                                },
                                shape = RoundedCornerShape(12.dp),
                                colors = ButtonDefaults.buttonColors(containerColor = Primary, contentColor = White)
                            ) { Text("Copy", fontFamily = FontFamily(Font(R.font.poppins_medium))) }
                            // ACTION_SEND with type text/plain offers the message to any app that
                            // accepts plain text. Wrapping it in a chooser asks the user to pick a
                            // target each time.
                            Button(
                                onClick = {
                                    val send = Intent(Intent.ACTION_SEND)
                                        .setType("text/plain")
                                        .putExtra(Intent.EXTRA_TEXT, "Sign up with my referral code: $code")
                                    context.startActivity(Intent.createChooser(send, "Share referral code"))
                                },
                                shape = RoundedCornerShape(12.dp),
                                colors = ButtonDefaults.buttonColors(containerColor = Primary, contentColor = White)
                            ) { Text("Share", fontFamily = FontFamily(Font(R.font.poppins_medium))) }
                        }
                    }
                }
            }
            item {
                Text("Your referrals", color = TextPrimary, fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.poppins_semi_bold)), modifier = Modifier.padding(vertical = 8.dp))
            }
            // The empty notice waits until loading ends. During the first fetch only the spinner
            // shows, not "No referrals yet".
            if (model.referrals.isEmpty() && !model.isLoading) {
                item {
                    Text("No referrals yet", color = TextSecondary, fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.poppins_regular)))
                }
            }
            // Rows are keyed by id so each row keeps its identity as pages are added. A referral
            // without an id falls back to its position, for example "index-3".
            itemsIndexed(model.referrals, key = { index, referral -> referral.id ?: "index-$index" }) { index, referral ->
                Card(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                    shape = RoundedCornerShape(12.dp),
                    colors = CardDefaults.cardColors(containerColor = CardBackground)
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(16.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column {
                            // Falls back from name to email to the literal "User" when the
                            // referred user or both fields are null.
                            Text(
                                referral.referredUser?.name ?: referral.referredUser?.email ?: "User",
                                color = TextPrimary, fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.poppins_semi_bold))
                            )
                            // substringBefore('T') keeps what comes before the first T, so an ISO
                            // timestamp shows only its date part. A value with no T is shown
                            // whole, and a null date shows as empty text.
                            Text(referral.createdAt?.substringBefore('T') ?: "", color = TextSecondary, fontSize = 12.sp, fontFamily = FontFamily(Font(R.font.poppins_regular)))
                        }
                        // Only the first character is uppercased, so "pending" becomes "Pending"
                        // and the rest stays as received. A null status shows nothing.
                        Text(
                            referral.status?.replaceFirstChar { it.uppercase() } ?: "",
                            color = Primary, fontSize = 12.sp, fontFamily = FontFamily(Font(R.font.poppins_medium))
                        )
                    }
                }
                // Composing the last referral means the end of the list has been reached.
                if (index == model.referrals.lastIndex && model.canLoadMore) {
                    // Keyed on list size. With 20 rows, composing row 19 fetches once. When the
                    // next page arrives and the list grows to 40, row 19 is no longer last, so its
                    // effect leaves composition, and row 39 triggers the following fetch once
                    // scrolled into view. An empty list composes no rows, so paging never starts
                    // from here.
                    LaunchedEffect(model.referrals.size) { model.fetchReferrals() }
                }
            }
            // The spinner item comes after all referrals, so it shows at the bottom during both
            // the first load and each later page.
            if (model.isLoading) {
                item {
                    Box(modifier = Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator(color = Primary)
                    }
                }
            }
        }
    }
}
