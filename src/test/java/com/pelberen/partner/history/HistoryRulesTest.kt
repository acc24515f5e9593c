/*
 * Checks the paging of TransactionsViewModel and InviteViewModel against the stub, and how
 * SessionManager saves, merges and clears. The models are called without any screen; settle drains
 * the main looper until the given loading flag drops. The paging tests expect pages of ten items,
 * newest first.
 */
package com.pelberen.partner.history

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelberen.partner.RetrofitBuilder
import com.pelberen.partner.TestBackend
import com.pelberen.partner.models.SignUpRequest
import com.pelberen.partner.models.SplashData
import com.pelberen.partner.models.User
import com.pelberen.partner.session.SessionManager
import com.pelberen.partner.ui.InviteViewModel
import com.pelberen.partner.ui.TransactionsViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** Paging of the history and invite view models against the stub, and the session's rules. */
@RunWith(AndroidJUnit4::class)
class HistoryRulesTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun start() {
        TestBackend.start()
    }

    /** Runs the main looper until the view model's request has come back. */
    private fun settle(loading: () -> Boolean) {
        // Checks the deadline before each sleep, so a request that never finishes throws "request
        // did not finish" after about 10 seconds; the loop idles at least once before reading the
        // flag.
        val end = System.currentTimeMillis() + 10_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "request did not finish" }
            Thread.sleep(10)
        } while (loading())
    }

    @Test
    fun transactionsAppendPagesStopOnAnEmptyOneAndRefreshResets() {
        val user = TestBackend.newUser("Pager")
        // Deposits of 1 to 11, newest first: page 1 holds 11 down to 2, and page 2 holds only 1.
        repeat(11) { TestBackend.deposit(user, "${it + 1}") }
        val model = TransactionsViewModel()

        model.refresh(user.token, "all")
        settle { model.isLoading }
        assertEquals(10, model.transactions.size)
        assertEquals("11.00", model.transactions.first().amount)

        model.loadNextPage(user.token, "all")
        settle { model.isLoading }
        assertEquals(11, model.transactions.size)
        assertEquals("1.00", model.transactions.last().amount)
        // A non-empty second page leaves hasMorePages true; only the empty third page below turns
        // it false and leaves the list at 11.
        assertEquals(2, model.currentPage)
        assertTrue(model.hasMorePages)

        model.loadNextPage(user.token, "all")
        settle { model.isLoading }
        assertEquals(11, model.transactions.size)
        assertFalse(model.hasMorePages)

        // Refresh with another filter must reset currentPage to 1 and replace the list; this user
        // has no withdrawals, so it ends up empty.
        model.refresh(user.token, "withdrawal")
        settle { model.isLoading }
        assertEquals(emptyList<Any>(), model.transactions)
        assertEquals(1, model.currentPage)

        // A token the stub does not know must set error.
        model.refresh("not-a-token", "all")
        settle { model.isLoading }
        assertNotNull(model.error)
    }

    @Test
    fun inviteAppendsLaterPagesUntilTheLastOne() {
        val user = TestBackend.newUser("Inviter")
        // Eleven referrals through the API with the user's code, one more than a page.
        repeat(11) {
            val email = "invited$it.${System.nanoTime()}@example.com"
            runBlocking { RetrofitBuilder.apiInterface.signUp(SignUpRequest("Invited $it", email, "password123", user.referralCode)) }
        }
        // fetchReferrals takes no token, so the user is saved before the model is built.
        SessionManager(app).saveUser(user)
        val model = InviteViewModel(app)

        model.fetchReferrals()
        settle { model.isLoading }
        assertEquals(user.referralCode, model.referralCode)
        assertEquals(10, model.referrals.size)
        assertTrue(model.canLoadMore)

        // The second call appends page 2; eleven distinct ids shows nothing from page 1 was added
        // twice.
        model.fetchReferrals()
        settle { model.isLoading }
        assertEquals(11, model.referrals.map { it.id }.toSet().size)
        assertFalse(model.canLoadMore)
    }

    @Test
    fun sessionSavesMergesUpdatesAndLogoutClearsAll() {
        val session = SessionManager(app)
        // An update with no saved user must not create one.
        session.updateUser(User(name = "Nobody"))
        assertNull(session.getUser())
        assertFalse(session.isLoggedIn())

        session.saveUser(User(id = 7, name = "Ann", email = "ann@example.com", token = "t7", balance = "5.00"))
        // Only balance is set, and the whole User is expected back with the other fields kept:
        // 5.00 becomes 9.50 while id, name, email and token stay.
        session.updateUser(User(balance = "9.50"))
        assertEquals(User(id = 7, name = "Ann", email = "ann@example.com", token = "t7", balance = "9.50"), session.getUser())
        assertTrue(session.isLoggedIn())

        // Settings are saved first so the assertion below shows that logout clears them along with
        // the user.
        session.saveSettings(SplashData())
        session.logout()
        assertNull(session.getUser())
        assertNull(session.getSettings())
        assertFalse(session.isLoggedIn())
    }
}
