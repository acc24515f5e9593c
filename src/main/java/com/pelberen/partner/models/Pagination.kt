package com.pelberen.partner.models

import com.google.gson.annotations.SerializedName

/**
 * Page metadata shared by the paginated lists; the subclasses add their entries under "data".
 */
open class Pagination {
    @SerializedName("current_page")
    var currentPage: Int? = null

    @SerializedName("last_page")
    var lastPage: Int? = null
}
