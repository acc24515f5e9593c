package com.pelberen.partner

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelberen.partner.models.LoginRequest
import com.pelberen.partner.session.SessionManager
import com.pelberen.partner.ui.MainActivity
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command, not a test: Robolectric plays the Android host. Without
 * -Dapi.base.url it starts the stub backend in-process. With -Dlogin=EMAIL:PASSWORD it logs that
 * user in through the app's API client and saves the session first, as an earlier run would have.
 * It launches MainActivity, waits until the app has left its splash, prints the texts on that
 * screen and writes a PNG screenshot (-Dscreenshot=PATH, default target/screen.png).
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun start() {
        if (System.getProperty("api.base.url") == null) TestBackend.start()
        System.getProperty("login")?.split(":", limit = 2)?.let { (email, password) ->
            val user = runBlocking { RetrofitBuilder.apiInterface.login(LoginRequest(email, password)).body()?.user }
            SessionManager(ApplicationProvider.getApplicationContext()).saveUser(checkNotNull(user) { "login failed" })
        }
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            rule.waitForIdle()
            val splash = texts()
            rule.waitUntil(timeoutMillis = 30_000) { texts() != splash }
            rule.waitForIdle()
            texts().forEach { println("screen: $it") }
            scenario.onActivity { activity ->
                val view = activity.window.decorView
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                val file = File(System.getProperty("screenshot") ?: "target/screen.png")
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("screenshot: ${file.absolutePath}")
            }
        }
    }

    private fun texts(): List<String> =
        generateSequence(listOf(rule.onRoot(useUnmergedTree = true).fetchSemanticsNode())) { level ->
            level.flatMap { it.children }.takeIf { it.isNotEmpty() }
        }.flatten().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }.toList()
}
