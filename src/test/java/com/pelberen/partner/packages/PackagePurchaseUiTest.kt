/*
 * Drives a package purchase through the real MainActivity UI. A fresh session with a 1000 deposit
 * is set up before the activity starts. The test then taps from the dashboard's package list
 * through selection, purchase and confirmation. It waits for a success message and goes back until
 * a "View Details" entry appears.
 */
package com.pelberen.partner.packages

import com.pelberen.partner.FreshSession
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelberen.partner.ui.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w360dp-h1600dp") // tall enough that the lists need no scrolling
class PackagePurchaseUiTest {
    private val session = FreshSession("Package Buyer", deposit = "1000")
    private val compose = createAndroidComposeRule<MainActivity>()

    /**
     * The session rule is outermost, so its user exists before the compose rule launches
     * MainActivity.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(session).around(compose)

    /**
     * Waits up to 10 s for any node with exactly this text, then clicks the first in tree order,
     * so a label shown on several cards hits the topmost.
     */
    private fun tap(text: String) {
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText(text).onFirst().performClick()
    }

    @Test
    fun buysAPackageFromTheDashboard() {
        tap("SEE ALL")
        tap("Select Package")
        tap("Purchase Package")
        tap("Confirm")
        // Matched as a substring because the message carries more than this phrase; the stub store
        // replies "<name> package purchased successfully.".
        compose.waitUntil(10_000) { compose.onAllNodesWithText("purchased successfully", substring = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Back").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("View Details").fetchSemanticsNodes().isNotEmpty() }
    }
}
