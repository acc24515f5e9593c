/*
 * Holds one package assignment for a user, and nests the package details read from the JSON key
 * package.
 */
package com.pelberen.partner.models

import com.google.gson.annotations.SerializedName

/**
 * The id, status and metadata properties have no SerializedName, so their JSON keys are their
 * Kotlin names.
 */
data class UserPackage(
    val id: Int,
    @SerializedName("user_id") val userId: Int,
    @SerializedName("package_id") val packageId: Int,
    val status: String,
    @SerializedName("assigned_by") val assignedBy: Int?,
    @SerializedName("activated_at") val activatedAt: String?,
    @SerializedName("locked_at") val lockedAt: String?,
    @SerializedName("lock_reason") val lockReason: String?,
    @SerializedName("expires_at") val expiresAt: String?,
    val metadata: String?,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("updated_at") val updatedAt: String,
    @SerializedName("package") val mPackage: PackageInfo
)
