/*
 * Exercises the recharge screen end to end. One test deposits by address with a screenshot: it
 * copies the address, trips the amount and screenshot checks, and answers the image picker through
 * Robolectric's activity shadow. It then expects the approval toast and the new balance on the
 * dashboard. The other test follows "Pay Now" through the fee summary and a pending dialog for the
 * chosen method. Each test gets a fresh logged-in user before MainActivity starts. Every step
 * waits on visible text, up to 10 s.
 */
package com.pelberen.partner.recharge

import com.pelberen.partner.FreshSession
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelberen.partner.TestBackend
import com.pelberen.partner.ui.MainActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(AndroidJUnit4::class)
class RechargeTest {
    private val compose = createAndroidComposeRule<MainActivity>()
    /**
     * Application context, used to reach the clipboard service and the cache directory.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()

    // A fresh user, logged in before the activity starts at the splash.
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(FreshSession("Rita")).around(compose)

    private fun waitFor(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * waitForIdle lets pending UI work raise the toast first; only the latest toast is compared,
     * so an earlier one cannot satisfy the check.
     */
    private fun assertToast(text: String) {
        compose.waitForIdle()
        assertEquals(text, ShadowToast.getTextOfLatestToast())
    }

    /**
     * Waits for the dashboard, clicks the first "Recharge" node because the text may appear more
     * than once, and waits for the deposit-address heading.
     */
    private fun openRecharge() {
        waitFor("Total Balance")
        compose.onAllNodesWithText("Recharge").onFirst().performClick()
        waitFor("Deposit Address (USDT TRC20)")
    }

    @Test
    fun depositWithScreenshotIsUploadedAndTheBalanceGrows() {
        openRecharge()
        // The address expected on screen is the one in the running backend's settings.
        val address = TestBackend.start().settings.binanceTrc20Address
        compose.onNodeWithText(address).assertIsDisplayed()
        compose.onNodeWithContentDescription("Copy Address").performClick()
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copy button must put exactly the shown address on the clipboard's first item.
        assertEquals(address, clipboard.primaryClip?.getItemAt(0)?.text.toString())

        // With no amount, the amount check fires first; with an amount but no image, the
        // screenshot check fires.
        compose.onNodeWithText("Submit").performClick()
        assertToast("Please enter a valid amount")
        compose.onNode(hasSetTextAction()).performTextInput("75")
        compose.onNodeWithText("Submit").performClick()
        assertToast("Please upload payment screenshot")

        // The picker answers with an image in the app's cache.
        val image = File(context.cacheDir, "paid.png").apply { writeBytes(byteArrayOf(0x89.toByte(), 0x50, 0x4E, 0x47)) }
        compose.onNodeWithText("Upload Payment Screenshot").performClick()
        val shadow = shadowOf(compose.activity)
        // The upload button starts a GET_CONTENT activity for result; the shadow returns a file
        // Uri as if the user picked it.
        val request = shadow.nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        shadow.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        waitFor("Screenshot Selected")

        // The stub store approves at once, so the screen returns to the dashboard, the toast shows
        // the server's message and the balance reads $75.00.
        compose.onNodeWithText("Submit").performClick()
        waitFor("Total Balance")
        assertToast("Recharge of $75.00 approved.")
        waitFor("$75.00")
    }

    @Test
    fun payNowShowsTheFeeAndAPendingDialogForTheChosenOption() {
        openRecharge()
        compose.onNode(hasSetTextAction()).performTextInput("50")
        compose.onNodeWithText("Pay Now").performScrollTo().performClick()
        waitFor("Payment Method")
        compose.onNodeWithText("$50").assertIsDisplayed()
        compose.onNodeWithText("$2.00").assertIsDisplayed()
        compose.onNodeWithText("$52.00").assertIsDisplayed()
        compose.onNodeWithText("PayPal").performScrollTo().performClick()
        compose.onNodeWithText("Pay Now").performScrollTo().performClick()
        waitFor("Payment Pending")
        compose.onAllNodesWithText("PayPal").assertCountEquals(2)
        compose.onNodeWithText("Pending").assertExists()

        // A thousands comma counts as the recharge itself counts it.
        compose.onNodeWithText("OK").performClick()
        compose.onNodeWithContentDescription("Back").performClick()
        waitFor("Deposit Address (USDT TRC20)")
        // Replacement, not input, so the earlier "50" is cleared; "1,050" is read as 1050 and,
        // with the same $2.00 fee, totals $1052.00.
        compose.onNode(hasSetTextAction()).performTextReplacement("1,050")
        compose.onNodeWithText("Pay Now").performScrollTo().performClick()
        waitFor("$1052.00")
    }
}
