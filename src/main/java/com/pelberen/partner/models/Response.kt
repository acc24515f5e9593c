/*
 * Base for response models, holding the status flag, title, action and error list that subclasses
 * share, all filled by Gson.
 */
package com.pelberen.partner.models

import com.google.gson.annotations.SerializedName

open class Response {
    @SerializedName("status")
    var status: Boolean = false
        private set

    @SerializedName("title")
    var title: String? = null
        private set

    @SerializedName("action")
    var action: String? = null
        private set

    @SerializedName("errors")
    var errors: List<Error>? = null
        private set
}
