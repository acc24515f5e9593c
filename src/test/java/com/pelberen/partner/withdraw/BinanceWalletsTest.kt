/*
 * Tests saved Binance wallets at two levels. The screen test reaches the list through the drawer's
 * Profile page. It adds, edits and deletes wallets, then closes the activity and opens a new one
 * to show the list persisted. The view model tests call BinanceWalletsViewModel directly. Each
 * builds a second model over the same application to prove that adds, updates and deletes were
 * stored, not just held in memory.
 */
package com.pelberen.partner.withdraw

import com.pelberen.partner.FreshSession
import android.app.Application
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelberen.partner.ui.BinanceWalletsViewModel
import com.pelberen.partner.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

private const val WALLETS_ENTRY = "Binance Wallets"
/**
 * A getter, so each use fetches the application context anew.
 */
private val app get() = ApplicationProvider.getApplicationContext<Application>()

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w360dp-h640dp") // the drawer's last item, Profile, lies below Robolectric's default 470dp
class BinanceWalletsScreenTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(FreshSession("Wallet Keeper")).around(compose)

    // Waits for the dashboard, opens the drawer, goes to Profile and waits for the wallets entry
    // and then the "Add Wallet" button.
    private fun openWallets() {
        compose.waitUntil(10_000) { compose.onAllNodesWithText("WITHDRAW").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Menu").performClick()
        compose.onNodeWithText("Profile").performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithText(WALLETS_ENTRY).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(WALLETS_ENTRY).performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Add Wallet").fetchSemanticsNodes().isNotEmpty() }
    }

    // Finds the fields by their label text, types into them and presses the add button.
    private fun add(address: String, label: String) {
        compose.onNodeWithText("Wallet Address").performTextInput(address)
        compose.onNodeWithText("Label").performTextInput(label)
        compose.onNodeWithText("Add Wallet").performClick()
    }

    @Test
    fun addsEditsAndDeletesWalletsThatOutliveTheActivity() {
        openWallets()
        compose.onNodeWithText("No wallets saved yet").assertExists()
        add("TAddressOne", "Main")
        add("TAddressTwo", "Cold")
        // A repeated address and an empty one are both refused, so only two rows, each with an
        // Edit icon, remain and the "Copy" label never shows.
        add("TAddressOne", "Copy")
        add("", "Empty")
        compose.onAllNodesWithContentDescription("Edit").assertCountEquals(2)
        compose.onNodeWithText("Copy").assertDoesNotExist()

        // The first Edit belongs to the "Main" wallet; the field still holding "Main" is the one
        // replaced.
        compose.onAllNodesWithContentDescription("Edit")[0].performClick()
        compose.onNode(hasSetTextAction() and hasText("Main")).performTextReplacement("Hot")
        compose.onNodeWithText("SAVE").performClick()
        compose.onNodeWithText("Hot").assertExists()

        // The second Delete icon is TAddressTwo's; the following text match is the confirm button,
        // since the icons carry "Delete" only as content description.
        compose.onAllNodesWithContentDescription("Delete")[1].performClick()
        compose.onNodeWithText("Delete").performClick()
        compose.onNodeWithText("TAddressTwo").assertDoesNotExist()

        // Closing the rule's activity and launching a new scenario shows the edits survive outside
        // the first activity.
        compose.activityRule.scenario.close()
        ActivityScenario.launch(MainActivity::class.java).use {
            openWallets()
            compose.onNodeWithText("TAddressOne").assertExists()
            compose.onNodeWithText("Hot").assertExists()
            compose.onNodeWithText("TAddressTwo").assertDoesNotExist()
        }
    }
}

@RunWith(AndroidJUnit4::class)
class BinanceWalletsViewModelTest {
    // A wallet's id is the clock's millisecond: no two adds within one, as by hand.
    private fun addAll(model: BinanceWalletsViewModel, vararg wallets: Pair<String, String>) =
        wallets.forEach { (address, label) -> model.addWallet(address, label); Thread.sleep(2) }

    @Test
    fun duplicateAndEmptyAddressesAddNothingAndTheListIsStored() {
        // Six adds give four wallets: the empty address and the second "TA" are dropped, order is
        // kept and labels stay as typed.
        val model = BinanceWalletsViewModel(app)
        // an empty label and one with the stored form's separator and escape are kept as typed
        addAll(model, "TA" to "Main", "" to "None", "TB" to "Cold", "TA" to "Again", "TC" to "", "TD" to "50%|7C")
        assertEquals(listOf("TA Main", "TB Cold", "TC ", "TD 50%|7C"), model.wallets.map { "${it.address} ${it.label}" })
        // A second model over the same application reads the identical list back, including the
        // label with "|" and "%".
        assertEquals(model.wallets, BinanceWalletsViewModel(app).wallets)
    }

    @Test
    fun updateAndDeleteTouchOnlyTheirWalletAndAreStored() {
        val model = BinanceWalletsViewModel(app)
        addAll(model, "TA" to "Main", "TB" to "Cold")
        // The first two wallets in insertion order.
        val (a, b) = model.wallets
        model.updateWallet(a.id, "Hot")
        model.deleteWallet(b.id)
        // Equality with a copy proves the update kept id and address and changed only the label,
        // and the delete removed only b.
        assertEquals(listOf(a.copy(label = "Hot")), model.wallets)
        assertEquals(model.wallets, BinanceWalletsViewModel(app).wallets)
    }
}
