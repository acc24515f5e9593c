package com.pelberen.partner.dashboard

import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.pelberen.partner.TestBackend
import com.pelberen.partner.models.User
import com.pelberen.partner.session.SessionManager
import org.junit.rules.ExternalResource

/** Test rule: a fresh stub user (with an optional deposit) logged in before the activity starts. */
internal class FreshSession(private val name: String, private val deposit: String? = null) : ExternalResource() {
    lateinit var user: User

    override fun before() {
        // Each Robolectric test has a new Application, but AndroidViewModelFactory keeps the first
        // one it saw, and view models would read that test's session.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
            .apply { isAccessible = true }.set(null, null)
        TestBackend.start()
        user = TestBackend.newUser(name)
        deposit?.let { TestBackend.deposit(user, it) }
        SessionManager(ApplicationProvider.getApplicationContext()).saveUser(user)
    }
}
