/*
 * Builds the app's root navigation: a modal side drawer wraps a NavHost that maps string routes to
 * screens, starting at "splash". One NavController is created here and handed both to every
 * destination and to the drawer, so drawer taps and in-screen navigation share one back stack. The
 * current route is observed from that back stack and decides whether drawer swipe gestures are on.
 * Drawer opening and closing are suspend calls, so they run in a coroutine scope tied to this
 * composition. The session user is read here and passed down to the drawer header.
 */
package com.pelberen.partner.navigations

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.TrendingUp
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.CreditCard
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.People
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.NavigationDrawerItemDefaults
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.pelberen.partner.R
import com.pelberen.partner.models.User
import com.pelberen.partner.session.SessionManager
import com.pelberen.partner.ui.theme.Background
import com.pelberen.partner.ui.theme.CardBackground
import com.pelberen.partner.ui.theme.LightGray
import com.pelberen.partner.ui.theme.Primary
import com.pelberen.partner.ui.theme.TextPrimary
import com.pelberen.partner.ui.theme.TextSecondary
import com.pelberen.partner.ui.theme.White
import kotlinx.coroutines.launch

@Composable
fun AppNavigation() {
    // Remembered so the open or closed position survives recomposition; it is shared by the drawer
    // itself, the close callback and the dashboard's open callback.
    val drawerState = rememberDrawerState(initialValue = DrawerValue.Closed)
    // Needed because drawerState.open() and close() are suspend functions and cannot be called
    // from click lambdas directly; jobs in this scope are cancelled when AppNavigation leaves
    // composition.
    val scope = rememberCoroutineScope()
    val navController = rememberNavController()

    // The by delegate reads a State, so every navigate() recomposes this function with the new
    // entry, which is what keeps isDashboard current.
    val backStackEntry by navController.currentBackStackEntryAsState()
    // This is the route pattern, not the filled-in path: on the OTP screen it is "otp/{email}",
    // never the address itself. It is null until the NavHost has set its first destination.
    val currentRoute = backStackEntry?.destination?.route

    val context = LocalContext.current
    // getUser() may give null, for example before login; the drawer header then shows dashes
    // instead of a name and email.
    val sessionManager = SessionManager(context)
    val userState = sessionManager.getUser()

    // The drawer can only be swiped open on the dashboard
    val isDashboard = currentRoute == "dashboard"

    // scope.launch returns a Job, so this lambda returns one too; the dashboard wrapper below
    // calls it inside a Unit lambda so the Job is dropped.
    val openDrawer = { scope.launch { drawerState.open() } }

    // Swiping is allowed only when isDashboard is true; the drawer can still be moved from code
    // through drawerState.
    ModalNavigationDrawer(
        drawerState = drawerState,
        gesturesEnabled = isDashboard,
        drawerContent = {
            AppDrawer(
                navController = navController,
                user = userState,
                onClose = { scope.launch { drawerState.close() } }
            )
        }
    ) {
        // Every route string here must match exactly the strings passed to navigate() by the
        // drawer and the screens; navigating to a route the graph does not contain throws
        // IllegalArgumentException.
        NavHost(navController = navController, startDestination = "splash") {
            // Three path arguments, each filling one whole segment. A link holding "/" would split
            // into extra segments and fail to match, so callers must encode it, with "/" written
            // as %2F, before building this route.
            composable(
                route = "app_update/{currentVersion}/{newVersion}/{updateUrl}",
                arguments = listOf(
                    navArgument("currentVersion") { type = NavType.StringType },
                    navArgument("newVersion") { type = NavType.StringType },
                    navArgument("updateUrl") { type = NavType.StringType }
                )
            ) { entry ->
                // Navigation decodes the path segments, so updateUrl arrives as the plain link.
                val currentVersion = entry.arguments?.getString("currentVersion")
                // getString gives null if an argument is absent; the string templates below would
                // then show the word null.
                val newVersion = entry.arguments?.getString("newVersion")
                val updateUrl = entry.arguments?.getString("updateUrl")
                // The update screen is built inline rather than through a destination helper; it
                // only shows the two versions and a button.
                Column(
                    modifier = Modifier.fillMaxSize().background(Background).padding(24.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text("Update Available", color = TextPrimary, fontSize = 22.sp, fontFamily = FontFamily(Font(R.font.poppins_bold)))
                    Spacer(modifier = Modifier.height(16.dp))
                    Text("Current version: $currentVersion", color = TextSecondary, fontFamily = FontFamily(Font(R.font.poppins_regular)))
                    Text("New version: $newVersion", color = TextSecondary, fontFamily = FontFamily(Font(R.font.poppins_regular)))
                    Spacer(modifier = Modifier.height(24.dp))
                    // ACTION_VIEW with the parsed link hands it to whichever installed app handles
                    // that kind of URI, such as a browser.
                    Button(
                        onClick = { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl))) },
                        shape = RoundedCornerShape(12.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = Primary)
                    ) {
                        Text("Update Now", color = White, fontFamily = FontFamily(Font(R.font.poppins_semi_bold)))
                    }
                }
            }
            // splashDestination returns a composable lambda; it is called with this, the animated
            // content scope, and it, the back-stack entry, so the screen gets both.
            composable("splash") { splashDestination(navController)(this, it) }
            composable("dashboard") {
                // The dashboard is the only destination given openDrawer, which fits the drawer
                // gestures being enabled only on this route.
                dashboardDestination(
                    navController = navController,
                    openDrawer = { openDrawer() }
                )(this, it)
            }
            composable("earnNow") { earnNowDestination(navController)(this, it) }
            composable("packageDetails") { packageDetailsDestination(navController)(this, it) }
            composable("packages") { allPackagesDestination(navController)(this, it) }
            composable("transactionsHistory") { transactionsHistoryDestination(navController)(this, it) }
            // These wrapper classes are built from the NavController at each composition of the
            // entry, and with() brings their Content function into scope to draw the screen for
            // the entry it.
            composable("recharge") { with(AppNavigationRecharge(navController)) { Content(it) } }
            composable("paymentMethod") { with(AppNavigationPayNow(navController)) { Content(it) } }
            composable("withdraw") { with(AppNavigationWithdraw(navController)) { Content(it) } }
            composable("invite") { with(AppNavigationInviteFriends(navController)) { Content(it) } }
            composable("profile") { with(AppNavigationProfile(navController)) { Content(it) } }
            composable("binanceWallets") { with(AppNavigationBinanceWallets(navController)) { Content(it) } }

            // Login and register use the same wrapper pattern as the main screens, while the
            // password-recovery routes below use destination builder functions.
            composable("login") { with(AppNavigationLogin(navController)) { Content(it) } }
            composable("register") { with(AppNavigationSignUp(navController)) { Content(it) } }

            composable("forgotPassword") { forgotPasswordDestination(navController)(this, it) }
            // The email travels as a path segment, so otpDestination reads it from the entry's
            // arguments; the caller must encode any character that is not allowed in a path
            // segment.
            composable(route = "otp/{email}",
                arguments = listOf(
                    navArgument("email") { type = NavType.StringType }
                )) {otpDestination(navController)(this, it)}
            composable(
                route = "resetPassword/{email}",
                arguments = listOf(
                    navArgument("email") { type = NavType.StringType }
                )
            ) {
                // Same builder-invocation pattern as splash, with the email argument declared on
                // the route above.
                resetPasswordDestination(navController)(this, it)
            }
        }
    }
}

// ── AppDrawer ──
@Composable
fun AppDrawer(
    navController: NavController,
    user: User?,
    onClose: () -> Unit
) {
    // A fixed 300 dp sheet holding a header with the user's name and email, a divider, then the
    // navigation items in a column padded by 16 dp.
    ModalDrawerSheet(
        modifier = Modifier.width(width = 300.dp),
        drawerContainerColor = CardBackground,
        drawerContentColor = TextPrimary
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) lets the identity block take all width left over, which keeps the
                // IconButton pinned to the right edge of the header row.
                Row(
                    modifier = Modifier.weight(1f),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Card(
                        modifier = Modifier.size(56.dp),
                        shape = RoundedCornerShape(12.dp),
                        colors = CardDefaults.cardColors(containerColor = Primary)
                    ) {
                        Box(contentAlignment = Alignment.Center) {
                            Text("U", fontSize = 24.sp, fontWeight = FontWeight.Bold, color = Color.White)
                        }
                    }
                    Spacer(modifier = Modifier.width(width = 12.dp))
                    Column {
                        // The elvis fallback covers both a null user and a null name, so the
                        // header never shows the word null.
                        Text(
                            text = user?.name ?: "--------",
                            color = TextPrimary,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = FontFamily(Font(R.font.poppins_semi_bold))
                        )
                        Text(
                            text = user?.email ?: "--------",
                            fontSize = 12.sp,
                            color = TextSecondary,
                            fontFamily = FontFamily(Font(R.font.poppins_regular))
                        )
                    }
                }
                // onClose launches drawerState.close() in AppNavigation's scope, so this only
                // slides the drawer shut and does not navigate.
                IconButton(onClick = onClose) {
                    Spacer(modifier = Modifier.size(24.dp))
                }
            }

            Spacer(modifier = Modifier.height(height = 24.dp))
            HorizontalDivider(thickness = 1.dp, color = LightGray)
            Spacer(modifier = Modifier.height(height = 24.dp))

            // This item is written out in full with the same styling that DrawerItem applies.
            // Selection compares the current route to the literal "dashboard". The click navigates
            // first and then closes the drawer. navigate() is called without options, so each tap
            // pushes one more entry, even for the screen already shown.
            NavigationDrawerItem(
                label = {
                    Text(
                        "Dashboard",
                        color = if (navController.currentBackStackEntry?.destination?.route == "dashboard") Primary else TextPrimary,
                        fontFamily = FontFamily(Font(R.font.poppins_medium))
                    )
                },
                selected = navController.currentBackStackEntry?.destination?.route == "dashboard",
                onClick = {
                    navController.navigate("dashboard")
                    onClose()
                },
                icon = {
                    Icon(
                        Icons.Default.Home,
                        contentDescription = "Dashboard",
                        tint = if (navController.currentBackStackEntry?.destination?.route == "dashboard") Primary else TextSecondary
                    )
                },
                modifier = Modifier.padding(bottom = 8.dp),
                colors = NavigationDrawerItemDefaults.colors(
                    selectedContainerColor = LightGray,
                    selectedIconColor = Primary,
                    unselectedIconColor = TextSecondary,
                    selectedTextColor = Primary,
                    unselectedTextColor = TextPrimary
                ),
                shape = RoundedCornerShape(12.dp)
            )
            // Each remaining item follows one rule: selected when the current route equals its
            // literal, and on click it navigates to that same literal and closes the drawer.
            // Because selection compares the route pattern, a route with arguments would need its
            // full pattern here.
            DrawerItem(
                icon = Icons.AutoMirrored.Filled.TrendingUp,
                text = "Earn Now",
                selected = navController.currentBackStackEntry?.destination?.route == "earnNow",
                onClick = {
                    navController.navigate("earnNow")
                    onClose()
                }
            )
            DrawerItem(
                icon = Icons.Default.CreditCard,
                text = "Recharge",
                selected = navController.currentBackStackEntry?.destination?.route == "recharge",
                onClick = {
                    navController.navigate("recharge")
                    onClose()
                }
            )
            DrawerItem(
                icon = Icons.Default.AccountBalanceWallet,
                text = "Withdraw",
                selected = navController.currentBackStackEntry?.destination?.route == "withdraw",
                onClick = {
                    navController.navigate("withdraw")
                    onClose()
                }
            )
            DrawerItem(
                icon = Icons.Default.People,
                text = "Invite",
                selected = navController.currentBackStackEntry?.destination?.route == "invite",
                onClick = {
                    navController.navigate("invite")
                    onClose()
                }
            )
            DrawerItem(
                icon = Icons.Default.Person,
                text = "Profile",
                selected = navController.currentBackStackEntry?.destination?.route == "profile",
                onClick = {
                    navController.navigate("profile")
                    onClose()
                }
            )
        }
    }
}

/**
 * Styles one drawer entry from a selected flag. The label and the icon tint switch between Primary
 * and the secondary colours on that flag, and the shared shape and padding give every entry the
 * same look.
 */
@Composable
fun DrawerItem(
    icon: ImageVector,
    text: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    // The explicit Text colour and Icon tint take precedence over the matching colours in
    // NavigationDrawerItemDefaults for text and icon. So the selected state shows as Primary for
    // both, while the LightGray container colour still comes from the colors argument.
    NavigationDrawerItem(
        label = {
            Text(
                text,
                color = if (selected) Primary else TextPrimary,
                fontFamily = FontFamily(Font(R.font.poppins_medium))
            )
        },
        selected = selected,
        onClick = onClick,
        icon = {
            Icon(
                icon,
                contentDescription = text,
                tint = if (selected) Primary else TextSecondary
            )
        },
        modifier = Modifier.padding(bottom = 8.dp),
        colors = NavigationDrawerItemDefaults.colors(
            selectedContainerColor = LightGray,
            selectedIconColor = Primary,
            unselectedIconColor = TextSecondary,
            selectedTextColor = Primary,
            unselectedTextColor = TextPrimary
        ),
        shape = RoundedCornerShape(12.dp)
    )
}
