/*
 * A Response whose "data" object is parsed into a SplashData.
 */
package com.pelberen.partner.models

import com.google.gson.annotations.SerializedName

class SplashResponse : Response() {
    @SerializedName("data")
    var splashData: SplashData? = null
        private set
}
