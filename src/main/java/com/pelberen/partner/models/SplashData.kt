/*
 * Holds the data block of the splash response: a payout address, contact handles, a deletion flag,
 * the current user, the withdrawal tax and version details. The nullable fields stay null when
 * their key is missing from the JSON.
 */
package com.pelberen.partner.models

import com.google.gson.annotations.SerializedName

class SplashData {
    @SerializedName("binance_trc20_address")
    var binanceTrc20Address: String? = null
        private set

    @SerializedName("is_delete")
    var isDelete: Boolean? = null
        private set

    @SerializedName("whatsapp_number")
    var whatsappNumber: String? = null
        private set

    @SerializedName("telegram_username")
    var telegramUsername: String? = null
        private set

    @SerializedName("user")
    var user: User? = null
        private set

    @SerializedName("withdraw_tax")
    var withdrawTax: String? = null
        private set

    /**
     * The version strings and the update link keep these initial values whenever the response
     * omits their keys.
     */
    @SerializedName("current_version")
    val currentVersion: String = "1.0"

    @SerializedName("new_version")
    val newVersion: String = "1.1"
    @SerializedName("update_link")
    val updateLink: String  = "https://app-updates.example/"
}
