/*
 * Records one referral between a user and a referred user, with its code, status and creation
 * time, as read from JSON by Gson.
 */
package com.pelberen.partner.models

import com.google.gson.annotations.SerializedName

data class Referral(
    @SerializedName("code") val code: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("user_id") val userId: Int? = null,
    @SerializedName("referred_user_id") val referredUserId: Int? = null,
    @SerializedName("referred_user") val referredUser: User? = null,
    @SerializedName("id") val id: Int? = null,
    @SerializedName("status") val status: String? = null
)
