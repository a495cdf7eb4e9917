package de.renvevia.mensen.ui.viewmodels

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.renvevia.mensen.AppModule
import de.renvevia.mensen.data.local.Canteen
import de.renvevia.mensen.data.local.DailyMenu
import de.renvevia.mensen.data.local.Meal
import de.renvevia.mensen.ui.states.MenuState
import java.time.LocalDate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class MenuViewModel(
    appModule: AppModule
) : ViewModel() {
    private val dao = appModule.canteenDao
    private val api = appModule.openMensaApi
    private val dataService = appModule.dataService
    private val settings = appModule.settings

    private val _state = mutableStateOf(MenuState())
    val state: MutableState<MenuState> = _state

    //----------------
    // HELPER METHODS
    //----------------

    private suspend fun refreshAvailableDates(canteenId: Int) {
        dataService.refreshDailyMenus(canteenId)
    }

    private suspend fun refreshMeals(
        canteenId: Int,
        date: LocalDate
    ) {
        dataService.refreshMeals(canteenId, date)
    }

    private suspend fun setMeals(
        position: Int,
        canteenId: Int,
        date: LocalDate
    ) {
        // Filtered before the state is read, so no other page's meals stored meanwhile are lost.
        val meals = filterMeals(dao.getDailyMenuWithMeals(canteenId, date))
        val newMeals =
            _state.value.meals.toMutableMap()
                .apply {
                    // Only this position's entry is replaced, so meals of other pages stay in
                    // place.
                    this[position] = meals
                }
        // A new state object is assigned rather than mutated so Compose observes the change.
        _state.value =
            _state.value.copy(
                meals = newMeals
            )
    }

    /**
     * Filters the meals based on the selected dietary options.
     *
     * If vegan mode is selected, only returns vegan meals.
     * Else, if vegetarian mode is selected, only returns vegetarian meals.
     * Otherwise, returns all meals.
     *
     * @param meals The list of meals to filter.
     * @return The filtered list of meals.
     */
    private suspend fun filterMeals(meals: List<Meal>): List<Meal> {
        val filteredMeals: MutableList<Meal> = mutableListOf()

        for (meal in meals) {
            // The settings are read again for every meal; an empty list returns empty without
            // reading them at all.
            val isVegan = settings.isVeganFlow.first()
            val isVegetarian = settings.isVegetarianFlow.first()

            // Vegan is checked before vegetarian, as in the settings, so when both settings are
            // on, only vegan meals are kept.
            val addMeal =
                if (isVegan) meal.isVegan
                else if (isVegetarian) meal.isVegetarian
                else true

            if (addMeal) filteredMeals.add(meal)
        }

        return filteredMeals
    }

    private suspend fun areMealsStale(
        canteenId: Int,
        date: LocalDate
    ): Boolean {
        val dailyMenu: DailyMenu? = dao.getDailyMenu(canteenId, date)

        // A date with no cached daily menu counts as stale, which forces a fetch.
        return dailyMenu == null || dailyMenu.areMealsStale()
    }

    private suspend fun isMenuStale(canteenId: Int): Boolean {
        val canteen: Canteen? = dao.getCanteen(canteenId)

        return canteen == null || canteen.isMenuStale()
    }

    private suspend fun setCanteen(canteenId: Int) {
        val canteen: Canteen? = dao.getCanteen(canteenId)
        _state.value =
            _state.value.copy(
                canteenId = canteenId,
                canteenName =
                    (canteen ?: Canteen()).name
            )
    }

    private suspend fun getCanteenId(position: Int): Int? = dao.getPositionAndCanteen(position)?.canteenId

    private suspend fun setPositionCount() {
        var positionCount = dao.getPositionCount()
        // Zero is raised to one so at least one page is always counted, even with no canteens
        // saved.
        if (positionCount == 0) positionCount = 1
        _state.value =
            _state.value.copy(
                positionCount = positionCount
            )
    }

    private suspend fun setAvailableDates(canteenId: Int) {
        // Read before the state is, so no other page's meals stored meanwhile are lost.
        val availableDates = dao.getCanteenDailyMenus(canteenId).filter { !it.closed }.map { it.date }
        _state.value =
            _state.value.copy(
                availableDates = availableDates
            )
    }

    //--------
    // SYNC
    // -------

    fun refreshState(
        position: Int,
        date: LocalDate
    ) {
        viewModelScope.launch {
            setPositionCount()
            // With no canteen at this position, canteen, dates and meals keep their previous
            // values.
            val canteenId = getCanteenId(position) ?: return@launch
            setCanteen(canteenId)
            // set meals for cached valid dates
            setMeals(position, canteenId, date)
            // refresh cache if the menu is stale
            if (isMenuStale(canteenId)) {
                refreshAvailableDates(canteenId)
                refreshMeals(canteenId, date)
            }
            // set valid dates
            setAvailableDates(canteenId)
            // refresh meals if they are missing or stale
            if (areMealsStale(canteenId, date)) refreshMeals(canteenId, date)
            // Set again because either refresh above may have replaced the cached meals.
            setMeals(position, canteenId, date)
        }
    }

    /**
     * Unlike forceRemoteRefresh, the caller waits until the refresh and state update finish.
     */
    suspend fun forceRemoteRefreshSuspend(
        position: Int,
        date: LocalDate
    ) {
        this.onForceRefresh(position, date)
    }

    fun forceRemoteRefresh(
        position: Int,
        date: LocalDate
    ) {
        viewModelScope.launch {
            onForceRefresh(position, date)
        }
    }

    private suspend fun onForceRefresh(
        position: Int,
        date: LocalDate
    ) {
        setPositionCount()
        val canteenId = getCanteenId(position) ?: return
        setCanteen(canteenId)
        // Refreshes regardless of staleness; dates are fetched before being read back, and meals
        // before being set.
        refreshAvailableDates(canteenId)
        setAvailableDates(canteenId)
        refreshMeals(canteenId, date)
        setMeals(position, canteenId, date)
    }
}
