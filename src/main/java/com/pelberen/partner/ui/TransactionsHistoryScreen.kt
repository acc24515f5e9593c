/*
 * Shows the signed-in user's transactions from TransactionsViewModel in a lazy list. The token is
 * read once from SessionManager and passed to every load. The first composition calls refresh with
 * the current filter's lowercase name. Composing the last row calls loadNextPage, and choosing a
 * chip in the bottom sheet stores the filter and refreshes with it. The view model owns the list,
 * the selected filter and the loading and error state, which the screen only reads;
 * showFilterSheet is local state shared by the top-bar filter button and the sheet.
 */
package com.pelberen.partner.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.pelberen.partner.R
import com.pelberen.partner.session.SessionManager
import com.pelberen.partner.ui.theme.Background
import com.pelberen.partner.ui.theme.CardBackground
import com.pelberen.partner.ui.theme.Primary
import com.pelberen.partner.ui.theme.White

/** The path segment of a filter's type: "all", "deposit" or "withdrawal". */
private val TransactionFilter.type get() = name.lowercase()

/**
 * The user's transactions, page by page, narrowed by the filter chosen in a bottom sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TransactionsHistoryScreen(
    model: TransactionsViewModel = viewModel(),
    navController: NavController
) {
    val context = LocalContext.current
    // The view model adds the "Bearer " prefix itself.
    val token = remember { SessionManager(context).getUser()?.token }
    val showFilterSheet = remember { mutableStateOf(false) }

    // Keyed on Unit, so it runs when the screen enters composition and not on later
    // recompositions; filter changes refresh through the chip handler instead.
    LaunchedEffect(Unit) { model.refresh(token, model.selectedFilter.type) }

    Scaffold(
        containerColor = Background,
        topBar = {
            TopAppBar(
                title = ComposableSingletonsTransactionType.title,
                navigationIcon = { TransactionsHistoryBackButton(navController)() },
                actions = { TransactionsHistoryFilterButton(showFilterSheet)(this) },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = CardBackground)
            )
        }
    ) { padding ->
        Column(modifier = Modifier.padding(padding).fillMaxSize()) {
            // The error text sits above the list and takes no space while error is null.
            model.error?.let {
                Text(
                    text = it,
                    color = Color(0xFFE53935),
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.poppins_regular)),
                    modifier = Modifier.padding(16.dp)
                )
            }
            Box(modifier = Modifier.fillMaxSize()) {
                val items = model.transactions
                val itemKey = TransactionsItemKey({ it.id }, items)
                val itemContent = TransactionsItemContent(items)
                LazyColumn(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
                    items(
                        count = items.size,
                        key = { itemKey(it) ?: "index-$it" },
                        contentType = TransactionsItemContentType(TransactionsDefaultContentType, items)
                    ) { index ->
                        itemContent(this, index)
                        // Composing the last item means the end of the list has been reached.
                        if (index == items.lastIndex) {
                            // Keyed on the list size, so it fires once per length: with 20 items,
                            // composing index 19 asks for the next page, and only a longer list
                            // re-arms it for the new last index. An empty list composes no item
                            // and never asks.
                            LaunchedEffect(items.size) { model.loadNextPage(token, model.selectedFilter.type) }
                        }
                    }
                }
                // Drawn over the list at the bottom of the box, so loading shows without moving
                // the rows.
                if (model.isLoading) {
                    CircularProgressIndicator(
                        color = Primary,
                        modifier = Modifier.align(Alignment.BottomCenter).padding(16.dp)
                    )
                }
            }
        }
    }

    // The sheet exists only while the flag is true; dismissing it or choosing a chip sets the flag
    // to false.
    if (showFilterSheet.value) {
        ModalBottomSheet(
            onDismissRequest = { showFilterSheet.value = false },
            containerColor = CardBackground
        ) {
            Row(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
                // Each chip stores its filter, closes the sheet and refreshes with that filter's
                // type, e.g. DEPOSIT sends "deposit"; the chip that matches selectedFilter is
                // drawn as selected.
                listOf(
                    TransactionFilter.ALL to ComposableSingletonsTransactionType.allLabel,
                    TransactionFilter.DEPOSIT to ComposableSingletonsTransactionType.depositsLabel,
                    TransactionFilter.WITHDRAWAL to ComposableSingletonsTransactionType.withdrawalsLabel
                ).forEach { (filter, label) ->
                    FilterChip(
                        selected = model.selectedFilter == filter,
                        onClick = {
                            model.selectedFilter = filter
                            showFilterSheet.value = false
                            model.refresh(token, filter.type)
                        },
                        label = label,
                        shape = RoundedCornerShape(12.dp),
                        colors = FilterChipDefaults.filterChipColors(
                            selectedContainerColor = Primary,
                            selectedLabelColor = White
                        ),
                        modifier = Modifier.padding(end = 8.dp)
                    )
                }
            }
        }
    }
}
