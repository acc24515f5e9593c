package com.pelberen.partner.models

/**
 * Request body; Gson writes the property names as keys.
 */
data class LoginRequest(val email: String, val password: String)
