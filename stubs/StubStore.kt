// Stand-in for the app's backend, which cannot be had here: the in-memory state and rules behind
// the stub REST server (StubBackend.kt). Written from the app's callers only (ApiInterface, the
// models' JSON keys, the view models); it is not the real service.
package stubs

import java.math.BigDecimal
import java.math.RoundingMode
import java.security.SecureRandom
import java.time.Instant
import java.time.ZoneId
import java.time.temporal.ChronoUnit

/** One answer: becomes {"status", "title", "action", "errors", "data"}. */
internal class Reply(
    val status: Boolean,
    val action: String?,
    val data: Any? = null,
    val errors: List<Pair<String, String>> = emptyList(),
)

internal class Account(
    val id: Int, val name: String, val email: String, var password: String,
    val referralCode: String, val referrer: Account?, val createdAt: Instant,
) {
    var balance: BigDecimal = BigDecimal.ZERO
    var lastEarnedAt: Instant? = null
    var updatedAt: Instant = createdAt
}

internal class Plan(
    val id: Int, val name: String, val price: BigDecimal, val rate: BigDecimal,
    val days: Long, val referralBonus: BigDecimal, val description: String,
)

internal class Holding(val id: Int, val user: Account, val plan: Plan, val at: Instant) {
    val expiresAt: Instant = at.plus(plan.days, ChronoUnit.DAYS)
    fun active(now: Instant) = now.isBefore(expiresAt)
}

internal class Txn(
    val id: Int, val user: Account, val type: String, val amount: BigDecimal, val status: String,
    val at: Instant, val channel: String, val walletAddress: String? = null, val note: String? = null,
    val screenshotPath: String? = null, val processedAt: Instant? = null,
)

internal class Earning(
    val id: Int, val holding: Holding, val amount: BigDecimal,
    val before: BigDecimal, val after: BigDecimal, val at: Instant,
)

internal class Referral(val id: Int, val referrer: Account, val referred: Account, val at: Instant)

internal class ResetCode(val code: String, var verified: Boolean = false)

internal fun BigDecimal.money(): String = setScale(2, RoundingMode.HALF_UP).toPlainString()
internal fun Instant.stamp(): String = truncatedTo(ChronoUnit.SECONDS).toString() // e.g. 2026-01-05T10:00:00Z

private fun ok(action: String, data: Any? = null) = Reply(true, action, data)
private fun fail(action: String, vararg errors: Pair<String, String>) = Reply(false, action, null, errors.toList())

internal class StubStore(private val settings: StubSettings, private val mail: (String) -> Unit) {
    private val started = Instant.now()
    private val random = SecureRandom()
    private val users = mutableListOf<Account>()
    private val tokens = mutableMapOf<String, Account>()
    private val holdings = mutableListOf<Holding>()
    private val txns = mutableListOf<Txn>()
    private val earnings = mutableListOf<Earning>()
    private val referrals = mutableListOf<Referral>()
    private val resetCodes = mutableMapOf<String, ResetCode>()
    private val plans = listOf(
        Plan(1, "Starter", BigDecimal("100.00"), BigDecimal("2.00"), 30, BigDecimal("5.00"), "A small package to begin with."),
        Plan(2, "Silver", BigDecimal("500.00"), BigDecimal("2.50"), 60, BigDecimal("25.00"), "A larger package with a higher daily rate."),
        Plan(3, "Gold", BigDecimal("1000.00"), BigDecimal("3.00"), 90, BigDecimal("50.00"), "The largest package with the highest daily rate."),
    )

    fun userFor(authorization: String?): Account? =
        authorization?.removePrefix("Bearer ")?.let { tokens[it] }

    private fun findByEmail(email: String?) = users.firstOrNull { it.email.equals(email?.trim(), ignoreCase = true) }

    private fun newToken(user: Account): String {
        val token = List(40) { TOKEN_CHARS[random.nextInt(TOKEN_CHARS.length)] }.joinToString("")
        tokens[token] = user
        return token
    }

    private fun newReferralCode(): String {
        while (true) {
            val code = List(8) { CODE_CHARS[random.nextInt(CODE_CHARS.length)] }.joinToString("")
            if (users.none { it.referralCode == code }) return code
        }
    }

    // ---------------- auth ----------------

    fun register(name: String?, email: String?, password: String?, referralCode: String?): Reply {
        val errors = mutableListOf<Pair<String, String>>()
        if (name.isNullOrBlank()) errors += "name" to "The name field is required."
        if (email.isNullOrBlank() || !EMAIL.matches(email.trim())) errors += "email" to "A valid email address is required."
        else if (findByEmail(email) != null) errors += "email" to "The email has already been taken."
        if (password == null || password.length < 8) errors += "password" to "The password must be at least 8 characters."
        val referrer = referralCode?.trim()?.takeIf { it.isNotEmpty() }?.let { code ->
            users.firstOrNull { it.referralCode.equals(code, ignoreCase = true) }
                ?: run { errors += "referralCode" to "The referral code is invalid."; null }
        }
        if (errors.isNotEmpty()) return fail(errors.first().second, *errors.toTypedArray())
        val now = Instant.now()
        val user = Account(users.size + 1, name!!.trim(), email!!.trim(), password!!, newReferralCode(), referrer, now)
        users += user
        if (referrer != null) referrals += Referral(referrals.size + 1, referrer, user, now)
        return ok("Registration successful.", userJson(user, newToken(user)))
    }

    fun login(email: String?, password: String?): Reply {
        val user = findByEmail(email)
        if (user == null || user.password != password) return fail("Invalid email or password.")
        return ok("Login successful.", userJson(user, newToken(user)))
    }

    fun logout(authorization: String?): Reply {
        tokens.remove(authorization?.removePrefix("Bearer "))
        return ok("Logged out successfully.")
    }

    fun forgotPassword(email: String?): Reply {
        val user = findByEmail(email) ?: return fail("We could not find a user with that email address.")
        val code = (100000 + random.nextInt(900000)).toString()
        resetCodes[user.email.lowercase()] = ResetCode(code)
        mail("To: ${user.email} code: $code")
        return ok("A verification code has been sent to your email.")
    }

    fun verifyOtp(email: String?, otp: String?): Reply {
        val entry = resetCodes[email?.trim()?.lowercase()]
        if (entry == null || otp?.trim() != entry.code) return fail("The verification code is invalid.")
        entry.verified = true
        return ok("Code verified.")
    }

    fun resetPassword(email: String?, newPassword: String?): Reply {
        val key = email?.trim()?.lowercase()
        val user = findByEmail(email)
        if (user == null || resetCodes[key]?.verified != true) return fail("Please verify the code sent to your email first.")
        if (newPassword == null || newPassword.length < 8) {
            return fail("The password must be at least 8 characters.", "newPassword" to "The password must be at least 8 characters.")
        }
        user.password = newPassword
        user.updatedAt = Instant.now()
        resetCodes.remove(key)
        return ok("Your password has been reset.")
    }

    // ---------------- app ----------------

    fun splash(user: Account?): Reply = ok("Settings loaded.", linkedMapOf(
        "binance_trc20_address" to settings.binanceTrc20Address,
        "withdraw_tax" to settings.withdrawTax,
        "current_version" to settings.currentVersion,
        "new_version" to settings.newVersion,
        "update_link" to settings.updateLink,
        "is_delete" to settings.isDelete,
        "whatsapp_number" to settings.whatsappNumber,
        "telegram_username" to settings.telegramUsername,
        "user" to user?.let { userJson(it) },
    ))

    fun home(user: Account): Reply {
        val now = Instant.now()
        val mine = holdings.filter { it.user == user }
        val myEarnings = earnings.filter { it.holding.user == user }
        val today = myEarnings.filter { sameDay(it.at, now) }
        val invested = txns.filter { it.user == user && it.type == "purchase" }.sumOf { it.amount }
        val withdrawable = (user.balance - tax()).max(BigDecimal.ZERO)
        return ok("Home loaded.", linkedMapOf(
            "user" to userJson(user),
            "metrics" to linkedMapOf(
                "today_earning" to today.sumOf { it.amount }.money(),
                "total_earning" to myEarnings.sumOf { it.amount }.money(),
                "referral_count" to referrals.count { it.referrer == user },
                "active_packages_count" to mine.count { it.active(now) },
                "balance" to user.balance.money(),
                "total_investment" to invested.toInt(),
                "withdrawable_amount" to withdrawable.money(),
            ),
            "packages" to catalogue(user),
            "recent_earnings" to myEarnings.asReversed().take(5).map(::earningJson),
            "recent_transactions" to txns.filter { it.user == user }.asReversed().take(5).map(::txnJson),
            "can_earn" to canEarn(user, now),
            "package_expired" to (mine.isNotEmpty() && mine.none { it.active(now) }),
        ))
    }

    fun packages(user: Account): Reply = ok("Packages loaded.", linkedMapOf(
        "packages" to catalogue(user),
        "activeUserPackages" to activeHoldings(user, Instant.now()).map(::holdingJson),
    ))

    fun purchase(user: Account, planId: Int?): Reply {
        val plan = plans.firstOrNull { it.id == planId } ?: return fail("Package not found.")
        val now = Instant.now()
        if (activeHoldings(user, now).any { it.plan == plan }) return fail("You already own this package.")
        if (user.balance < plan.price) return fail("Insufficient balance. Please recharge your account.")
        user.balance -= plan.price
        user.updatedAt = now
        holdings += Holding(holdings.size + 1, user, plan, now)
        txns += Txn(txns.size + 1, user, "purchase", plan.price, "completed", now, "balance",
            note = "Purchase of ${plan.name} package", processedAt = now)
        return ok("${plan.name} package purchased successfully.")
    }

    fun earnNow(user: Account): Reply {
        val now = Instant.now()
        val active = activeHoldings(user, now)
        if (active.isEmpty()) return fail("You have no active package. Purchase a package to start earning.")
        if (user.lastEarnedAt?.let { sameDay(it, now) } == true) {
            return fail("Daily earning already claimed. Come back after 12:01 AM.")
        }
        var total = BigDecimal.ZERO
        for (holding in active) {
            val amount = (holding.plan.price * holding.plan.rate).divide(HUNDRED, 2, RoundingMode.HALF_UP)
            val before = user.balance
            user.balance += amount
            earnings += Earning(earnings.size + 1, holding, amount, before, user.balance, now)
            total += amount
        }
        user.lastEarnedAt = now
        user.updatedAt = now
        return ok("You earned $${total.money()} today.")
    }

    fun withdraw(user: Account, amountText: String?, walletAddress: String?): Reply {
        val amount = amountText?.trim()?.toBigDecimalOrNull()?.takeIf { it > BigDecimal.ZERO }
            ?: return fail("Please enter a valid amount.", "amount" to "The amount must be a positive number.")
        if (walletAddress.isNullOrBlank()) {
            return fail("Please enter a wallet address.", "wallet_address" to "The wallet address field is required.")
        }
        val total = amount + tax()
        if (total > user.balance) return fail("Insufficient balance: $${amount.money()} plus $${tax().money()} tax exceeds your balance.")
        val now = Instant.now()
        user.balance -= total
        user.updatedAt = now
        txns += Txn(txns.size + 1, user, "withdrawal", amount, "pending", now, "binance_trc20",
            walletAddress = walletAddress.trim(), note = "Withdraw tax: ${tax().money()}")
        return ok("Withdrawal request submitted. It will be processed soon.")
    }

    fun recharge(user: Account, amountText: String?, fileName: String?, fileSize: Int): Reply {
        val amount = amountText?.trim()?.toBigDecimalOrNull()?.takeIf { it > BigDecimal.ZERO }
            ?: return fail("Please enter a valid amount.", "amount" to "The amount must be a positive number.")
        if (fileName == null || fileSize == 0) {
            return fail("Please upload the payment screenshot.", "screenshot" to "The screenshot field is required.")
        }
        val now = Instant.now()
        val id = txns.size + 1
        // Standing in for the back office: the deposit is approved at once and credited.
        user.balance += amount
        user.updatedAt = now
        txns += Txn(id, user, "deposit", amount, "approved", now, "binance_trc20",
            screenshotPath = "screenshots/$id-${fileName.substringAfterLast('/')}", processedAt = now)
        return ok("Recharge of $${amount.money()} approved.")
    }

    fun invite(user: Account, page: Int): Reply {
        val mine = referrals.filter { it.referrer == user }.asReversed()
        return ok("Referrals loaded.", linkedMapOf(
            "user" to userJson(user),
            "referrals" to paginate(mine, page) { r ->
                linkedMapOf(
                    "id" to r.id, "code" to user.referralCode, "user_id" to user.id,
                    "referred_user_id" to r.referred.id, "referred_user" to userJson(r.referred),
                    "status" to "active", "created_at" to r.at.stamp(),
                )
            },
        ))
    }

    fun transactions(user: Account, type: String, page: Int): Reply {
        if (type !in listOf("all", "deposit", "withdrawal")) return fail("Unknown transaction type: $type.")
        val mine = txns.filter { it.user == user && (type == "all" || it.type == type) }.asReversed()
        return ok("Transactions loaded.", paginate(mine, page, ::txnJson))
    }

    // ---------------- helpers ----------------

    private fun tax() = settings.withdrawTax.toBigDecimalOrNull() ?: BigDecimal.ZERO

    private fun sameDay(a: Instant, b: Instant): Boolean =
        a.atZone(ZoneId.systemDefault()).toLocalDate() == b.atZone(ZoneId.systemDefault()).toLocalDate()

    private fun activeHoldings(user: Account, now: Instant) = holdings.filter { it.user == user && it.active(now) }

    private fun canEarn(user: Account, now: Instant) =
        activeHoldings(user, now).isNotEmpty() && user.lastEarnedAt?.let { sameDay(it, now) } != true

    private fun <T> paginate(items: List<T>, page: Int, json: (T) -> Any): Map<String, Any> {
        val last = maxOf(1, (items.size + PAGE_SIZE - 1) / PAGE_SIZE)
        val current = page.coerceAtLeast(1)
        return linkedMapOf(
            "current_page" to current, "last_page" to last, "per_page" to PAGE_SIZE, "total" to items.size,
            "data" to items.drop((current - 1) * PAGE_SIZE).take(PAGE_SIZE).map(json),
        )
    }

    private fun catalogue(user: Account): List<Map<String, Any?>> {
        val owned = activeHoldings(user, Instant.now()).map { it.plan }
        return plans.map { planJson(it) + ("is_purchase" to (it in owned)) }
    }

    private fun planJson(p: Plan) = linkedMapOf(
        "id" to p.id, "name" to p.name, "slug" to p.name.lowercase(), "description" to p.description,
        "price" to p.price.money(), "earning_rate" to p.rate.money(), "duration_days" to p.days.toInt(),
        "referral_bonus" to p.referralBonus.money(), "is_active" to true, "display_order" to p.id,
        "created_at" to started.stamp(), "updated_at" to started.stamp(),
    )

    private fun holdingJson(h: Holding) = linkedMapOf(
        "id" to h.id, "user_id" to h.user.id, "package_id" to h.plan.id,
        "status" to if (h.active(Instant.now())) "active" else "expired",
        "activated_at" to h.at.stamp(), "expires_at" to h.expiresAt.stamp(),
        "created_at" to h.at.stamp(), "updated_at" to h.at.stamp(), "package" to planJson(h.plan),
    )

    private fun userJson(u: Account, token: String? = null): Map<String, Any?> {
        val now = Instant.now()
        val active = activeHoldings(u, now)
        return linkedMapOf(
            "id" to u.id, "name" to u.name, "email" to u.email, "role" to "user",
            "balance" to u.balance.money(), "referral_code" to u.referralCode,
            "referred_by" to u.referrer?.referralCode, "is_disabled" to false,
            "current_package_id" to active.lastOrNull()?.plan?.id,
            "active_user_packages" to active.map(::holdingJson), "canEarn" to canEarn(u, now),
            "last_earned_at" to u.lastEarnedAt?.stamp(),
            "created_at" to u.createdAt.stamp(), "updated_at" to u.updatedAt.stamp(), "token" to token,
        )
    }

    private fun txnJson(t: Txn) = linkedMapOf(
        "id" to t.id, "user_id" to t.user.id, "type" to t.type, "amount" to t.amount.money(),
        "status" to t.status, "currency" to "USDT", "payment_channel" to t.channel,
        "wallet_address" to t.walletAddress, "note" to t.note, "screenshot_path" to t.screenshotPath,
        "processed_at" to t.processedAt?.stamp(), "created_at" to t.at.stamp(), "updated_at" to t.at.stamp(),
    )

    private fun earningJson(e: Earning) = linkedMapOf(
        "id" to e.id, "user_id" to e.holding.user.id, "user_package_id" to e.holding.id,
        "package_id" to e.holding.plan.id, "amount" to e.amount.money(), "percentage" to e.holding.plan.rate.money(),
        "balance_before" to e.before.money(), "balance_after" to e.after.money(), "source" to "package",
        "note" to "Daily earning from ${e.holding.plan.name}", "created_at" to e.at.stamp(), "updated_at" to e.at.stamp(),
    )

    private companion object {
        const val PAGE_SIZE = 10
        val HUNDRED = BigDecimal(100)
        val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
        const val TOKEN_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
        const val CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"
    }
}
