/*
 * Fetches splash settings from the API using the stored user's token, saves them through
 * SessionManager, and exposes them in settings for the splash screen to read after the call
 * returns. Login state comes from the same SessionManager.
 */
package com.pelberen.partner.ui

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import com.pelberen.partner.RetrofitBuilder
import com.pelberen.partner.models.SplashData
import com.pelberen.partner.session.SessionManager

class SplashViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Stays null unless the request succeeds with a true status and a non-null payload, which the
     * splash screen treats as no deletion and no update.
     */
    var settings: SplashData? = null
    private val sessionManager = SessionManager(application)

    fun isLoggedIn(): Boolean {
        return sessionManager.isLoggedIn()
    }

    /**
     * HTTP errors, a false status and thrown exceptions are logged and not rethrown, so the caller
     * continues to its navigation step.
     */
    suspend fun fetchSplashData() {
        try {
            val user = sessionManager.getUser()
            val token = "Bearer ${user?.token}"

            Log.d("SplashData", " ...")

            val response = RetrofitBuilder.apiInterface.splash(token)

            Log.d("SplashData", "Response received - isSuccessful: ${response.isSuccessful}")
            Log.d("SplashData", "Response code: ${response.code()}")
            Log.d("SplashData", "Response body status: ${response.body()?.status}")

            // Both the HTTP success code and the body's status flag must hold before the payload
            // is used.
            if (response.isSuccessful && response.body()?.status == true) {
                val splashData = response.body()?.splashData
                if (splashData != null) {
                    Log.d("SplashData", "Splash data received successfully")
                    Log.d("SplashData", "Splash data content: $splashData")
                    Log.d("SplashData", "Binance TRC20 Address: ${splashData.binanceTrc20Address}")

                    // settings is read back from the session after saving, so it holds what was
                    // stored rather than the raw response object.
                    sessionManager.saveSettings(splashData)
                    Log.d("SplashData", "Splash data saved to session manager")

                    // Verify saved data
                    settings=sessionManager.getSettings()
                    Log.d("SplashData", "Verification - Saved data: $settings")
                    Log.d("SplashData", "Verification - Binance address: ${settings?.binanceTrc20Address}")
                } else {
                    Log.w("SplashData", "Splash data is null in response body")
                }
            } else {
                Log.e("SplashData", "Request failed or status is false")
                Log.e("SplashData", "Response message: ${response.message()}")
                Log.e("SplashData", "Response error body: ${response.errorBody()?.string()}")
            }
        } catch (e: Exception) {
            Log.e("SplashData", "Exception occurred while fetching splash data", e)
            Log.e("SplashData", "Exception message: ${e.message}")
            Log.e("SplashData", "Exception stack trace: ${e.stackTraceToString()}")

        }
    }

}
