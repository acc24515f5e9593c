/*
 * Walks the Earn Now screen for a fresh user: first with no package, where the reason shows and
 * the claim button is disabled, then after a deposit and a package purchase made straight through
 * the API, where a claim credits the balance and locks further claims. Because the purchase
 * bypasses the screen, the test leaves and re-enters it so the status is fetched again.
 */
package com.pelberen.partner.dashboard

import com.pelberen.partner.FreshSession
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelberen.partner.RetrofitBuilder
import com.pelberen.partner.TestBackend
import com.pelberen.partner.ui.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class EarnNowTest {
    private val session = FreshSession("Erin")
    private val compose = createAndroidComposeRule<MainActivity>()
    private val user get() = session.user

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(session).around(compose)

    private fun waitFor(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun withoutPackageTheReasonShowsThenAnActivePackageCreditsAndLocks() {
        waitFor("EARN NOW")
        compose.onNodeWithText("EARN NOW").performClick()
        waitFor("You have no active package. Purchase a package to start earning.")
        // The button exists but is disabled, which is why the wait further down also requires
        // enabled.
        compose.onNodeWithText("Claim Daily Earning").assertIsNotEnabled()

        TestBackend.deposit(user, "100")
        // Paid from the balance the deposit just added; the test fails here if the stub refuses
        // the purchase.
        runBlocking { assertTrue(RetrofitBuilder.apiInterface.purchasePackage("Bearer ${user.token}", 1).body()!!.status) }
        compose.onNodeWithContentDescription("Back").performClick()
        waitFor("EARN NOW")
        compose.onNodeWithText("EARN NOW").performClick()
        // Waiting on text alone would succeed at once on the disabled button left from before; the
        // enabled part waits for the refreshed status.
        val claim = hasText("Claim Daily Earning") and isEnabled()
        compose.waitUntil(10_000) { compose.onAllNodes(claim).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(claim).performClick()
        // After one claim the same screen must show the lock message.
        waitFor("Daily earning already claimed. Come back after 12:01 AM.")

        // The day's earning (2% of the $100 package) reached the balance and the recent earnings.
        compose.onNodeWithContentDescription("Back").performClick()
        waitFor("$2.00")
        // performScrollToNode throws if no item matches, so this also asserts that a "+$2.00"
        // entry is in the scrollable recent-earnings list.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("+$2.00"))
    }
}
