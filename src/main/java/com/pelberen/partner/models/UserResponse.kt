/*
 * Response whose data key carries the User, set only during deserialization.
 */
package com.pelberen.partner.models

import com.google.gson.annotations.SerializedName

class UserResponse : Response() {
    @SerializedName("data")
    var user: User? = null
        private set
}
