/*
 * Describes a user record as Gson reads it from JSON. Every property is nullable and defaults to
 * null, so a payload that leaves out any key still builds an object. Timestamps and the balance
 * stay raw strings, with no parsing in this model.
 */
package com.pelberen.partner.models

import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName holds the exact JSON key, so renaming a Kotlin property does not change the
 * mapping. The canEarn key is camelCase, unlike the snake_case keys beside it, and must be matched
 * as written.
 */
data class User(
    @SerializedName("role") val role: String? = null,
    @SerializedName("last_earned_at") val lastEarnedAt: String? = null,
    @SerializedName("is_disabled") val isDisabled: Boolean? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("email_verified_at") val emailVerifiedAt: String? = null,
    @SerializedName("withdraw_blocked_at") val withdrawBlockedAt: String? = null,
    @SerializedName("wallets") val wallets: Wallet? = null,
    @SerializedName("token") val token: String? = null,
    @SerializedName("balance") val balance: String? = null,
    @SerializedName("updated_at") val updatedAt: String? = null,
    @SerializedName("active_user_packages") val activeUserPackages: List<UserPackage>? = null,
    @SerializedName("canEarn") val canEarn: Boolean? = null,
    @SerializedName("withdraw_block_reason") val withdrawBlockReason: String? = null,
    @SerializedName("referral_code") val referralCode: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("id") val id: Int? = null,
    @SerializedName("current_package_id") val currentPackageId: Int? = null,
    @SerializedName("referred_by") val referredBy: String? = null,
    @SerializedName("email") val email: String? = null
)
