/*
 * Shows the stored canteens as a reorderable, pull-to-refresh list followed by a note about other
 * canteens. CanteenList only renders: the list, scroll, pull and reorder states all come from the
 * caller, which performs the reordering and refreshing. A tap on a row navigates to the menu route
 * with the canteen's stored position and today's date. OtherCanteens supplies the note that
 * CanteenListItems places after the rows.
 */
package de.renvevia.mensen.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.pulltorefresh.PullToRefreshContainer
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import de.renvevia.mensen.R
import de.renvevia.mensen.data.local.relations.CanteenAndPosition
import java.time.LocalDate
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.ReorderableLazyListState

/**
 * The stored canteens in their order; a long press drags a row, a tap opens its menu for today.
 * The empty first item makes the reorder indices 1-based.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CanteenList(
    navController: NavController,
    pullToRefreshState: PullToRefreshState,
    scrollBehavior: TopAppBarScrollBehavior,
    listState: LazyListState,
    reorderableState: ReorderableLazyListState,
    canteensAndPositions: List<CanteenAndPosition>
) {
    // Scroll left over by the list flows first to the top bar's scroll behaviour on the column,
    // then out to this box's pull-to-refresh connection.
    Box(modifier = Modifier.nestedScroll(pullToRefreshState.nestedScrollConnection)) {
        LazyColumn(
            state = listState,
            modifier = Modifier.fillMaxSize().nestedScroll(scrollBehavior.nestedScrollConnection)
        ) {
            item(content = CanteenListItems.emptyFirstItem)
            // Rows are keyed by canteen id, and ReorderableItem gets the same key so that the
            // reorder state can match a dragged row to its list item.
            items(canteensAndPositions, key = { it.canteen.id }) { canteenAndPosition ->
                ReorderableItem(reorderableState, key = canteenAndPosition.canteen.id) {
                    ListItem(
                        headlineContent = { Text(canteenAndPosition.canteen.name) },
                        supportingContent = { Text(canteenAndPosition.canteen.address) },
                        modifier = Modifier
                            .longPressDraggableHandle()
                            .clickable {
                                // The stored position, not the canteen id, selects the menu pager
                                // page. The date is today's, written in the ISO form that the menu
                                // route parses back.
                                navController.navigate(
                                    "menu?position=${canteenAndPosition.position.position}?date=${LocalDate.now()}"
                                )
                            }
                    )
                }
            }
            // The trailing items are not wrapped in ReorderableItem, so they cannot be dragged.
            item(content = CanteenListItems.otherCanteensItem)
            item(content = CanteenListItems.emptyLastItem)
        }
        // Drawn after the column so that the indicator lies on top of the list, at the top centre.
        PullToRefreshContainer(state = pullToRefreshState, modifier = Modifier.align(Alignment.TopCenter))
    }
}

/**
 * Notes under the list that canteens of other organisations are not listed.
 */
@Composable
fun OtherCanteens() {
    // getText returns a possibly styled CharSequence; toString keeps only its plain text.
    val context = LocalContext.current
    Text(
        text = context.resources.getText(R.string.canteens_other).toString(),
        modifier = Modifier.fillMaxWidth().padding(20.dp),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodySmall
    )
}
