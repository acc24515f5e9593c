package com.pelberen.partner.models

/**
 * Request body; Gson writes the property names as keys.
 */
data class ForgotPasswordRequest(val email: String)
