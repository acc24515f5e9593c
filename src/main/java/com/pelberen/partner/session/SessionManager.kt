/*
 * Keeps the signed-in user and the splash settings as Gson JSON strings in the private
 * "user_session" SharedPreferences file. saveUser writes the user and sets the logged-in flag.
 * updateUser merges a partial user into the stored one and saves the result through saveUser. The
 * read methods decode the stored JSON on each call, and logout wipes the whole file.
 */
package com.pelberen.partner.session

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.pelberen.partner.models.SplashData
import com.pelberen.partner.models.User

class SessionManager(context: Context) {

    private val prefs: SharedPreferences =
        context.getSharedPreferences("user_session", Context.MODE_PRIVATE)

    /**
     * All write methods share this one Editor, created at construction; each ends with apply,
     * which updates the in-memory values at once and writes to disk in the background.
     */
    private val editor = prefs.edit()

    private val gson = Gson()

    companion object {
        private const val KEY_USER = "user"
        private const val KEY_IS_LOGGED_IN = "is_logged_in"
        private const val KEY_SETTINGS = "settings"
    }

    /** ------------------ USER ------------------ **/
    fun saveUser(user: User) {
        val userJson = gson.toJson(user)
        editor.putString(KEY_USER, userJson)
        editor.putBoolean(KEY_IS_LOGGED_IN, true)
        editor.apply()
    }

    fun getUser(): User? {
        val userJson = prefs.getString(KEY_USER, null)
        // With no stored user the string is null, and Gson returns null for null input, so callers
        // get null instead of an exception.
        return gson.fromJson(userJson, User::class.java)
    }

    fun updateUser(updatedUser: User) {
        // With no stored user there is nothing to merge into, so the update is dropped and nothing
        // is saved.
        val currentUser = getUser() ?: return

        // Create a new User instance by merging, prioritizing non-null new values
        val mergedUser = User(
            role = if (updatedUser.role != null) updatedUser.role else currentUser.role,
            lastEarnedAt = if (updatedUser.lastEarnedAt != null) updatedUser.lastEarnedAt else currentUser.lastEarnedAt,
            isDisabled = if (updatedUser.isDisabled != null) updatedUser.isDisabled else currentUser.isDisabled,
            createdAt = if (updatedUser.createdAt != null) updatedUser.createdAt else currentUser.createdAt,
            emailVerifiedAt = if (updatedUser.emailVerifiedAt != null) updatedUser.emailVerifiedAt else currentUser.emailVerifiedAt,
            withdrawBlockedAt = if (updatedUser.withdrawBlockedAt != null) updatedUser.withdrawBlockedAt else currentUser.withdrawBlockedAt,
            wallets = if (updatedUser.wallets != null) updatedUser.wallets else currentUser.wallets,
            token = if (updatedUser.token != null) updatedUser.token else currentUser.token,
            balance = if (updatedUser.balance != null) updatedUser.balance else currentUser.balance,
            updatedAt = if (updatedUser.updatedAt != null) updatedUser.updatedAt else currentUser.updatedAt,
            activeUserPackages = if (updatedUser.activeUserPackages != null) updatedUser.activeUserPackages else currentUser.activeUserPackages,
            canEarn = if (updatedUser.canEarn != null) updatedUser.canEarn else currentUser.canEarn,
            withdrawBlockReason = if (updatedUser.withdrawBlockReason != null) updatedUser.withdrawBlockReason else currentUser.withdrawBlockReason,
            referralCode = if (updatedUser.referralCode != null) updatedUser.referralCode else currentUser.referralCode,
            name = if (updatedUser.name != null) updatedUser.name else currentUser.name,
            id = if (updatedUser.id != null) updatedUser.id else currentUser.id,
            currentPackageId = if (updatedUser.currentPackageId != null) updatedUser.currentPackageId else currentUser.currentPackageId,
            referredBy = if (updatedUser.referredBy != null) updatedUser.referredBy else currentUser.referredBy,
            email = if (updatedUser.email != null) updatedUser.email else currentUser.email
        )
        // A null field in updatedUser keeps the stored value, so no field can be cleared here;
        // e.g. stored name "A" plus an update with name null and balance 5 saves name "A" and
        // balance 5. saveUser also sets the logged-in flag to true again.
        saveUser(mergedUser)
    }

    fun isLoggedIn(): Boolean {
        // False until saveUser has run, and false again after logout, because the default is used
        // when the key is absent.
        return prefs.getBoolean(KEY_IS_LOGGED_IN, false)
    }

    /** ------------------ SETTINGS (SPLASH) ------------------ **/
    fun saveSettings(splashData: SplashData) {
        val settingsJson = gson.toJson(splashData)
        editor.putString(KEY_SETTINGS, settingsJson)
        editor.apply()
    }

    fun getSettings(): SplashData? {
        val settingsJson = prefs.getString(KEY_SETTINGS, null)
        // Null when no settings have been saved yet or after logout.
        return gson.fromJson(settingsJson, SplashData::class.java)
    }

    /** ------------------ LOGOUT ------------------ **/
    fun logout() {
        // Removes every key in this file, so the splash settings go along with the user and the
        // login flag.
        editor.clear()
        editor.apply()
    }
}
