/*
 * Holds the home reply: the base response fields plus the home data under "data".
 */
package com.pelberen.partner.models

import com.google.gson.annotations.SerializedName

class HomeResponse : Response() {
    @SerializedName("data")
    var data: HomeData? = null
        private set
}
