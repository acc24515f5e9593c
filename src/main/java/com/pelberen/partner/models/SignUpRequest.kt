/*
 * Carries the sign-up form values. referralCode may be left out and then stays null.
 */
package com.pelberen.partner.models

data class SignUpRequest(
    val name: String,
    val email: String,
    val password: String,
    val referralCode: String?=null,
)
