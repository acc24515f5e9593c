/*
 * Describes one package as Gson reads it from JSON, covering price, earning rate, referral bonus,
 * duration and display data; Packages holds lists of these.
 */
package com.pelberen.partner.models

import com.google.gson.annotations.SerializedName

data class PackageInfo(
    @SerializedName("earning_rate") val earningRate: String? = null,
    @SerializedName("is_active") val isActive: Boolean? = null,
    @SerializedName("is_purchase") val isPurchased: Boolean? = null,
    @SerializedName("display_order") val displayOrder: Int? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("referral_bonus") val referralBonus: String? = null,
    @SerializedName("updated_at") val updatedAt: String? = null,
    @SerializedName("price") val price: String? = null,
    @SerializedName("image_path") val imagePath: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("duration_days") val durationDays: Int? = null,
    @SerializedName("id") val id: Int? = null,
    @SerializedName("slug") val slug: String? = null,
)
