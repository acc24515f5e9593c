/*
 * Runs history screens from the dashboard as a fresh user: the transactions list with its filters
 * and paging, the invite screen, and logging out from the profile. The window is 360 by 640 dp, so
 * the dashboard and lists extend past the screen and must be scrolled. The rules' order values
 * make FreshSession wrap the compose rule. Test data is made through TestBackend and the API,
 * mostly before the screen opens; the invite test adds referrals while its screen is open and then
 * reopens it.
 */
package com.pelberen.partner.history

import com.pelberen.partner.FreshSession
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelberen.partner.RetrofitBuilder
import com.pelberen.partner.TestBackend
import com.pelberen.partner.models.SignUpRequest
import com.pelberen.partner.session.SessionManager
import com.pelberen.partner.ui.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** J11, J14, J15 from the splash, as a fresh user whose session is saved before the app starts. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w360dp-h640dp")
class HistoryFlowTest {
    @get:Rule(order = 0)
    val session = FreshSession("History")
    private val user get() = session.user

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private val api get() = RetrofitBuilder.apiInterface

    /**
     * hasText without substring matching needs a whole text to equal the argument.
     */
    private fun count(text: String) = rule.onAllNodes(hasText(text)).fetchSemanticsNodes().size
    private fun waitFor(text: String) = rule.waitUntil(10_000) { count(text) > 0 }
    /**
     * Waits until no node carries the text, which is how a filter is seen to take effect.
     */
    private fun waitGone(text: String) = rule.waitUntil(10_000) { count(text) == 0 }

    /**
     * The Menu icon marks the dashboard as loaded.
     */
    private fun waitForDashboard() =
        rule.waitUntil(10_000) { rule.onAllNodesWithContentDescription("Menu").fetchSemanticsNodes().isNotEmpty() }

    private fun openFromDrawer(item: String) {
        waitForDashboard()
        rule.onNodeWithContentDescription("Menu").performClick()
        rule.onNodeWithText(item).performClick()
    }

    private fun filter(label: String) {
        rule.onNodeWithContentDescription("Filter").performClick()
        rule.onNodeWithText(label).performClick()
    }

    @Test
    fun transactionsFilterAndLoadTheNextPage() {
        // Eleven deposits of $101 to $111 are one more than a page of ten, and the later $7
        // withdrawal is the newest entry.
        repeat(11) { TestBackend.deposit(user, "${101 + it}") }
        // The withdrawal's response is not checked; the waits below show whether it was recorded.
        runBlocking { api.withdraw("Bearer ${user.token}", "7", "TXhistoryWallet") }
        waitForDashboard()
        // "See All" sits below the fold in the small window, so it is scrolled to before clicking.
        rule.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("See All"))
        rule.onNodeWithText("See All").performClick()
        waitFor("Transactions")
        // Unfiltered, the withdrawal and the newest deposit are both expected on the first page.
        waitFor("\$7.00")
        waitFor("\$111.00")

        filter("Deposits")
        waitGone("\$7.00")
        waitFor("\$111.00")
        // Page 1 ends with $102.00; reaching it loads page 2, the oldest deposit.
        val list = rule.onNode(hasScrollToIndexAction())
        list.performScrollToNode(hasText("\$102.00"))
        // performScrollToNode throws until page 2 arrives with $101.00, and runCatching turns that
        // into false so waitUntil retries.
        rule.waitUntil(10_000) { runCatching { list.performScrollToNode(hasText("\$101.00")) }.isSuccess }

        filter("Withdrawals")
        waitGone("\$111.00")
        waitFor("\$7.00")
    }

    @Test
    fun inviteShowsTheCodeAndWhoSignedUpWithIt() {
        openFromDrawer("Invite")
        // The code shows on the invite screen before any referral exists.
        waitFor(user.referralCode!!)
        waitFor("No referrals yet")
        val friends = listOf("Ann Invited", "Bob Invited")
        friends.forEach {
            // Each friend signs up through the API with the user's code; the dots and nanoTime
            // keep the emails unique. The open screen is not expected to see them, hence Back and
            // reopening.
            runBlocking { api.signUp(SignUpRequest(it, "${it.replace(' ', '.')}.${System.nanoTime()}@example.com", "password123", user.referralCode)) }
        }
        rule.onNodeWithContentDescription("Back").performClick()
        openFromDrawer("Invite")
        friends.forEach { waitFor(it) }
    }

    @Test
    fun logoutLandsOnLoginAndTheOldTokenIsRefused() {
        openFromDrawer("Profile")
        waitFor(user.referralCode!!)
        // Logging out from the profile must land on the login screen.
        rule.onNodeWithText("Log Out").performClick()
        waitFor("Welcome Back")
        // Back has nothing left to return to, and the next start finds no session.
        assertFalse(rule.activity.onBackPressedDispatcher.hasEnabledCallbacks())
        assertFalse(SessionManager(rule.activity).isLoggedIn())
        // A 401 for the old token shows the logout ended the session at the stub as well as on the
        // device.
        assertEquals(401, runBlocking { api.home("Bearer ${user.token}") }.code())
    }
}
