/*
 * Submits a recharge request: it checks the stored login, cleans and checks the typed amount,
 * copies the chosen screenshot into a cache file and uploads both as multipart form data with a
 * Bearer header. Progress and outcome are published as Compose state that a screen reads, with
 * private setters. The deposit address is read once from saved settings when the model is built.
 * After showing a result, the screen calls clearMessages and resetSuccess to return to idle.
 */
package com.pelberen.partner.ui

import android.app.Application
import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.pelberen.partner.RetrofitBuilder
import com.pelberen.partner.session.SessionManager
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class RechargeViewModel(application: Application) : AndroidViewModel(application) {

    private val context = application
    /**
     * Shared store that supplies both the saved settings for the address and the logged-in user
     * for the token.
     */
    private val sessionManager = SessionManager(context)

    var isLoading by mutableStateOf(false)
        private set
    var errorMessage by mutableStateOf<String?>(null)
        private set
    var successMessage by mutableStateOf<String?>(null)
        private set
    /**
     * Becomes true only when the server answers 2xx with status true, and stays true until
     * resetSuccess is called.
     */
    var rechargeSuccess by mutableStateOf(false)
        private set

    // Store Binance TRC20 address from settings
    var binanceAddress by mutableStateOf<String?>(null)
        private set

    init {
        loadBinanceAddress()
    }

    private fun loadBinanceAddress() {
        val settings = sessionManager.getSettings()
        // Null when no settings are saved or the field is absent; it is read only here, so a later
        // settings change is seen only by a new model.
        binanceAddress = settings?.binanceTrc20Address
    }

    fun submitRecharge(amount: String, screenshotUri: Uri?) {
        viewModelScope.launch {
            isLoading = true
            errorMessage = null
            successMessage = null
            // Each submission starts from a clean state so messages from an earlier attempt do not
            // linger.
            rechargeSuccess = false

            try {
                val user = sessionManager.getUser()
                val token = "Bearer ${user?.token}"

                // A null user or a null token both interpolate as the text null, so this one
                // comparison catches either case.
                if (token == "Bearer null") {
                    errorMessage = "Please login to continue"
                    isLoading = false
                    return@launch
                }

                // Remove $ and commas from amount
                val cleanAmount = amount.replace("$", "").replace(",", "").trim()

                // For example "$1,250.50" becomes "1250.50" and passes, while "abc" or an empty
                // field stops here before any file is copied or sent.
                if (cleanAmount.isEmpty() || cleanAmount.toDoubleOrNull() == null) {
                    errorMessage = "Please enter a valid amount"
                    isLoading = false
                    return@launch
                }

                if (screenshotUri == null) {
                    errorMessage = "Please upload payment screenshot"
                    isLoading = false
                    return@launch
                }

                // Create RequestBody for amount
                val amountBody = cleanAmount.toRequestBody("text/plain".toMediaTypeOrNull())

                // Get file from URI
                val file = getFileFromUri(screenshotUri)
                if (file == null) {
                    errorMessage = "Failed to read screenshot file"
                    isLoading = false
                    return@launch
                }

                val requestFile = file.asRequestBody("image/*".toMediaTypeOrNull())
                val screenshotPart = MultipartBody.Part.createFormData(
                    "screenshot",
                    file.name,
                    requestFile
                )

                // Call API; the cached copy is dropped once the upload is over
                val response = try {
                    RetrofitBuilder.apiInterface.recharge(
                        token,
                        amountBody,
                        screenshotPart
                    )
                } finally {
                    file.delete()
                }

                // A non-2xx reply such as 500 shows "Server error: 500"; a 2xx reply whose body is
                // missing or has status false shows the server's action text or a default.
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null && body.status) {
                        successMessage = body.action ?: "Recharge request submitted successfully."
                        rechargeSuccess = true
                    } else {
                        errorMessage = body?.action ?: "Failed to submit recharge request"
                    }
                } else {
                    errorMessage = "Server error: ${response.code()}"
                }
            } catch (e: Exception) {
                // Any exception from the copy or the API call ends here, after the inner finally
                // has already removed the cache file.
                errorMessage = "Network error: ${e.message}"
                e.printStackTrace()
            } finally {
                // Runs on every path, including the early returns above, so the loading flag is
                // always cleared.
                isLoading = false
            }
        }
    }

    private fun getFileFromUri(uri: Uri): File? {
        return try {
            context.contentResolver.openInputStream(uri).use { inputStream ->
                val tempFile = File.createTempFile("screenshot", ".jpg", context.cacheDir)
                FileOutputStream(tempFile).use { outputStream ->
                    inputStream?.copyTo(outputStream)
                }
                tempFile
            }
        } catch (e: Exception) {
            // Read or write failures return null, which submitRecharge reports as a failed
            // screenshot read.
            e.printStackTrace()
            null
        }
    }

    fun clearMessages() {
        successMessage = null
        errorMessage = null
    }

    fun resetSuccess() {
        rechargeSuccess = false
    }
}
