/*
 * Keeps the paged transaction list and its loading, error and paging state as Compose-observable
 * properties, filled by calls to RetrofitBuilder.apiInterface.transactions with a bearer token.
 * refresh starts over at page 1 and replaces the list. loadNextPage asks for currentPage + 1 and
 * appends the result. Each request runs in viewModelScope, and isLoading stays true from its start
 * until it finishes.
 */
package com.pelberen.partner.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelberen.partner.RetrofitBuilder
import com.pelberen.partner.models.Transaction
import kotlinx.coroutines.launch

class TransactionsViewModel : ViewModel() {
    var transactions by mutableStateOf<List<Transaction>>(emptyList())
        private set

    var isLoading by mutableStateOf(false)
        private set

    var error by mutableStateOf<String?>(null)
        private set

    var currentPage by mutableIntStateOf(1)
        private set

    var hasMorePages by mutableStateOf(true)
        private set

    var selectedFilter by mutableStateOf(TransactionFilter.ALL)

    fun loadTransactions(
        token: String,
        type: String,
        page: Int = 1,
        append: Boolean = false
    ) {
        viewModelScope.launch {
            isLoading = true
            error = null

            try {
                val response = RetrofitBuilder.apiInterface.transactions(
                    "Bearer $token",
                    type,
                    page
                )

                if (response.isSuccessful && response.body() != null) {
                    val body = response.body()
                    val newItems = body?.pagination?.transactions ?: emptyList()
                    // Appending keeps earlier pages, so 20 loaded items plus a 20-item page 2 give
                    // 40; without append the list is replaced.
                    transactions = if (append) transactions + newItems else newItems
                    currentPage = page
                    // An empty page sets hasMorePages to false, which stops loadNextPage, yet
                    // currentPage still moves to that page.
                    hasMorePages = newItems.isNotEmpty()
                    error = null
                } else {
                    // On failure the list and currentPage keep their previous values; the fixed
                    // message is used when no body is available.
                    error = response.body()?.action ?: "Failed to load transactions"
                }
            } catch (e: Exception) {
                error = e.message ?: "An error occurred"
            } finally {
                isLoading = false
            }
        }
    }

    fun loadNextPage(token: String?, type: String) {
        // A page is requested only while idle and while the last page was non-empty, and a null
        // token sends no request.
        if (!isLoading && hasMorePages) {
            token?.let {
                loadTransactions(it, type, currentPage + 1, append = true)
            }
        }
    }

    fun refresh(token: String?, type: String) {
        // The paging counters are reset even when the token is null, though no request is made in
        // that case.
        currentPage = 1
        hasMorePages = true
        token?.let {
            loadTransactions(it, type, page = 1, append = false)
        }
    }
}
