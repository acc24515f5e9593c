/*
 * Tests withdrawal at two levels against the test backend. The screen tests open Withdraw from the
 * dashboard once the stored balance is refreshed. They check the cap and tax display, the
 * over-limit refusal and a successful request. They also check the shortened saved address, the
 * contact-us fallbacks and the Deposit link. The view model tests put a user and a 2.00 tax into
 * SessionManager and build a WithdrawViewModel. They check the cap, each refused input and a
 * withdrawal of the whole balance under a comma-decimal locale. They also check saved-address
 * storage. stubBalance reads the server's balance directly, so a refused request can be shown to
 * change nothing there.
 */
package com.pelberen.partner.withdraw

import com.pelberen.partner.FreshSession
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.gson.Gson
import com.pelberen.partner.RetrofitBuilder
import com.pelberen.partner.TestBackend
import com.pelberen.partner.models.SplashData
import com.pelberen.partner.models.User
import com.pelberen.partner.session.SessionManager
import com.pelberen.partner.ui.MainActivity
import com.pelberen.partner.ui.WithdrawViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.util.Locale

/**
 * A getter, so each use fetches the application context anew.
 */
private val app get() = ApplicationProvider.getApplicationContext<Application>()

/** A fresh stub user with an optional [deposit], saved as the session. */
private fun sessionUser(deposit: String?): User {
    TestBackend.start()
    val user = TestBackend.newUser("Withdrawer")
    deposit?.let { TestBackend.deposit(user, it) }
    SessionManager(app).saveUser(user)
    return user
}

/**
 * Asks the server's home endpoint directly, bypassing the app, and returns the balance string,
 * e.g. "98.00".
 */
private fun stubBalance(user: User) =
    runBlocking { RetrofitBuilder.apiInterface.home("Bearer ${user.token}").body()!!.data!!.user!!.balance }

@RunWith(AndroidJUnit4::class)
class WithdrawScreenTest {
    private val session = FreshSession("Withdrawer", deposit = "200")
    /**
     * A getter, so the session's user is read when used, not when the test object is built.
     */
    private val user get() = session.user
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(session).around(compose)

    /**
     * Text "Withdraw" and clickable, but not the node whose content description is "Withdraw", so
     * exactly one node matches.
     */
    private val withdrawButton = hasText("Withdraw") and hasClickAction() and !hasContentDescription("Withdraw")

    /** From the dashboard, once it has refreshed the session's balance to [balance]. */
    private fun openWithdraw(balance: Double?) {
        // Waits for the dashboard and, if a balance is given, for the stored session user to carry
        // it; null skips the balance check.
        compose.waitUntil(10_000) {
            compose.onAllNodesWithText("WITHDRAW").fetchSemanticsNodes().isNotEmpty() &&
                (balance == null || SessionManager(app).getUser()?.balance?.toDoubleOrNull() == balance)
        }
        compose.onNodeWithText("WITHDRAW").performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Request Withdraw").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun withdrawsAfterDepositAndOffersTheSavedAddressNextTime() {
        val address = "TWithdrawTestAddress0123456789ABCDEF"
        openWithdraw(200.0)
        // balance 200 and the stub's flat tax 2.00: the screen shows the cap and the tax
        compose.onNodeWithText("Max: $198").assertExists()
        compose.onNodeWithText("Tax(2%)").assertExists()

        // The first two text fields in screen order are amount, then wallet address.
        val (amount, wallet) = compose.onAllNodes(hasSetTextAction()).let { it[0] to it[1] }
        wallet.performTextInput(address)
        // 300 is over the balance, so the button is disabled; 199 enables it, but pressing it
        // shows the cap message; 100 passes.
        amount.performTextInput("300")
        compose.onNode(withdrawButton).performScrollTo().assertIsNotEnabled()
        amount.performTextReplacement("199")
        compose.onNode(withdrawButton).performScrollTo().performClick()
        compose.onNodeWithText("Amount exceeds maximum withdrawable limit of $198").assertExists()

        amount.performTextReplacement("100")
        compose.onNode(withdrawButton).performScrollTo().performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Withdrawal Requested").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Save & Exit").performClick()

        // 200 − 100 − 2.00 tax leaves 98.00 on the server.
        assertEquals("98.00", stubBalance(user))
        val sent = runBlocking {
            RetrofitBuilder.apiInterface.transactions("Bearer ${user.token}", "withdrawal", 1).body()!!.pagination!!.transactions
        }
        // Exactly one withdrawal, recorded at the asked amount without the tax, pending, with the
        // full address.
        assertEquals(listOf("100.00 pending $address"), sent.map { "${it.amount} ${it.status} ${it.walletAddress}" })

        openWithdraw(null)
        compose.onNodeWithText("Saved Addresses").assertExists()
        // The saved address is shown as its first and last 12 characters joined by "...".
        compose.onNodeWithText("${address.take(12)}...${address.takeLast(12)}").assertExists()
    }

    @Test
    fun contactUsOpensTheSavedChatAndDepositOpensRecharge() {
        openWithdraw(null)
        // Clicks the link and returns the data of the next started activity, asserting it is a
        // VIEW intent; null when nothing was started.
        val contactUs = {
            compose.onNodeWithText("Having trouble? Contact Us").performScrollTo().performClick()
            shadowOf(app).nextStartedActivity?.also { assertEquals(Intent.ACTION_VIEW, it.action) }?.dataString
        }
        // the stub's WhatsApp number "+10000000000", digits only
        assertEquals("https://wa.me/10000000000", contactUs())
        // Overwrites the stored settings: an empty WhatsApp number falls back to the Telegram
        // link, and with neither set no activity starts.
        val settings = { json: String -> SessionManager(app).saveSettings(Gson().fromJson(json, SplashData::class.java)) }
        settings("""{"whatsapp_number":"","telegram_username":"partner_support"}""")
        assertEquals("https://t.me/partner_support", contactUs())
        settings("{}")
        assertNull(contactUs())

        // The Deposit link leads to the recharge screen.
        compose.onNodeWithText("Deposit").performScrollTo().performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Recharge").fetchSemanticsNodes().isNotEmpty() }
    }
}

@RunWith(AndroidJUnit4::class)
class WithdrawViewModelTest {
    /** A view model over a session user with [balance] (also deposited on the stub when [onStub]) and the tax 2.00. */
    private fun viewModel(balance: String, onStub: Boolean = false): Pair<User, WithdrawViewModel> {
        // Off the stub, the user exists only locally; in both cases the balance and a 2.00 tax are
        // saved before WithdrawViewModel is built.
        val user = if (onStub) sessionUser(balance) else User(balance = balance)
        SessionManager(app).saveUser(user.copy(balance = balance))
        SessionManager(app).saveSettings(Gson().fromJson("""{"withdraw_tax":"2.00"}""", SplashData::class.java))
        return user to WithdrawViewModel(app)
    }

    /**
     * Polls up to 5 s, running the main looper's queue each round; it does not fail on timeout,
     * the later asserts do.
     */
    private fun WithdrawViewModel.awaitResult() {
        val end = System.currentTimeMillis() + 5_000
        while (withdrawResult == null && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
    }

    @Test
    fun maxWithdrawableReservesTheTaxAndNeverGoesBelowZero() {
        // 100 − 2.00 = 98; 1.50 − 2.00 is negative and is clamped to 0.
        assertEquals(98.0, viewModel("100").second.getMaxWithdrawableAmount(), 0.0)
        assertEquals(0.0, viewModel("1.50").second.getMaxWithdrawableAmount(), 0.0)
    }

    @Test
    fun rejectedAmountsSendNothingAndTheWholeBalanceCanGo() {
        val (user, model) = viewModel("100", onStub = true)
        // Each pair must be refused locally: not a number, 49 though under the cap, 99 over the 98
        // cap, and 60 with no address.
        for ((amount, address) in listOf("abc" to "T1", "49" to "T1", "99" to "T1", "60" to "")) {
            model.withdraw(amount, address)
            shadowOf(Looper.getMainLooper()).idle()
            // A null result means no request was sent, which the unchanged 100.00 on the server
            // confirms.
            assertNull("$amount/$address", model.withdrawResult)
        }
        assertEquals("100.00", stubBalance(user))
        // 98 + 2.00 tax is exactly the balance; the new balance keeps its point in a comma locale
        val locale = Locale.getDefault()
        // Germany writes decimals with a comma; the default locale is restored in finally so later
        // tests are unaffected.
        Locale.setDefault(Locale.GERMANY)
        try {
            model.withdraw("98", "T1")
            model.awaitResult()
        } finally {
            Locale.setDefault(locale)
        }
        assertEquals(true, model.withdrawResult?.body()?.status)
        // 100 − 98 − 2.00 = 0, kept as "0.00" with a point.
        assertEquals("0.00", model.availableBalance)
        assertEquals("0.00", stubBalance(user))
    }

    @Test
    fun savedAddressesSkipEmptyAndDuplicatesAndPersist() {
        val model = viewModel("0").second
        // The empty address and the second "TA" are skipped; a fresh model reads the same list,
        // and after a delete the removal too.
        listOf("TA", "", "TB", "TA").forEach(model::saveWalletAddress)
        assertEquals(listOf("TA", "TB"), model.savedWalletAddresses)
        assertEquals(listOf("TA", "TB"), WithdrawViewModel(app).savedWalletAddresses)
        model.deleteWalletAddress("TA")
        assertEquals(listOf("TB"), WithdrawViewModel(app).savedWalletAddresses)
    }
}
