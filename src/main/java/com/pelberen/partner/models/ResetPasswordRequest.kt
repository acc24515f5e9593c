package com.pelberen.partner.models

/**
 * Request body; Gson writes the property names as keys.
 */
data class ResetPasswordRequest(val email: String, val newPassword: String)
