/*
 * Reconciles the local menu store with data from the api: canteens and their display order, the
 * dates each canteen offers a menu, and the meals of a single date. syncMenus writes canteens and
 * CanteenOrder rows, refreshPrices writes MenuDay rows, and loadDay writes Meal rows for one day
 * of one canteen. loadDay merges api meals with a details page read through MenuDetailParser. An
 * empty api result leaves the stored rows as they are, and each method stamps lastUpdated on its
 * parent entity only if that entity already exists.
 */
package unnamed

import android.util.Log
import org.jsoup.nodes.Element
import org.jsoup.select.Selector
import java.math.BigDecimal
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.temporal.TemporalAdjusters
import java.util.regex.Pattern

class MenuSyncer(
    val mealRepository: MenuRepository,
    val apiRepository: ApiRepository
) {
    /**
     * Mapper that turns each api canteen response into a Canteen entity in syncMenus.
     */
    val gsonResultMapper = ResultMapper(7)

    /**
     * Replaces the stored canteens with the ones provided by the api,
     * rebuilds the order in which they are listed and inserts them into the room-db
     */
    suspend fun syncMenus(menuType: String) {
        // Holds the stored canteens for menuType, which are deleted at the replace step below.
        val parsedPriceCategories = mealRepository.getCanteens(menuType)
        val canteens = mutableListOf<Canteen>()
        val response = apiRepository.fetchCanteens()

        // Returning before any deletion means an empty or failed fetch keeps the stored canteens
        // and orders intact.
        if (response.isEmpty()) return

        // maps all the canteen responses into entities
        response.forEach { canteen ->
            canteens.add(gsonResultMapper.fetchCanteenInfo(canteen))
        }

        // Deleting every stored canteen before the upsert drops canteens that the api no longer
        // lists.
        parsedPriceCategories.forEach { canteen -> mealRepository.deleteCanteen(canteen) }
        canteens.forEach { canteen -> mealRepository.upsertCanteen(canteen) }

        // removes positions that are stored more than once for the same canteen
        val canteenOrders = mealRepository.getCanteenOrders()
        // distinctBy keeps the first order found per canteen, so with (0, c1) and (3, c1) only (3,
        // c1) is deleted.
        val distinctOrders = canteenOrders.distinctBy { order -> order.canteenId }
        canteenOrders.filterNot { order -> distinctOrders.contains(order) }
            .forEach { order -> mealRepository.deleteCanteenOrder(order) }

        // keeps the stored order of the canteens that still exist
        val keptOrders = mealRepository.getCanteenOrders()
            .sortedBy { order -> order.position }
            .filter { order ->
                canteens.map { canteen -> canteen.id }.contains(order.canteenId)
            }

        // All orders are cleared here and rewritten below with consecutive positions.
        mealRepository.getCanteenOrders().forEach { order -> mealRepository.deleteCanteenOrder(order) }

        // new canteens are placed at their index in the api response
        val orders = keptOrders.toMutableList()
        // Kept orders are a subset of the api canteens, so orders holds at least index entries and
        // the insert stays in range. For example, kept [c2, c1] and api [c1, c3, c2] give [c2, c3,
        // c1].
        canteens.forEachIndexed { index, canteen ->
            if (!orders.map { order -> order.canteenId }.contains(canteen.id)) {
                orders.add(index, CanteenOrder(index, canteen.id))
            }
        }
        // Positions are renumbered from the list index, so the example is stored as 0 to c2, 1 to
        // c3 and 2 to c1.
        orders.forEachIndexed { index, order ->
            mealRepository.insertCanteenOrder(CanteenOrder(index, order.canteenId))
        }

        // add/update entity
        val menuTypeEntity = mealRepository.getMenuType(menuType) ?: return
        menuTypeEntity.lastUpdated = LocalDateTime.now()
        mealRepository.upsertMenuType(menuTypeEntity)
    }


    /**
     * Loads during which dates the menu of the given canteen
     * is available(used in calendar)
     */
    suspend fun refreshPrices(id: Int) {
        // Each api day becomes a MenuDay whose date is parsed from ISO text, so a malformed date
        // throws and nothing is written.
        val apiDays = apiRepository.fetchDays(id)
        val storedDays = mealRepository.getDays(id)
        val days = mutableListOf<MenuDay>()
        apiDays.forEach { day ->
            days.add(
                MenuDay(
                    LocalDate.parse(day.date),
                    day.status,
                    id,
                    null
                )
            )
        }
        // With no api days, the stored days and meals are left untouched.
        if (days.isEmpty()) return

        // removes stored days the api no longer provides, together with their meals
        val dates = days.map { day -> day.date }
        // Stored days missing from the api are removed, and their meals are deleted before the day
        // itself.
        storedDays.filterNot { day -> dates.contains(day.date) }
            .forEach { day ->
                mealRepository.getMeals(day.date, day.canteenId).forEach { meal ->
                    mealRepository.deleteMeal(meal)
                }
                mealRepository.deleteDay(day)
            }

        days.forEach { day -> mealRepository.upsertDay(day) }

        // The timestamp is only set when the canteen already exists.
        val canteen = mealRepository.getCanteen(id) ?: return
        canteen.lastUpdated = LocalDateTime.now()
        mealRepository.upsertCanteen(canteen)
    }

    /**
     * Fetches given date from api and inserts it into the db
     */
    suspend fun loadDay(id: Int, date: LocalDate) {
        val canteen = mealRepository.getCanteen(id) ?: return
        val detailParser = MenuDetailParser(canteen.url, 1)
        val storedMeals = mealRepository.getMeals(date, id)

        val meals = mutableListOf<Meal>()
        // Ids of meals saved for this date, which protect those meals from deletion further down.
        val savedMealIds = mealRepository.getSavedMeals()
            .filter { savedMeal -> savedMeal.date == date }
            .map { savedMeal -> savedMeal.mealId }
        val today = LocalDate.now()
        // The week runs from Monday (previousOrSame) to Sunday (weekStart plus six days).
        val weekStart = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
        val weekEnd = weekStart.plusDays(6)
        // the details page is only loaded if the day is during the current week
        if (date.isAfter(weekStart) && date.isBefore(weekEnd) || date.isEqual(weekStart) || date.isEqual(
                weekEnd
            )
        )
            // The condition amounts to weekStart <= date <= weekEnd. For dates outside the current
            // week, load is not called.
            detailParser.load()

        // main menu related stuff
        apiRepository.fetchMeals(id, date)
            .forEach { menu ->

                // the details page marks sold out menus next to the link of the menu
                val soldOut = menu.soldOut ?: detailParser.document?.let { document ->
                    val links = try {
                        Selector.select("a[href]", document)
                    } catch (e: Selector.SelectorParseException) {
                        Log.e("MenuDetailParser", "Failed to parse menu details page\n" + e.message)
                        emptyList<Element>()
                    }
                    links.firstOrNull { link -> link.attr("href").contains(menu.id.toString()) }
                        ?.parent()
                        ?.text()
                        ?.contains("ausverkauft", ignoreCase = true)
                }

                // Prices from the details page take precedence. Otherwise blank api prices are
                // dropped, so {"a": "2.50", "b": ""} becomes {"a": 2.50}. One unparsable value
                // empties the whole map for this menu.
                val menuPrices = try {
                    detailParser.parsePrices(menu.id) ?: menu.prices
                        .filterValues { !it.isNullOrBlank() }
                        .mapValues {
                            BigDecimal(it.value!!)
                        }
                } catch (e: NumberFormatException) {
                    Log.e(
                        "Mapper",
                        "Failed to convert api provided prices\n" + e.message
                    )
                    mapOf()
                }

                // Plain notes are the non-blank notes without "(", trimmed.
                val plainNotes = menu.notes
                    // notes containing "(" are labels and are not listed here
                    .filter { !it.contains("(") && !it.isBlank() }
                    .map { it.trim() }

                // True when the menu link's parent holds an element whose src contains
                // "klimateller", and null when there is no details document or no link.
                val climateFriendly = detailParser.document?.let { document ->
                    val links = try {
                        Selector.select("a[href]", document)
                    } catch (e: Selector.SelectorParseException) {
                        Log.e("MenuDetailParser", "Failed to parse menu details page\n" + e.message)
                        emptyList<Element>()
                    }
                    links.firstOrNull { link -> link.attr("href").contains(menu.id.toString()) }
                        ?.parent()
                        ?.getElementsByAttributeValueContaining("src", "klimateller")
                        ?.isNotEmpty()
                }
                val notes = if (climateFriendly == true) plainNotes + "Menü ist klimafreundlich" else plainNotes

                // Flags come from case-insensitive substring matches over notes and category. The
                // pork check also searches the name.
                val containsFish = (menu.notes + menu.category).stream()
                    .anyMatch { it.contains("Fisch", ignoreCase = true) }
                val isVegan = menu.isVegan()
                // A menu counts as vegetarian if it mentions "vegetarisch" or is vegan, provided
                // no note or category contains "Fleisch".
                val isVegetarian = ((menu.notes + menu.category).stream()
                    .anyMatch { it.contains("vegetarisch", ignoreCase = true) } || menu.isVegan()) &&
                        !(menu.notes + menu.category).stream()
                            .anyMatch { it.contains("Fleisch", ignoreCase = true) }
                val containsPork = (menu.notes + menu.category + menu.name).stream()
                    .anyMatch { it.contains("Schwein", ignoreCase = true) }

                meals +=
                    Meal(
                        menu.id,
                        menu.category,
                        menu.name,
                        notes,
                        menu.notes
                            // notes which contain a word in parentheses are labels
                            .filter {
                                // Label notes are those containing a parenthesised word such as
                                // "(x)". Notes that equal an allergen after trimming are excluded.
                                Pattern.compile("\\(\\w+\\)")
                                    .matcher(it)
                                    .find()
                            }
                            .filter { !menu.allergens().contains(it.trim()) }
                            .map { it.trim() },
                        menu.allergens(),
                        menuPrices,
                        "https:${menu.imageUrl}",
                        date,
                        id,
                        soldOut,
                        containsFish,
                        isVegan,
                        isVegetarian,
                        containsPork
                    )
            }

        // if api request was successful
        if (meals.isNotEmpty()) {
            val mealIds = meals.map { menu -> menu.id }
            storedMeals.filterNot { menu -> mealIds.contains(menu.id) }
                .forEach { menu ->
                    // saved menus of today or later are kept
                    if (savedMealIds.contains(menu.id) && date >= today) return@forEach
                    mealRepository.deleteMeal(menu)
                }
            meals.forEach { menu -> mealRepository.upsertMeal(menu) }
        }

        // The day's timestamp is refreshed only if a MenuDay for this date and canteen exists.
        val e = mealRepository.getDay(date, id) ?: return
        e.lastUpdated = LocalDateTime.now()
        mealRepository.upsertDay(e)
    }
}
