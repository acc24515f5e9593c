/*
 * A singleton holding package selection, activation date and elapsed days, shared process-wide;
 * clear() restores nulls and zero.
 */
package com.pelberen.partner.navigations

import com.pelberen.partner.models.PackageInfo

object PackageHolder {
    var selectedPackage: PackageInfo? = null
    var activationDate: String? = null
    var daysElapsed: Int = 0

    fun clear() {
        selectedPackage = null
        activationDate = null
        daysElapsed = 0
    }
}
