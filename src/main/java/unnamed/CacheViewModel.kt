/*
 * Keeps one UiState flow for a meal list screen, filled through suspend calls to a MenuSource, a
 * MenuSyncer and a MensaRepository. load runs the steps in a fixed order. Each step replaces
 * uiState.value with a copy, so later steps read what earlier ones stored. updateCache, for
 * example, sorts by the meal names that filterVisible wrote.
 */
package unnamed

import java.time.LocalDate
import java.time.LocalDateTime
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first

class CacheViewModel(container: AppContainer) : ViewModel() {
    private val source: MenuSource = container.menuSource()

    init {
        // Creates the lazily built repository together with the view model
        container.mealRepository
    }

    private val api: MenuSyncer = container.menuSyncer
    private val settings: MensaRepository = container.mensaRepository

    /**
     * pageCount holds 50 and title stays empty until loadPageCount and loadDetails replace them.
     */
    private val uiState = MutableStateFlow(
        UiState(
            cache = emptyMap(),
            title = "",
            canteenId = 0,
            pageCount = 50,
            meals = emptyList(),
            isLoading = false,
            mealsOfDay = emptyList(),
            flag = false
        )
    )
    val state: StateFlow<UiState> = uiState

    /**
     * A missing cache entry counts as stale. An entry updated 15 minutes ago gives true, and one
     * updated 5 minutes ago gives false.
     */
    suspend fun isCacheStale(canteenId: Int, date: LocalDate): Boolean {
        val menuCache = source.queryCache(canteenId, date)
        return menuCache?.updated?.isBefore(LocalDateTime.now().minusMinutes(10)) ?: true
    }

    // The strictest enabled diet setting decides; with none enabled every item is kept
    suspend fun filterItems(items: List<Meal>): List<Meal> {
        // Settings are read again for each meal. With vegan and vegetarian both on, only vegan
        // meals pass, because the vegan branch is checked first.
        return items.filter { meal ->
            val showPescetarian = settings.showPescetarian.first()
            val showVegetarian = settings.showVegetarian.first()
            when {
                settings.showVegan.first() -> meal.isVegan
                showVegetarian -> meal.isVegetarian
                showPescetarian -> meal.isPescetarian
                else -> true
            }
        }
    }

    suspend fun fetchCount(canteenId: Int): Int? {
        val count = source.fetchCount(canteenId)
        // Gives the number of fetched elements, or null when the source returns nothing.
        return count?.size
    }

    suspend fun isOutdated(canteenId: Int): Boolean {
        val meta = source.fetchDetails(canteenId)
        // Missing details or a missing lastUpdate count as outdated, as does an update older than
        // one day.
        return meta?.lastUpdate?.isBefore(LocalDateTime.now().minusDays(1)) ?: true
    }

    suspend fun load(canteenId: Int, date: LocalDate) {

        uiState.value = uiState.value.copy(isLoading = true)
        loadPageCount()
        val pageCount = fetchCount(canteenId)
        // A null count only clears isLoading and leaves the rest of the state unchanged.
        if (pageCount == null) {
            uiState.value = uiState.value.copy(isLoading = false)
            return
        }
        loadDetails(pageCount)
        filterByDate(date)
        updateFlag()
        api.refreshPrices(pageCount)
        // Must run before updateCache, whose sort reads the meal names stored here.
        filterVisible(pageCount)
        api.refreshMenu(pageCount, date)
        updateCache(canteenId, pageCount, date)

        uiState.value = uiState.value.copy(isLoading = false)
    }

    suspend fun updateFlag() {
        uiState.value = uiState.value.copy(
            flag = settings.flag.first(),
        )
    }

    suspend fun filterVisible(canteenId: Int) {
        val current = uiState.value
        val visibleMeals = source.queryVisible(canteenId)
        val availableMeals = visibleMeals.filter { !it.soldOut }.map { it.name }
        uiState.value = current.copy(meals = availableMeals)
    }

    suspend fun filterByDate(date: LocalDate) {
        val current = uiState.value
        val items = source.queryAllMeals()
        uiState.value = current.copy(
            mealsOfDay = items.filter { it.menuDate == date }
        )
    }

    suspend fun loadDetails(canteenId: Int) {
        // Without details, a placeholder with an empty title is used, and canteenId is still
        // stored.
        val result = source.fetchDetails(canteenId)
            ?: CanteenDetails(0, "", "", emptyList(), "", "", "", "", LocalDateTime.now(), emptyMap(), emptyMap())

        uiState.value = uiState.value.copy(title = result.title, canteenId = canteenId)
    }

    suspend fun updateCache(canteenId: Int, pageCount: Int, date: LocalDate) {
        // Filtered before the cache is read, so no entry stored meanwhile is lost.
        val items = filterItems(source.queryMeals(pageCount, date))
        // Only this key is replaced, and other entries stay. Within one category, a listed meal
        // priced 5 sorts before an unlisted one priced 3.
        val updatedCache = uiState.value.cache.toMutableMap().apply {
            // Available meals are listed before the ones missing from the visible list
            put(
                canteenId,
                items.sortedWith(
                    compareBy<Meal>(
                        { it.category },
                        { it.name !in uiState.value.meals },
                        { it.price },
                        { it.name }
                    )
                )
            )
        }
        uiState.value = uiState.value.copy(cache = updatedCache)
    }

    suspend fun loadPageCount() {
        val count = source.fetchPageCount()
        // A count of 0 is stored as 1, and every other value is kept.
        uiState.value = uiState.value.copy(pageCount = if (count == 0) 1 else count)
    }
}
