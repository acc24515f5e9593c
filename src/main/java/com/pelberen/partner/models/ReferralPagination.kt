/*
 * Extends Pagination with the referral list found under the data key.
 */
package com.pelberen.partner.models

import com.google.gson.annotations.SerializedName

class ReferralPagination : Pagination() {
    @SerializedName("data")
    var referrals: List<Referral>? = null
}
