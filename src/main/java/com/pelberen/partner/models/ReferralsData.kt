/*
 * Carries the paged referrals, found under the referrals key, together with a user object.
 */
package com.pelberen.partner.models

import com.google.gson.annotations.SerializedName

class ReferralsData {
    @SerializedName("referrals")
    var pagination: ReferralPagination? = null
        private set

    @SerializedName("user")
    var user: User? = null
        private set

}
