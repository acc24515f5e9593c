/*
 * Places ReferralsData under the data key, on top of the Response fields.
 */
package com.pelberen.partner.models

import com.google.gson.annotations.SerializedName

class ReferralsResponse : Response() {
    @SerializedName("data")
    var data: ReferralsData? = null
        private set
}
