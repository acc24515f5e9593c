/*
 * Pairs the full package list with the user's active packages; private setters leave filling to
 * Gson reflection.
 */
package com.pelberen.partner.models

import com.google.gson.annotations.SerializedName

class Packages {
    @SerializedName("packages")
    var allPackages: List<PackageInfo>? = null
        private set

    @SerializedName("activeUserPackages")
    var userPackages: List<UserPackage>? = null
        private set
}
