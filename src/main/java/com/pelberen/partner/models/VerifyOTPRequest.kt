package com.pelberen.partner.models

/**
 * Request body; Gson writes the property names as keys.
 */
data class VerifyOTPRequest(val email: String, val otp: String)
