/*
 * Shows the list of canteens that the user can reorder by dragging, refresh remotely by pulling
 * down or with a top bar button, and leave through the bottom navigation. The view model is built
 * from the app module through a factory and asked once to refresh its state. A pull starts a
 * suspending remote refresh whose end hides the indicator. Drag moves pass list indices to the
 * view model, and an empty canteen list swaps the list for a placeholder with its own refresh
 * action.
 */
package de.renvevia.mensen.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import de.renvevia.mensen.MensenApp
import de.renvevia.mensen.R
import de.renvevia.mensen.ui.viewModelFactory
import de.renvevia.mensen.ui.components.CanteenList
import de.renvevia.mensen.ui.components.core.BottomNavigationBar
import de.renvevia.mensen.ui.components.core.CustomSettingsTopAppBar
import de.renvevia.mensen.ui.components.core.CustomTextIcon
import de.renvevia.mensen.ui.components.core.NothingFoundRefresh
import de.renvevia.mensen.ui.viewmodels.CanteenListViewModel
import de.renvevia.mensen.ui.viewmodels.MainViewModel
import sh.calvin.reorderable.rememberReorderableLazyColumnState

/**
 * Screen to select a canteen
 *
 * @param [mainViewModel] view model of the main activity
 * @param [navController] The navigation controller used for screen navigation
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CanteensScreen(mainViewModel: MainViewModel, navController: NavController) {
    val context = LocalContext.current
    // The factory lambda only runs when no instance exists yet for the current owner, so
    // recomposition reuses the same view model.
    val canteenViewModel: CanteenListViewModel = viewModel(
            factory = viewModelFactory { CanteenListViewModel(MensenApp.appModule) }
    )

    // Refresh UI data once
    LaunchedEffect(true) {
        // The constant key means this runs once when the screen enters composition, not on every
        // recomposition.
        canteenViewModel.refreshState()
    }

    // Notify view model when refreshed
    val state = rememberPullToRefreshState()
    // The effect below is only in composition while refreshing, so each new pull adds it again and
    // starts a fresh coroutine.
    if (state.isRefreshing) {
        LaunchedEffect(true) {
            canteenViewModel.forceRemoteRefreshSuspend()
            // Called only after the suspending refresh returns, so the indicator stays visible for
            // the whole refresh.
            state.endRefresh()
        }
    }
    val listState = rememberLazyListState()
    // Indices are list positions, so dragging the first item below the second calls
    // changePosition(0, 1). The same list state is handed to CanteenList.
    val reorderableColumnState =
            rememberReorderableLazyColumnState(listState) { from, to ->
                canteenViewModel.changePosition(from.index, to.index)
            }

    val behavior = TopAppBarDefaults.pinnedScrollBehavior()
    // Scroll events from the list reach the pinned app bar through this connection.
    val modifier = Modifier.nestedScroll(behavior.nestedScrollConnection)

    Scaffold(
            modifier = modifier,
            topBar = {
                // Custom Top Bar
                CustomSettingsTopAppBar(
                        navController, context.resources.getText(R.string.canteens_title).toString(),
                        behavior, CustomTextIcon(
                        onClick = { canteenViewModel.forceRemoteRefresh() },
                        icon = Icons.Outlined.Refresh,
                        description = context.resources.getText(R.string.canteens_refresh)
                                .toString()
                ))
            },
            bottomBar = {
                BottomNavigationBar(mainViewModel, navController)
            }
    ) { padding ->
        Box(
                modifier = Modifier.padding(padding)
        ) {
            // Show error screen or a list of canteens
            if (canteenViewModel.state.value.canteensAndPositions.isEmpty()) {
                // Its retry action runs the same forced remote refresh as the top bar button.
                NothingFoundRefresh(
                        context.resources.getText(R.string.canteens_no_canteen).toString(),
                        { canteenViewModel.forceRemoteRefresh() })
            } else {
                CanteenList(
                        navController, state, behavior, listState, reorderableColumnState,
                        canteenViewModel.state.value.canteensAndPositions
                )
            }
        }
    }
}
