/*
 * Loads dashboard data from the home API in the view model scope and exposes the last response and
 * a loading flag as Compose state for the UI. Each fetch sends the stored user's token as a Bearer
 * header and, when the body reports a true status, saves the returned user back to the session.
 */
package com.pelberen.partner.ui

import android.app.Application
import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.pelberen.partner.RetrofitBuilder
import com.pelberen.partner.models.HomeResponse
import com.pelberen.partner.session.SessionManager
import kotlinx.coroutines.launch

class DashboardViewModel(application: Application) : AndroidViewModel(application) {

	private val sessionManager = SessionManager(application)
	
	var homeResponse by mutableStateOf<HomeResponse?>(null)
		private set
	var isLoading by mutableStateOf(false)
		private set

	fun fetchHomeData() {
		viewModelScope.launch {
			isLoading = true
			try {
				val token = "Bearer ${sessionManager.getUser()?.token}"
				val response = RetrofitBuilder.apiInterface.home(token)
				// A non-2xx response leaves homeResponse unchanged and logs nothing.
				if (response.isSuccessful) {
					homeResponse = response.body()
					if (homeResponse?.status == true) {
						homeResponse?.data?.user?.let { user ->
							sessionManager.updateUser(user)
						}
					}else{
						Log.d("DashboardViewModel", "fetchHomeData: ${homeResponse?.action}")
					}
				}
			} catch (e: Exception) {
				Log.d("DashboardViewModel", "fetchHomeData: ${e.message}")
			} finally {
				// Runs after success or any caught exception, so the loading flag is cleared on
				// every exit path.
				isLoading = false
			}
		}
	}
}
