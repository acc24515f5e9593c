package com.pelberen.partner.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.pelberen.partner.R
import com.pelberen.partner.ui.theme.Primary
import com.pelberen.partner.ui.theme.TextPrimary
import com.pelberen.partner.ui.theme.White

// The pay-now screen's fixed pieces, wrapped by `ComposableSingletons$SavedPaymentMethodKt`
// (lambda_1 .. lambda_6). Kept out of SavedPaymentMethod.kt so that the compiler's own
// ComposableSingletons class for this file gets another name.

/** Top bar title. */
object `ComposableSingletons$SavedPaymentMethodKt$1` {
    val INSTANCE: @Composable () -> Unit = {
        Text(text = "Payment Method", color = TextPrimary, fontSize = 20.sp, fontFamily = FontFamily(Font(R.font.poppins_semi_bold)))
    }
}

/** Top bar back icon. */
object `ComposableSingletons$SavedPaymentMethodKt$2` {
    val INSTANCE: @Composable () -> Unit = {
        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = TextPrimary)
    }
}

/** Heading above the payment options. */
object `ComposableSingletons$SavedPaymentMethodKt$3` {
    val INSTANCE: @Composable () -> Unit = {
        Text(text = "Select Payment Method", color = TextPrimary, fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.poppins_semi_bold)))
    }
}

/** Label of the pay button. */
object `ComposableSingletons$SavedPaymentMethodKt$4` {
    val INSTANCE: @Composable () -> Unit = {
        Text(text = "Pay Now", color = White, fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.poppins_semi_bold)))
    }
}

/** Icon of the payment pending dialog. */
object `ComposableSingletons$SavedPaymentMethodKt$5` {
    val INSTANCE: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.Schedule, contentDescription = "Pending", tint = Primary)
    }
}

/** Title of the payment pending dialog. */
object `ComposableSingletons$SavedPaymentMethodKt$6` {
    val INSTANCE: @Composable () -> Unit = {
        Text(text = "Payment Pending", color = TextPrimary, fontSize = 18.sp, fontFamily = FontFamily(Font(R.font.poppins_semi_bold)))
    }
}
