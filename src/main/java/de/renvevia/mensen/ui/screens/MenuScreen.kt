package de.renvevia.mensen.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import de.renvevia.mensen.MensenApp
import de.renvevia.mensen.R
import de.renvevia.mensen.ui.Screen
import de.renvevia.mensen.ui.components.MenuList
import de.renvevia.mensen.ui.components.core.BottomNavigationBar
import de.renvevia.mensen.ui.components.core.CustomSettingsTopAppBar
import de.renvevia.mensen.ui.components.core.CustomTextIcon
import de.renvevia.mensen.ui.components.core.NothingFoundRefresh
import de.renvevia.mensen.ui.viewModelFactory
import de.renvevia.mensen.ui.viewmodels.MainViewModel
import de.renvevia.mensen.ui.viewmodels.MenuViewModel
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

/**
 * This is the screen that shows the menu of a canteen. It supports loading different positions via swipe
 * navigation and different days via a date picker. Shows the menu for the given date (date).
 * The concrete functionality is mostly implemented in the MenuViewModel.
 *
 * @param mainViewModel The MainViewModel, which holds information needed on all screens
 * @param navController The NavController
 * @param initialPosition The position that is shown at the start
 * @param date The date of the menu that should be shown
 */
@Composable
fun MenuScreen(mainViewModel: MainViewModel, navController: NavController, initialPosition: Int, date: LocalDate) {
    val context = LocalContext.current

    val factory = viewModelFactory { MenuViewModel(MensenApp.appModule) }
    val menuViewModel: MenuViewModel = viewModel(factory = factory)
    // The page count is read through a lambda from the view model state, so the pager grows or
    // shrinks once positions are loaded instead of staying at the count seen on first composition.
    val pagerState = rememberPagerState(initialPage = initialPosition, pageCount = { menuViewModel.state.value.positionCount })

    // Whenever the page changes, the meals are refreshed
    LaunchedEffect(pagerState.currentPage) {
        // The effect is keyed only on the current page. Choosing a new date navigates to a new
        // menu route, so a date change never reaches this effect directly.
        menuViewModel.refreshState(pagerState.currentPage, date)
    }
    // Reload menus after pull-to-refresh gesture
    val menuPullToRefreshState = rememberPullToRefreshState()
    if (menuPullToRefreshState.isRefreshing) {
        // The constant key means the effect starts once each time this branch enters composition.
        // endRefresh() clears isRefreshing, which drops the branch, so the next pull starts a
        // fresh effect.
        LaunchedEffect(true) {
            // The page is captured when the refresh starts, so the refresh and its result stay
            // tied to that position even if the user swipes during the reload.
            val page = pagerState.currentPage
            menuViewModel.forceRemoteRefreshSuspend(page, date)
            menuPullToRefreshState.endRefresh()
        }
    }

    // The state of the datePicker
    val selectableDates = remember {
        object : SelectableDates {
            override fun isSelectableDate(utcTimeMillis: Long): Boolean {
                // The picker asks this for every visible day, so the list is sorted on each call.
                // With no available dates, nothing can be picked.
                val availableDates = menuViewModel.state.value.availableDates.sorted()
                if (availableDates.isEmpty())
                    return false
                // The picker reports days as UTC-midnight epoch millis. The bounds are therefore
                // built the same way, so the first available day compares equal to its own cell
                // and is selectable.
                val minDate = availableDates.first().atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
                val maxDate = availableDates.last().atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()

                // Only allow available dates to be selected
                return super.isSelectableDate(utcTimeMillis) && (minDate <= utcTimeMillis) && (utcTimeMillis <= maxDate)
            }
        }
    }
    // The initial selection uses the same UTC-midnight millis as the bounds, so the current date
    // is highlighted on its correct day.
    val datePickerState = rememberDatePickerState(
        initialSelectedDateMillis = date.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli(),
        selectableDates = selectableDates
    )
    // The flag lives in remember, so it survives recomposition, but it is not kept across a
    // configuration change.
    var showDatePicker by remember { mutableStateOf(false) }
    if (showDatePicker) {
        // Dismissing the dialog restores the selection to the shown date, so reopening it never
        // shows an unconfirmed pick.
        DatePickerDialog(
            onDismissRequest = {
                showDatePicker = false
                // Reset any changes made to the datePicker
                datePickerState.selectedDateMillis = date.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
            },
            confirmButton = {
                val selectedDateMillis = datePickerState.selectedDateMillis
                if (selectedDateMillis != null && datePickerState.selectableDates.isSelectableDate(selectedDateMillis)) {
                    // The confirm button is only composed for a non-null, selectable choice, so
                    // the forced non-null access in onClick cannot meet a null at that moment. The
                    // "Z" zone is UTC, which matches how the millis were built.
                    TextButton(
                        onClick = {
                            val selectedDate =
                                Instant.ofEpochMilli(datePickerState.selectedDateMillis!!).atZone(
                                    ZoneId.of("Z")
                                ).toLocalDate()
                            showDatePicker = false

                            // This triggers the loading of the new menu
                            navController.navigate("menu?position=${pagerState.currentPage}?date=${selectedDate}")
                        }
                    ) {
                        Text(context.resources.getText(R.string.menu_date_select_confirm).toString())
                    }
                }
            }
        ) {
            DatePicker(state = datePickerState)
        }
    }

    // Whether the menu page is erroneous is determined by whether meals exist for the current position.
    val menuError = menuViewModel.state.value.meals[pagerState.currentPage] == null

    // Scroll behaviour of the top bar
    val topAppBarScrollBehaviour = TopAppBarDefaults.pinnedScrollBehavior()
    // menuError is true when the meals map has no entry for the current page. The info action and
    // the date button are then hidden.
    Scaffold(
        modifier = Modifier.nestedScroll(topAppBarScrollBehaviour.nestedScrollConnection),
        topBar = {
            // Get the canteen name for the current screen from the viewModel and pass it to the top bar.
            // The info action is hidden when there is an error with the menu.
            val topBarLeftIcon = if (!menuError) CustomTextIcon({ navController.navigate("canteenDetails/" + menuViewModel.state.value.canteenId) }, Icons.Outlined.Info, context.resources.getText(R.string.menu_information).toString()) else null
            CustomSettingsTopAppBar(navController = navController, title = menuViewModel.state.value.canteenName, scrollBehavior = topAppBarScrollBehaviour, leftIcon = topBarLeftIcon)
        },
        bottomBar = { BottomNavigationBar(mainViewModel = mainViewModel, navController = navController) },
        floatingActionButton = {
            // The fab is hidden when there is an error, to keep the user from getting weird results.
            if (!menuError) {
                // The label shows only day and month, for example "05.03." for the fifth of March.
                ExtendedFloatingActionButton(
                    onClick = { showDatePicker = true },
                    icon = { Icon(Icons.Filled.DateRange, context.resources.getText(R.string.menu_date_selector).toString()) },
                    text = {
                        Text(
                            text = date.format(DateTimeFormatter.ofPattern("dd.MM.")),
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.titleLarge
                        )
                    }
                )}
        }
    ) { innerPadding ->
        Box(modifier = Modifier.padding(innerPadding)) {
            // Each page reads its own entry. A null entry leads back to canteen selection, and an
            // empty list offers a remote reload for that page and date.
            HorizontalPager(state = pagerState) { page ->
                val menu = menuViewModel.state.value.meals[page]
                // If there is no menu for the given position the error page is shown.
                if (menu == null) NothingFoundRefresh(context.resources.getText(R.string.menu_missing_canteen).toString()) { navController.navigate(Screen.CanteenScreen.route) }
                else if (menu.isEmpty()) NothingFoundRefresh(context.resources.getText(R.string.menu_no_meals).toString()) { menuViewModel.forceRemoteRefresh(page, date) }
                else MenuList(navController, menuPullToRefreshState, topAppBarScrollBehaviour, menu, menuViewModel.state.value.canteenName)
            }
        }
    }
}
