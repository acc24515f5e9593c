/*
 * Exercises EarnNowViewModel without any screen. Each test writes the session through
 * SessionManager, builds the model over it, runs one call through settle and then reads the
 * messages and canClaim. The cases are no session, a token the stub rejects, a token OkHttp cannot
 * put in a header, and a real user with an active package who claims once.
 */
package com.pelberen.partner.dashboard

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelberen.partner.RetrofitBuilder
import com.pelberen.partner.TestBackend
import com.pelberen.partner.models.User
import com.pelberen.partner.session.SessionManager
import com.pelberen.partner.ui.EarnNowViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class EarnNowViewModelTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * The lock text the model is expected to keep once a claim has been made.
     */
    private val locked = "Daily earning already claimed. Come back after 12:01 AM."

    @Before
    fun setUp() {
        TestBackend.start()
    }

    // Compose hears of state written outside a composition through a message on the main looper;
    // one dropped at the end of a test would leave later tests' screens without recomposition.
    @After
    fun drain() = shadowOf(Looper.getMainLooper()).idle()

    private fun model(user: User?): EarnNowViewModel {
        // Logging out first leaves only the given user, or none for null, and the session is
        // written before the model is constructed.
        SessionManager(app).run { logout(); user?.let(::saveUser) }
        return EarnNowViewModel(app)
    }

    // Runs one call and the main looper until its request has been answered.
    private fun EarnNowViewModel.settle(call: EarnNowViewModel.() -> Unit) = apply {
        call()
        // The loop runs at least once, so even a call that finishes at once gets the main looper
        // drained; the 5 ms sleep lets the request's thread progress. If 10 seconds pass while
        // still loading, the assertFalse fails the test.
        val deadline = System.currentTimeMillis() + 10_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        } while (isLoading && System.currentTimeMillis() < deadline)
        assertFalse(isLoading)
    }

    @Test
    fun withoutSessionBothCallsAskToLogIn() {
        val model = model(null)
        model.settle { checkEarnStatus() }
        assertEquals("Please login to continue", model.errorMessage)
        // Clearing between calls makes the next assertion see the claim's own message, not the one
        // left by the check.
        model.clearMessages()
        model.settle { claimDailyEarning() }
        assertEquals("Please login to continue", model.errorMessage)
        assertFalse(model.canClaim)
    }

    @Test
    fun failedRequestsReportAndLeaveTheClaimOpen() {
        // The stub does not know this token; a failed check leaves canClaim false, while a failed
        // claim leaves it true so the user can retry.
        val rejected = model(User(token = "unknown"))
        rejected.settle { checkEarnStatus() }
        assertEquals("Failed to check earn status", rejected.errorMessage)
        assertFalse(rejected.canClaim)
        rejected.settle { claimDailyEarning() }
        assertEquals("Failed to claim earning. Please try again.", rejected.errorMessage)
        assertTrue(rejected.canClaim)

        // A header value OkHttp refuses throws before anything is sent.
        val broken = model(User(token = "a\nb")).settle { claimDailyEarning() }
        assertTrue(broken.errorMessage!!.startsWith("Network error: "))
        assertTrue(broken.canClaim)
    }

    @Test
    fun claimCreditsThenLocksAndClearingKeepsTheLock() {
        val user = TestBackend.newUser("Vic")
        TestBackend.deposit(user, "100")
        runBlocking { assertTrue(RetrofitBuilder.apiInterface.purchasePackage("Bearer ${user.token}", 1).body()!!.status) }
        // The check only looks, so the claim after it is still the day's first.
        val model = model(user).settle { checkEarnStatus() }
        // The active package bought just above makes the claim available.
        assertTrue(model.canClaim)
        model.settle { claimDailyEarning() }
        assertEquals("You earned $2.00 today.", model.successMessage)
        assertEquals(locked, model.lockMessage)
        assertFalse(model.canClaim)

        // A fresh check must still report the lock, so the lock comes from the server's answer and
        // not only from the claim's local result.
        model.settle { checkEarnStatus() }
        assertFalse(model.canClaim)
        assertEquals(locked, model.lockMessage)
        // clearMessages drops the success message, but the lock message must survive it.
        model.clearMessages()
        assertNull(model.successMessage)
        assertEquals(locked, model.lockMessage)
    }
}
