package com.pelberen.partner.ui

// TEMPORARY placeholder by the lead; the recharge helper replaces this file.
import androidx.compose.runtime.Composable
object `ComposableSingletons$SavedPaymentMethodKt$1` { val INSTANCE: @Composable () -> Unit = {} }
object `ComposableSingletons$SavedPaymentMethodKt$2` { val INSTANCE: @Composable () -> Unit = {} }
object `ComposableSingletons$SavedPaymentMethodKt$3` { val INSTANCE: @Composable () -> Unit = {} }
object `ComposableSingletons$SavedPaymentMethodKt$4` { val INSTANCE: @Composable () -> Unit = {} }
object `ComposableSingletons$SavedPaymentMethodKt$5` { val INSTANCE: @Composable () -> Unit = {} }
object `ComposableSingletons$SavedPaymentMethodKt$6` { val INSTANCE: @Composable () -> Unit = {} }
