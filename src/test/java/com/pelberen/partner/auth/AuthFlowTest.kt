/*
 * Drives the app's sign-in screens end to end under Robolectric, launching MainActivity against
 * the stub backend that TestBackend serves in the same process. A TestWatcher chained outside the
 * compose rule prepares state for some tests before the activity starts, choosing by the test
 * method's name, and restores the stub's version settings afterwards. Tests act only through the
 * small helpers: fill types into text fields by position, click scrolls a node into view before
 * clicking, waitFor polls for a text, and toast waits for and consumes the latest toast. Several
 * tests use TestBackend.offline to reach the network-error path, then retry against the same port.
 */
package com.pelberen.partner.auth

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelberen.partner.RetrofitBuilder
import com.pelberen.partner.TestBackend
import com.pelberen.partner.models.LoginRequest
import com.pelberen.partner.session.SessionManager
import com.pelberen.partner.ui.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TestWatcher
import org.junit.runner.Description
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Jobs J1-J5, each from the splash through MainActivity, against the in-process stub. A fresh start
 * landing on login (J1) opens the log-in, sign-up and reset tests.
 */
@RunWith(AndroidJUnit4::class)
class AuthFlowTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Not a rule by itself; the chain below wraps it, so the activity launches only after
     * setUp.starting has run.
     */
    private val compose = createAndroidComposeRule<MainActivity>()

    // Runs before the activity starts, since the splash reads the session and the stub's settings.
    private val setUp = object : TestWatcher() {
        // TestBackend.start() returns the shared stub and points the app at it; its settings are
        // changed in place on the stub. For example, updatePromptOpensLink gets current version
        // 1.1 and new version 1.2 before the splash first reads them.
        override fun starting(d: Description) {
            val settings = TestBackend.start().settings
            // Matches exact method names, so renaming either test silently drops its setup and the
            // test then waits on a screen that never appears.
            when (d.methodName) {
                "savedSessionOpensDashboard" -> SessionManager(app).saveUser(TestBackend.newUser("Saved"))
                "updatePromptOpensLink" -> settings.apply { currentVersion = "1.1"; newVersion = "1.2"; updateLink = LINK }
            }
        }

        // Runs after every test, whether or not it changed the versions, because the stub's
        // settings outlive the test; without it later tests would start with the 1.1/1.2 pair.
        override fun finished(d: Description) {
            TestBackend.start().settings.apply { currentVersion = "1.0"; newVersion = "1.0" }
        }
    }

    /**
     * setUp is the outer rule, so starting runs before the activity launches and finished runs
     * after it is torn down.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(setUp).around(compose)

    private fun waitFor(text: String) {
        // Polls for up to 10 seconds until any node carries the text; the waitForIdle after it
        // lets pending recomposition finish before the caller asserts.
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
        compose.waitForIdle()
    }

    private fun toast(): String {
        // waitForIdle runs the main looper, where the view model's answer arrives.
        compose.waitUntil(10_000) { compose.waitForIdle(); ShadowToast.getTextOfLatestToast() != null }
        // Resetting ShadowToast makes the next toast() wait for a new message; without it a second
        // call would return the earlier text at once.
        return ShadowToast.getTextOfLatestToast().also { ShadowToast.reset() }
    }

    /** Fills the screen's text fields in order. */
    private fun fill(vararg texts: String) = texts.forEachIndexed { i, text ->
        compose.onAllNodes(hasSetTextAction())[i].performTextReplacement(text)
    }

    // The auth screens scroll; a small window may hide the button below the fold.
    private fun click(text: String) = compose.onNodeWithText(text).performScrollTo().performClick()

    /**
     * Assumes the login screen's first two text fields are email and then password.
     */
    private fun logIn(email: String, password: String) {
        fill(email, password)
        click("Login")
    }

    @Test
    fun savedSessionOpensDashboard() {
        // The session saved in starting should make the splash skip login; "EARN NOW" marks
        // arrival on the dashboard.
        waitFor("EARN NOW")
    }

    @Test
    fun updatePromptOpensLink() {
        waitFor("Current version: 1.1")
        compose.onNodeWithText("New version: 1.2").assertExists()
        compose.onNodeWithText("Update Now").performClick()
        // nextStartedActivity takes the intent the click started from the shadow application, or
        // null if nothing was started.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(LINK, intent.dataString)
    }

    @Test
    fun logInWithWrongThenRightPassword() {
        val user = TestBackend.newUser("Login")
        waitFor("Welcome Back")
        // Sequence: a wrong password gets the server's message, the right one while the stub is
        // stopped gets a network error, and the right one online reaches the dashboard and saves
        // the session.
        logIn(user.email!!, "wrong-password")
        assertEquals("Invalid email or password.", toast())
        TestBackend.offline {
            logIn(user.email!!, "password123")
            assertTrue(toast().startsWith("Network error: "))
        }
        logIn(user.email!!, "password123")
        waitFor("EARN NOW")
        // The session must hold a token as well as the email, since later authenticated calls read
        // it from there.
        val saved = SessionManager(app).getUser()
        assertEquals(user.email, saved?.email)
        assertNotNull(saved?.token)
    }

    @Test
    fun signUpWithReferralCodeThenTakenEmail() {
        val referrer = TestBackend.newUser("Referrer")
        waitFor("Welcome Back")
        click("Sign Up")
        waitFor("Create Account")
        // Three values go into name, email and password; the fourth field, the referral code,
        // stays empty for this attempt.
        fill("Taken", referrer.email!!, "password123")
        click("Sign Up")
        assertEquals("The email has already been taken.", toast())
        TestBackend.offline {
            // The fields still hold the taken email, so the request fails at connection before the
            // server could reject it again.
            click("Sign Up")
            assertTrue(toast().startsWith("Network error: "))
        }
        val email = "new.${System.nanoTime()}@example.com"
        // Replaces the first three fields and puts the referrer's code into the fourth.
        fill("New Partner", email, "password123", referrer.referralCode!!)
        click("Sign Up")
        waitFor("EARN NOW")
        assertEquals(email, SessionManager(app).getUser()?.email)
        val invited = runBlocking { RetrofitBuilder.apiInterface.invite("Bearer ${referrer.token}", 1).body() }
        // Exactly one referral, the new email, shows the code was recorded and that neither the
        // taken-email attempt nor the offline one added an entry.
        assertEquals(listOf(email), invited?.data?.pagination?.referrals?.map { it.referredUser?.email })
    }

    @Test
    fun forgotPasswordOtpResetThenLogIn() {
        val user = TestBackend.newUser("Forgot")
        waitFor("Welcome Back")
        click("Forgot Password?")
        waitFor("Send Reset Link")
        // nanoTime makes an address that no registered user in the long-lived stub can have.
        fill("nobody.${System.nanoTime()}@example.com")
        click("Send Reset Link")
        assertEquals("We could not find a user with that email address.", toast())
        fill(user.email!!)
        click("Send Reset Link")
        waitFor("Enter OTP")
        // Re-reads the stub's outbox on each call; the "To: <email> " filter matters because the
        // outbox holds every test's mail, and the code is the text after "code: ".
        val codes = { TestBackend.start().outbox.filter { it.startsWith("To: ${user.email} ") }.map { it.substringAfter("code: ") } }
        // single() also asserts that exactly one code has been sent so far.
        val first = codes().single()
        click("Resend OTP")
        assertEquals("A verification code has been sent to your email.", toast())
        // After the resend there must be two entries; the last is the newest, and the first is
        // then expected to be refused.
        val second = codes().also { assertEquals(2, it.size) }.last()
        fill(first)
        click("Verify")
        assertEquals("The verification code is invalid.", toast())
        fill(second)
        click("Verify")
        waitFor("Create New Password")
        fill("newpass456", "newpass456")
        click("Reset Password")
        waitFor("Welcome Back")
        logIn(user.email!!, "newpass456")
        waitFor("EARN NOW")
        val old = runBlocking { RetrofitBuilder.apiInterface.login(LoginRequest(user.email!!, "password123")).body() }
        // The old password logging in through the API must now fail, proving the reset replaced
        // it.
        assertFalse(old!!.status)
    }

    private companion object {
        /**
         * Used both to configure the stub and to check the intent the update button starts.
         */
        const val LINK = "https://example.com/get/app?v=1.2"
    }
}
