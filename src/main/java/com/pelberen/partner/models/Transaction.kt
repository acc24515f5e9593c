/*
 * Describes one transaction record parsed from JSON. Every field defaults to null, so a missing
 * key leaves its field null. Amount and timestamps are kept as raw strings.
 */
package com.pelberen.partner.models

import com.google.gson.annotations.SerializedName

/**
 * Fields typed Any? accept whatever JSON value arrives. With Gson, a number can come back as a
 * Double and an object as a map, so callers must check the type before using these fields.
 */
data class Transaction (
    @SerializedName("wallet_address")
    val walletAddress: Any? = null,
    @SerializedName("note")
    val note: Any? = null,
    @SerializedName("amount")
    val amount: String? = null,
    @SerializedName("metadata")
    val metadata: Any? = null,
    @SerializedName("screenshot_path")
    val screenshotPath: String? = null,
    @SerializedName("created_at")
    val createdAt: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("updated_at")
    val updatedAt: String? = null,
    @SerializedName("user_id")
    val userId: Int? = null,
    @SerializedName("payment_channel")
    val paymentChannel: String? = null,
    @SerializedName("processed_by")
    val processedBy: Any? = null,
    @SerializedName("processed_at")
    val processedAt: Any? = null,
    @SerializedName("currency")
    val currency: String? = null,
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("decline_reason")
    val declineReason: Any? = null,
    @SerializedName("transaction_hash")
    val transactionHash: Any? = null,
    @SerializedName("status")
    val status: String? = null
)
