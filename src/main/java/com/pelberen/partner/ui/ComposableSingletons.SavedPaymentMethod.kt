package com.pelberen.partner.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Each lambda below is stored once and cast from its generic type to Function2, a cast the runtime
 * cannot check.
 */
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$SavedPaymentMethodKt` {
    /**
     * Every composition reuses this one instance. false marks it untracked because the block
     * captures nothing that changes, and the first argument is its group key.
     */
    internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(1229725694, false, `ComposableSingletons$SavedPaymentMethodKt$1`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_2: Function2<Composer, Int, Unit> = composableLambdaInstance(-1253374627, false, `ComposableSingletons$SavedPaymentMethodKt$2`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_3: Function2<Composer, Int, Unit> = composableLambdaInstance(663450261, false, `ComposableSingletons$SavedPaymentMethodKt$3`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_4: Function2<Composer, Int, Unit> = composableLambdaInstance(-481500457, false, `ComposableSingletons$SavedPaymentMethodKt$4`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_5: Function2<Composer, Int, Unit> = composableLambdaInstance(38588066, false, `ComposableSingletons$SavedPaymentMethodKt$5`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_6: Function2<Composer, Int, Unit> = composableLambdaInstance(-1978940519, false, `ComposableSingletons$SavedPaymentMethodKt$6`.INSTANCE) as Function2<Composer, Int, Unit>
}
