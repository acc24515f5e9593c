/*
 * Holds fixed text labels and a menu icon for the dashboard screen as composable lambdas, each
 * stored once in a singleton object so callers can pass the same lambda into content slots instead
 * of writing the Text inline. Each label fixes its string, size and a single Poppins font
 * resource. Those typed as RowScope extensions fit row-shaped slots, while the plain ones fit
 * slots with no receiver. None reads state or parameters, so each renders the same wherever it is
 * placed.
 */
package com.pelberen.partner.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.pelberen.partner.R
import com.pelberen.partner.ui.theme.Primary
import com.pelberen.partner.ui.theme.TextPrimary
import com.pelberen.partner.ui.theme.White

/**
 * The object is initialised once per process, and every val below is built at that point and then
 * shared by all callers.
 */
internal object ComposableSingletonsDashboardScreen {
    @JvmField
    val seeAllPackagesLabel: @Composable (() -> Unit) =
        @Composable {
            // The FontFamily holds one Font, so text styled with it always renders from that
            // single font file.
            Text(
                text = "SEE ALL",
                color = Primary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                fontFamily =
                    FontFamily(
                        Font(
                            resId = R.font.poppins_semi_bold,
                        ),
                    ),
            )
        }

    @JvmField
    val balanceEarnNowLabel: @Composable (() -> Unit) =
        @Composable {
            // White text is drawn over whatever background the caller supplies. This label and the
            // WITHDRAW label use 16 sp, larger than the 14 sp of the other labels.
            Text(
                text = "EARN NOW",
                color = White,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily =
                    FontFamily(
                        Font(
                            resId = R.font.poppins_semi_bold,
                        ),
                    ),
            )
        }

    @JvmField
    val balanceWithdrawLabel: @Composable (() -> Unit) =
        @Composable {
            Text(
                text = "WITHDRAW",
                color = White,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily =
                    FontFamily(
                        Font(
                            resId = R.font.poppins_semi_bold,
                        ),
                    ),
            )
        }

    /**
     * Unlike the three labels above, this one has a RowScope receiver, matching slots declared as
     * RowScope.() -> Unit, such as Material3 Button content. The body never uses the receiver.
     */
    @JvmField
    val seeAllTransactionsLabel: @Composable (RowScope.() -> Unit) =
        @Composable {
            Text(
                text = "See All",
                color = Primary,
                fontSize = 14.sp,
                fontFamily =
                    FontFamily(
                        Font(
                            resId = R.font.poppins_medium,
                        ),
                    ),
            )
        }

    @JvmField
    val startEarningLabel: @Composable (RowScope.() -> Unit) =
        @Composable {
            Text(
                text = "Start Earning",
                color = White,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily =
                    FontFamily(
                        Font(
                            resId = R.font.poppins_medium,
                        ),
                    ),
            )
        }

    /**
     * No color is passed here or in the next two labels, so Text falls back to the ambient
     * LocalContentColor and the enclosing container decides the tint.
     */
    @JvmField
    val withdrawLabel: @Composable (RowScope.() -> Unit) =
        @Composable {
            Text(
                text = "Withdraw",
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily =
                    FontFamily(
                        Font(
                            resId = R.font.poppins_medium,
                        ),
                    ),
            )
        }

    @JvmField
    val rechargeLabel: @Composable (RowScope.() -> Unit) =
        @Composable {
            Text(
                text = "Recharge",
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily =
                    FontFamily(
                        Font(
                            resId = R.font.poppins_medium,
                        ),
                    ),
            )
        }

    /**
     * Uses the medium font file with a SemiBold weight request, the same pairing as
     * startEarningLabel, withdrawLabel and rechargeLabel.
     */
    @JvmField
    val inviteFriendsLabel: @Composable (RowScope.() -> Unit) =
        @Composable {
            Text(
                text = "Invite Friends",
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily =
                    FontFamily(
                        Font(
                            resId = R.font.poppins_medium,
                        ),
                    ),
            )
        }

    /** The drawer button's icon. */
    @JvmField
    val menuIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Menu, contentDescription = "Menu", tint = TextPrimary)
    }
}
