package com.pelberen.partner.models

/**
 * The type of User.wallets; the app reads none of its fields.
 */
class Wallet
