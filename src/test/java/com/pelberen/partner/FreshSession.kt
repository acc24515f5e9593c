package com.pelberen.partner

import androidx.test.core.app.ApplicationProvider
import com.pelberen.partner.models.User
import com.pelberen.partner.session.SessionManager
import org.junit.rules.ExternalResource

/** Test rule: a fresh stub user (with an optional deposit) logged in before the activity starts. */
class FreshSession(private val name: String, private val deposit: String? = null) : ExternalResource() {
    lateinit var user: User

    override fun before() {
        user = TestBackend.newUser(name)
        deposit?.let { TestBackend.deposit(user, it) }
        SessionManager(ApplicationProvider.getApplicationContext()).saveUser(user)
    }
}
