package com.pelberen.partner.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pelberen.partner.models.PackageInfo
import com.pelberen.partner.ui.theme.Primary
import com.pelberen.partner.ui.theme.White
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit

/**
 * One package in a list: its icon, name and price on the primary colour, and a button whose label
 * tells a purchased package ("View Details") from one still to buy ("Select Package").
 */
@Composable
fun PackageCard(packageInfo: PackageInfo, isPurchased: Boolean = false, onClick: () -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Primary)
    ) {
        PackageCardContent(packageInfo)
        Button(
            onClick = onClick,
            modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(containerColor = White.copy(alpha = 0.25f))
        ) {
            PackageCardButtonText(isPurchased)(this)
        }
    }
}

/**
 * Whole days from [createdAt] to today, in the device's time zone; 0 when the value is absent or
 * unreadable. Reads ISO-8601 (with or without an offset) and "yyyy-MM-dd HH:mm:ss".
 */
fun calculateDaysElapsed(createdAt: String?): Int {
    if (createdAt.isNullOrBlank()) return 0
    val text = createdAt.trim().replace(' ', 'T')
    val date = runCatching {
        OffsetDateTime.parse(text).atZoneSameInstant(ZoneId.systemDefault()).toLocalDate()
    }.recoverCatching { LocalDateTime.parse(text).toLocalDate() }.getOrNull() ?: return 0
    return ChronoUnit.DAYS.between(date, LocalDate.now()).toInt().coerceAtLeast(0)
}
