/*
 * Holds earning, balance, investment and referral counts that Gson reads from snake_case JSON
 * keys; every field defaults to null, so a key missing from the payload stays null.
 */
package com.pelberen.partner.models

import com.google.gson.annotations.SerializedName

/**
 * Money amounts arrive as strings, while the counts and total_investment arrive as integers.
 */
data class Metrics(
    @SerializedName("today_earning") val todayEarning: String? = null,
    @SerializedName("total_earning") val totalEarning: String? = null,
    @SerializedName("referral_count") val referralCount: Int? = null,
    @SerializedName("active_packages_count") val activePackagesCount: Int? = null,
    @SerializedName("balance") val balance: String? = null,
    @SerializedName("total_investment") val totalInvestment: Int? = null,
    @SerializedName("withdrawable_amount") val withdrawableAmount: String? = null,
)
