/*
 * Checks two package rules without the UI. calculateDaysElapsed turns a timestamp string into
 * whole days. PackageDetailsViewModel reports a purchase as a refusal, a success or an HTTP error.
 * The purchase test runs against the backend started in setUp, with a buyer created there. The
 * private buy helper drives the view model's state until it leaves Idle and Loading.
 */
package com.pelberen.partner.packages

import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelberen.partner.RetrofitBuilder
import com.pelberen.partner.TestBackend
import com.pelberen.partner.ui.PackageDetailsViewModel
import com.pelberen.partner.ui.PurchaseState
import com.pelberen.partner.ui.calculateDaysElapsed
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.time.Instant
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

@RunWith(AndroidJUnit4::class)
class PackagesRulesTest {
    @Before
    fun setUp() {
        TestBackend.start()
    }

    @Test
    fun daysElapsedReadsBothFormatsAndFallsBackToZero() {
        // Null and unparsable text both give 0 rather than throwing.
        assertEquals(0, calculateDaysElapsed(null))
        assertEquals(0, calculateDaysElapsed("last tuesday"))
        // The space-separated local form: three days back gives 3, as the ISO instant with a
        // trailing Z gives 5 below.
        val plain = LocalDateTime.now().minusDays(3).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
        assertEquals(3, calculateDaysElapsed(plain))
        assertEquals(5, calculateDaysElapsed(Instant.now().minus(5, ChronoUnit.DAYS).toString()))
    }

    @Test
    fun purchaseReportsRefusalSuccessAndHttpError() {
        val buyer = TestBackend.newUser("Rules Buyer")
        val token = buyer.token!!
        val pkg = runBlocking { RetrofitBuilder.apiInterface.packages("Bearer $token") }
            .body()!!.packages!!.allPackages!!.first()
        val viewModel = PackageDetailsViewModel()

        // Before any deposit the server refuses the purchase; the message must not start with
        // "Error:", which marks the HTTP failure checked at the end.
        val refused = viewModel.buy(token, pkg.id!!)
        assertTrue("$refused", refused is PurchaseState.Error && !refused.message.startsWith("Error:"))

        // Depositing exactly the price is enough for the same package to succeed.
        TestBackend.deposit(buyer, pkg.price!!)
        assertTrue(viewModel.buy(token, pkg.id!!) is PurchaseState.Success)

        // An unknown bearer token gives a 401, which the view model turns into a message starting
        // "Error: 401".
        val rejected = viewModel.buy("no-such-token", pkg.id!!) as PurchaseState.Error
        assertTrue(rejected.message, rejected.message.startsWith("Error: 401"))
    }

    /**
     * Resets first so an earlier Success or Error cannot end the loop at once. Each round runs the
     * main looper's queued work so the result posted there lands, sleeps 10 ms, and fails the test
     * after 10 s.
     */
    private fun PackageDetailsViewModel.buy(token: String, id: Int): PurchaseState {
        resetPurchaseState()
        purchasePackage(token, id)
        val deadline = System.currentTimeMillis() + 10_000
        while (purchaseState.value == PurchaseState.Idle || purchaseState.value == PurchaseState.Loading) {
            check(System.currentTimeMillis() < deadline) { "no purchase result" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return purchaseState.value
    }
}
