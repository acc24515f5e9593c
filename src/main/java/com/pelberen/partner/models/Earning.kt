/*
 * Holds one earning record as the server sends it, with snake_case keys mapped to properties.
 * Amounts, balances and the percentage arrive as strings, and every field is nullable, so callers
 * must handle any missing key.
 */
package com.pelberen.partner.models

import com.google.gson.annotations.SerializedName

data class Earning(
    @SerializedName("note") val note: String? = null,
    @SerializedName("amount") val amount: String? = null,
    @SerializedName("balance_after") val balanceAfter: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("package_id") val packageId: Int? = null,
    @SerializedName("source") val source: String? = null,
    @SerializedName("balance_before") val balanceBefore: String? = null,
    @SerializedName("updated_at") val updatedAt: String? = null,
    @SerializedName("user_id") val userId: Int? = null,
    @SerializedName("recorded_by") val recordedBy: Any? = null,
    @SerializedName("percentage") val percentage: String? = null,
    @SerializedName("id") val id: Int? = null,
    @SerializedName("user_package_id") val userPackageId: Int? = null
)
