/*
 * Opens MainActivity for a fresh user named Dana, built with a 250 deposit, and checks that the
 * dashboard shows its balance and that its buttons and drawer navigate. The FreshSession rule
 * wraps the compose rule, so whatever it prepares is done before the activity launches. waitFor
 * polls for up to ten seconds for any node carrying a text.
 */
package com.pelberen.partner.dashboard

import com.pelberen.partner.FreshSession
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelberen.partner.ui.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class DashboardTest {
    private val session = FreshSession("Dana", deposit = "250")
    private val compose = createAndroidComposeRule<MainActivity>()
    private val user get() = session.user

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(session).around(compose)

    private fun waitFor(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun dashboardShowsTheUsersFiguresAndItsButtonsOpenTheirScreens() {
        // The 250 deposit is expected to appear formatted with two decimals.
        waitFor("$250.00")
        compose.onNodeWithText("EARN NOW").performClick()
        waitFor("Claim Daily Earning")
        compose.onNodeWithContentDescription("Back").performClick()
        // WITHDRAW only counts as back on the dashboard once it is found again after Back.
        waitFor("WITHDRAW")
        compose.onNodeWithText("WITHDRAW").performClick()
        waitFor("Request Withdraw")
    }

    @Test
    fun menuButtonOpensTheDrawerWithTheUserAndItsItemsNavigate() {
        waitFor("Welcome, ${user.name}")
        // The email is expected to stay hidden until the drawer opens.
        compose.onNodeWithText(user.email!!).assertIsNotDisplayed()
        compose.onNodeWithContentDescription("Menu").performClick()
        compose.onNodeWithText(user.name!!).assertIsDisplayed()
        compose.onNodeWithText(user.email!!).assertIsDisplayed()
        compose.onNodeWithText("Earn Now").performClick()
        waitFor("Claim Daily Earning")
        // Choosing an item is expected to close the drawer again.
        compose.onNodeWithText(user.email!!).assertIsNotDisplayed()
    }
}
