package com.pelberen.partner

import androidx.lifecycle.ViewModelProvider
import com.pelberen.partner.models.SignUpRequest
import com.pelberen.partner.models.User
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import stubs.StubBackend
import java.util.concurrent.atomic.AtomicInteger

/**
 * Test helper: one stub backend (stubs/) on a free port, with the app's RetrofitBuilder pointed at
 * it through the "api.base.url" system property. Call start() before the app first uses
 * RetrofitBuilder. The stub's state lives as long as the JVM, so tests use fresh users.
 */
object TestBackend {
    private val backend: StubBackend by lazy { StubBackend().apply { start() } }
    private val users = AtomicInteger()

    fun start(): StubBackend = backend.also {
        System.setProperty("api.base.url", it.baseUrl)
        // AndroidViewModelFactory keeps one instance for the JVM, holding the first test's Application.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
            .apply { isAccessible = true }.set(null, null)
    }

    /** Runs [block] with the stub stopped, so the app's requests fail to connect; then serves on the same port again. */
    fun offline(block: () -> Unit) {
        val port = backend.port
        backend.stop()
        try {
            block()
        } finally {
            backend.start(port)
        }
    }

    /** Registers a fresh user through the app's own API client; the returned user carries its token. */
    fun newUser(name: String = "Tester"): User = runBlocking {
        start()
        val email = "tester${users.incrementAndGet()}.${System.nanoTime()}@example.com"
        val body = RetrofitBuilder.apiInterface.signUp(SignUpRequest(name, email, "password123")).body()
        check(body?.status == true) { "sign-up failed: ${body?.action}" }
        body!!.user!!
    }

    /** Recharges the user's balance; the stub approves deposits at once. */
    fun deposit(user: User, amount: String) = runBlocking {
        start()
        val screenshot = MultipartBody.Part.createFormData(
            "screenshot", "screenshot.png", PNG.toRequestBody("image/png".toMediaType())
        )
        val body = RetrofitBuilder.apiInterface.recharge(
            "Bearer ${user.token}", amount.toRequestBody("text/plain".toMediaType()), screenshot
        ).body()
        check(body?.status == true) { "deposit failed: ${body?.action}" }
    }

    private val PNG = byteArrayOf(0x89.toByte(), 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A)
}
