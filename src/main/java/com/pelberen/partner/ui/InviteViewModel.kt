/*
 * Loads the user's referrals one page at a time from the API, using the stored user's token. The
 * list, referral code and paging flags are Compose state that the UI reads and only fetchReferrals
 * updates.
 */
package com.pelberen.partner.ui

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.pelberen.partner.RetrofitBuilder
import com.pelberen.partner.models.Referral
import com.pelberen.partner.session.SessionManager
import kotlinx.coroutines.launch

class InviteViewModel(application: Application) : AndroidViewModel(application) {

    private val sessionManager = SessionManager(application)

    /**
     * Grows as pages arrive, and is replaced whenever the server reports page 1.
     */
    var referrals by mutableStateOf<List<Referral>>(emptyList())
        private set

    var referralCode by mutableStateOf("")
        private set

    var isLoading by mutableStateOf(false)
        private set

    var canLoadMore by mutableStateOf(true)
        private set

    var errorMessage by mutableStateOf<String?>(null)

    /**
     * Next page to request. After each successful response it becomes the server's current page
     * plus one.
     */
    private var currentPage = 1
    private var lastPage = 1

    fun fetchReferrals() {
        // Skips the call while a request is running or after the last page, so repeated scroll
        // triggers don't load duplicate pages.
        if (isLoading || !canLoadMore) return

        viewModelScope.launch {
            isLoading = true
            try {
                val token = "Bearer ${sessionManager.getUser()?.token}"
                val response = RetrofitBuilder.apiInterface.invite(token, currentPage)

                // A non-successful response changes no state and sets no error, so the next call
                // asks for the same page again.
                if (response.isSuccessful) {
                    val body = response.body()
                    referralCode = body?.data?.user?.referralCode ?: ""
                    val newList = body?.data?.pagination?.referrals ?: emptyList()

                    lastPage = body?.data?.pagination?.lastPage ?: 1
                    currentPage = body?.data?.pagination?.currentPage ?: 1

                    // The first page replaces the list, later pages are appended
                    referrals = if (currentPage == 1) newList else referrals + newList
                    // With currentPage 2 and lastPage 3, the new items are appended, canLoadMore
                    // stays true and the next call requests page 3.
                    canLoadMore = currentPage < lastPage
                    currentPage++
                }
            } catch (e: Exception) {
                errorMessage = "Network error: ${e.message}"
            } finally {
                isLoading = false
            }
        }
    }
}
