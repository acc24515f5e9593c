package com.pelberen.partner.ui

// TEMPORARY placeholder by the lead; the recharge helper replaces this file.
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

fun copyToClipboard(context: Context, text: String) {}
@Composable fun TransactionDetailRow(label: String, value: String) {}
@Composable fun PaymentDetailRow(icon: ImageVector, label: String, value: String) {}
