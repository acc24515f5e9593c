// Stand-in for the app's backend, which cannot be had here: a small in-memory REST server on
// 127.0.0.1 serving the 15 endpoints of ApiInterface, written from the app's callers only. It is
// not the real service. Rules and state live in StubStore.kt; this file does the HTTP side.
package stubs

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList

/** The values that app/splash hands out; the defaults match the app's version 1.0, so no update prompt. */
class StubSettings(
    var binanceTrc20Address: String = "TStubDepositAddress0000000000000000",
    var withdrawTax: String = "2.00",
    var currentVersion: String = "1.0",
    var newVersion: String = "1.0",
    var updateLink: String = "https://app-updates.example/latest",
    var isDelete: Boolean = false,
    var whatsappNumber: String = "+10000000000",
    var telegramUsername: String = "partner_support",
)

class StubBackend(val settings: StubSettings = StubSettings()) {
    private val gson = GsonBuilder().create()
    private val mails = CopyOnWriteArrayList<String>()
    private val store = StubStore(settings) { mail -> println(mail); mails += mail }
    private var server: HttpServer? = null

    /** The "mails" sent so far, e.g. "To: a@b.c code: 123456". */
    val outbox: List<String> get() = mails.toList()
    val port: Int get() = server?.address?.port ?: error("StubBackend is not started")
    val baseUrl: String get() = "http://127.0.0.1:$port/"

    /** Starts serving on 127.0.0.1; port 0 picks a free port. */
    fun start(port: Int = 0) {
        check(server == null) { "StubBackend already started" }
        server = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0).apply {
            createContext("/") { exchange -> exchange.use { handle(it) } }
            start()
        }
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(ex: HttpExchange) {
        val (code, reply) = try {
            synchronized(store) { route(ex) }
        } catch (e: Exception) {
            500 to Reply(false, "Server error: ${e.message}")
        }
        val body = gson.toJson(linkedMapOf(
            "status" to reply.status,
            "title" to when { code == 401 -> "Unauthenticated"; reply.status -> "Success"; else -> "Error" },
            "action" to reply.action,
            "errors" to reply.errors.map { (field, message) -> mapOf("field" to field, "message" to message) },
            "data" to reply.data,
        )).toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(code, body.size.toLong())
        ex.responseBody.write(body)
    }

    private fun route(ex: HttpExchange): Pair<Int, Reply> {
        val method = ex.requestMethod
        val path = ex.requestURI.path.trim('/')
        val query = formDecode(ex.requestURI.rawQuery)
        val bytes = ex.requestBody.readBytes()
        val auth = ex.requestHeaders.getFirst("Authorization")
        fun json(): JsonObject = runCatching { JsonParser.parseString(String(bytes)).asJsonObject }.getOrNull() ?: JsonObject()
        fun JsonObject.str(key: String): String? = get(key)?.takeUnless { it.isJsonNull }?.asString

        val open = when {
            method == "POST" && path == "user/auth/register" -> json().run {
                store.register(str("name"), str("email"), str("password"), str("referralCode"))
            }
            method == "POST" && path == "user/auth/login" -> json().run { store.login(str("email"), str("password")) }
            method == "POST" && path == "user/auth/forgot/password" -> store.forgotPassword(json().str("email"))
            method == "POST" && path == "user/auth/otp/verify" -> json().run { store.verifyOtp(str("email"), str("otp")) }
            method == "POST" && path == "user/auth/new/password" -> json().run {
                store.resetPassword(str("email"), str("newPassword"))
            }
            method == "GET" && path == "app/splash" -> store.splash(store.userFor(auth))
            else -> null
        }
        if (open != null) return 200 to open
        if (!path.startsWith("user/")) return 404 to Reply(false, "Not found: $method /$path")

        val user = store.userFor(auth) ?: return 401 to Reply(false, "Unauthenticated.")
        val page = query["page"]?.toIntOrNull() ?: 1
        val reply = when {
            method == "GET" && path == "user/home" -> store.home(user)
            method == "POST" && path == "user/auth/logout" -> store.logout(auth)
            method == "GET" && path == "user/package" -> store.packages(user)
            method == "GET" && path.startsWith("user/package/purchase/") ->
                store.purchase(user, path.substringAfterLast('/').toIntOrNull())
            method == "GET" && path == "user/earn/now" -> store.earnNow(user)
            method == "POST" && path == "user/withdraw/create" -> formDecode(String(bytes)).let {
                store.withdraw(user, it["amount"], it["wallet_address"])
            }
            method == "POST" && path == "user/recharge/create" -> {
                val parts = multipart(ex.requestHeaders.getFirst("Content-Type"), bytes)
                val shot = parts["screenshot"]
                store.recharge(user, parts["amount"]?.text(), shot?.fileName, shot?.content?.size ?: 0)
            }
            method == "GET" && path == "user/invite" -> store.invite(user, page)
            method == "GET" && path.startsWith("user/transaction/") -> store.transactions(user, path.substringAfterLast('/'), page)
            else -> return 404 to Reply(false, "Not found: $method /$path")
        }
        return 200 to reply
    }

    private fun formDecode(text: String?): Map<String, String> =
        text.orEmpty().split('&').filter { it.isNotEmpty() }.associate { pair ->
            val key = pair.substringBefore('=')
            URLDecoder.decode(key, Charsets.UTF_8) to URLDecoder.decode(pair.substringAfter('=', ""), Charsets.UTF_8)
        }

    private class Part(val fileName: String?, val content: ByteArray) {
        fun text() = String(content, Charsets.UTF_8)
    }

    /** Splits a multipart/form-data body on the boundary named in its Content-Type. */
    private fun multipart(contentType: String?, body: ByteArray): Map<String, Part> {
        val boundary = contentType?.substringAfter("boundary=", "")?.substringBefore(';')?.trim('"', ' ')
        if (boundary.isNullOrEmpty()) return emptyMap()
        // ISO-8859-1 maps every byte to one char, so file bytes survive the round trip.
        val text = String(body, Charsets.ISO_8859_1)
        val parts = mutableMapOf<String, Part>()
        for (chunk in text.split("--$boundary").drop(1)) {
            if (chunk.startsWith("--")) break
            val headers = chunk.substringBefore("\r\n\r\n")
            val content = chunk.substringAfter("\r\n\r\n", "").removeSuffix("\r\n")
            val disposition = headers.lines().firstOrNull { it.startsWith("Content-Disposition", ignoreCase = true) } ?: continue
            val name = Regex("""\bname="([^"]*)"""").find(disposition)?.groupValues?.get(1) ?: continue
            val fileName = Regex("""filename="([^"]*)"""").find(disposition)?.groupValues?.get(1)
            parts[name] = Part(fileName, content.toByteArray(Charsets.ISO_8859_1))
        }
        return parts
    }
}

/** Runs the stub by itself: -Dstub.port=8080, and -Dstub.<setting>=value for any StubSettings field. */
fun main(args: Array<String>) {
    val s = StubSettings()
    fun prop(name: String, set: (String) -> Unit) = System.getProperty("stub.$name")?.let(set)
    prop("binanceTrc20Address") { s.binanceTrc20Address = it }
    prop("withdrawTax") { s.withdrawTax = it }
    prop("currentVersion") { s.currentVersion = it }
    prop("newVersion") { s.newVersion = it }
    prop("updateLink") { s.updateLink = it }
    prop("isDelete") { s.isDelete = it.toBoolean() }
    prop("whatsappNumber") { s.whatsappNumber = it }
    prop("telegramUsername") { s.telegramUsername = it }
    val backend = StubBackend(s)
    backend.start(System.getProperty("stub.port")?.toInt() ?: 8080)
    println("Stub backend running at ${backend.baseUrl} (Ctrl+C to stop)")
    Thread.currentThread().join()
}
