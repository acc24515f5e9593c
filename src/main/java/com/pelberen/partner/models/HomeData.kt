/*
 * Holds the home screen payload: the earn and expiry flags, metrics, packages, recent earnings and
 * transactions, and the user. The private setters mean only Gson fills these values by reflection;
 * each value stays null when its key is missing.
 */
package com.pelberen.partner.models

import com.google.gson.annotations.SerializedName

class HomeData {
    @SerializedName("can_earn")
    var canEarn: Boolean? = null
        private set

    @SerializedName("metrics")
    var metrics: Metrics? = null
        private set

    @SerializedName("package_expired")
    var packageExpired: Boolean? = null
        private set

    @SerializedName("packages")
    var packages: List<PackageInfo>? = null
        private set

    @SerializedName("recent_earnings")
    var recentEarnings: List<Earning>? = null
        private set

    @SerializedName("recent_transactions")
    var recentTransactions: List<Transaction>? = null
        private set

    @SerializedName("user")
    var user: User? = null
        private set
}
