/*
 * Builds one user-facing message from a failed response.
 */
package com.pelberen.partner.ext

import com.pelberen.partner.models.Response

fun Response.getErrorMessage(defaultMessage: String = "Something went wrong"): String {
    return when {
        !this.action.isNullOrEmpty() -> this.action!!
        // The action text wins over the errors; each error becomes "field: message" on its own
        // line.
        !this.errors.isNullOrEmpty() -> this.errors!!.joinToString(separator = "\n") { "${it.field}: ${it.message}" }
        else -> defaultMessage
    }
}
