/*
 * Adds the packages payload under the data key to the shared Response fields.
 */
package com.pelberen.partner.models

import com.google.gson.annotations.SerializedName

class PackagesResponses : Response() {
    @SerializedName("data")
    var packages: Packages? = null
        private set
}
