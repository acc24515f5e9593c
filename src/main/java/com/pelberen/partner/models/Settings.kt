/*
 * Holds the referral bonus and the minimum and maximum withdrawal amounts as strings read from
 * JSON keys. Each one stays null when its key is absent.
 */
package com.pelberen.partner.models

import com.google.gson.annotations.SerializedName

class Settings {
    @SerializedName("referral_bonus")
    var referralBonus: String? = null
        private set

    @SerializedName("min_withdraw")
    var minWithdraw: String? = null
        private set

    @SerializedName("max_withdraw")
    var maxWithdraw: String? = null
        private set
}
