/*
 * Keeps the local canteen database in step with the OpenMensa API at three levels: an
 * organisation's canteens, a canteen's daily menus, and a day's meals. Most refreshes fetch remote
 * data and map it through one shared Mapper. The list refreshes then delete local rows missing
 * from the response, insert the rest through the DAO and stamp a refresh time on the parent row.
 * Meal refreshes also hand the mapper a MenuDetailParser built from the canteen's menu URL. They
 * return early if the canteen is not stored locally.
 */
package de.renvevia.mensen.data

import de.renvevia.mensen.data.local.Canteen
import de.renvevia.mensen.data.local.DailyMenu
import de.renvevia.mensen.data.local.Meal
import de.renvevia.mensen.data.local.Position
import de.renvevia.mensen.data.mapper.Mapper
import de.renvevia.mensen.data.parser.MenuDetailParser
import de.renvevia.mensen.data.remote.OpenMensaService
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.temporal.TemporalAdjusters

class DataService(private val dao: CanteenDao, private val api: OpenMensaService) {

    private val mapper = Mapper()

    suspend fun refreshCanteens(organisationName: String = "Studentenwerk Dresden") {
        val oldCanteens = dao.getOrganisationCanteens(organisationName)
        val newCanteens = mutableListOf<Canteen>()
        val res = api.getCanteens()
        // An empty response returns before anything is deleted, so stored canteens, positions and
        // the refresh time stay unchanged.
        if (res.isEmpty()) return
        res.forEach { c -> newCanteens.add(mapper.mapCanteen(c)) }
        // Delete canteens and positions not in new list
        val newIds = newCanteens.map { nC -> nC.id }
        oldCanteens.filter { oC -> oC.id !in newIds }.forEach {
            // Its daily menus, and their meals, go first, since the menus reference the canteen.
            dao.getCanteenDailyMenus(it.id).forEach { menu ->
                dao.getDailyMenuWithMeals(menu.canteenId, menu.date).forEach { meal -> dao.deleteMeal(meal) }
                dao.deleteDailyMenu(menu)
            }
            dao.deleteCanteen(it)
        }
        // Positions are removed by canteen id, which also covers positions whose canteen row was
        // already gone.
        dao.getPositionList().filter { it.canteenId !in newIds }.forEach { dao.deletePosition(it) }
        // Fix Positions
        dao.getCanteensAndPositionsOrdered().forEachIndexed { i, c ->
            if (c.position.position != i)
                dao.insertPosition(Position(i, c.canteen.id))
        }
        // Insert Canteens
        var posCount = dao.getPositionCount()
        newCanteens.forEach { c ->
            dao.insertCanteen(c)
            // Canteens that already have a position keep it, so the user's ordering survives a
            // refresh.
            if (dao.getCanteenAndPosition(c.id) == null)
                dao.insertPosition(Position(posCount++, c.id))
        }
        val organisation = dao.getOrganisation(organisationName) ?: return
        organisation.canteenRefreshDateTime = LocalDateTime.now()
        dao.insertOrganisation(organisation)
    }

    suspend fun refreshDailyMenus(canteenId: Int) {
        val days = api.getDays(canteenId)
        val oldMenus = dao.getCanteenDailyMenus(canteenId)
        val newMenus = mutableListOf<DailyMenu>()
        days.forEach {newMenus.add(mapper.mapDailyMenu(canteenId, it)) }
        // As with canteens, an empty result keeps the stored menus and skips the timestamp.
        if (newMenus.isEmpty()) return
        val newDates = newMenus.map { it.date }
        oldMenus.filter { it.date !in newDates }.forEach {
            dao.getDailyMenuWithMeals(it.canteenId, it.date).forEach { meal -> dao.deleteMeal(meal) }
            dao.deleteDailyMenu(it)
        }
        newMenus.forEach { dao.insertDailyMenu(it) }
        val canteen = dao.getCanteen(canteenId) ?: return
        canteen.menuRefreshDateTime = LocalDateTime.now()
        dao.insertCanteen(canteen)
    }

    /**
     * Covers Monday through Sunday of the week containing today, with both ends inclusive.
     */
    private fun LocalDate.isInCurrentWeek(): Boolean {
        val firstDay = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
        val lastDay = firstDay.plusDays(6)
        return (this.isAfter(firstDay) && this.isBefore(lastDay)) || this.isEqual(firstDay) || this.isEqual(lastDay)
    }

    suspend fun refreshMeals(canteenId: Int, date: LocalDate) {
        val canteen = dao.getCanteen(canteenId) ?: return
        val mealDetailParser = MenuDetailParser(canteen.menuURL)
        val oldMeals = dao.getDailyMenuWithMeals(canteenId, date)
        val newMeals = mutableListOf<Meal>()
        // The detail HTML is only loaded for dates in the current week, so meals on other dates
        // are mapped with an unloaded parser.
        if (date.isInCurrentWeek()) mealDetailParser.setHTMLDoc()
        api.getMeals(canteenId, date).forEach { newMeals.add(mapper.mapMeal(canteenId, date, it, mealDetailParser)) }
        // If no meals come back, the old meals are kept, but the daily menu's refresh time is
        // still updated below.
        if (newMeals.isNotEmpty()) {
            val newIds = newMeals.map { it.id }
            oldMeals.filter { it.id !in newIds }.forEach { dao.deleteMeal(it) }
            newMeals.forEach { dao.insertMeal(it) }
        }
        val dailyMenu = dao.getDailyMenu(canteenId, date) ?: return
        dailyMenu.mealRefreshDateTime = LocalDateTime.now()
        dao.insertDailyMenu(dailyMenu)
    }

    suspend fun refreshDailyMenu(canteenId: Int, date: LocalDate) {
        val day = api.getDay(canteenId, date)
        // A null day removes the local menu for that date, while a returned day is written over
        // it.
        if (day == null) dao.deleteDailyMenuByCanteenAndDate(canteenId, date)
        else dao.insertDailyMenu(mapper.mapDailyMenu(canteenId, day))
    }

    suspend fun refreshMeal(canteenId: Int, date: LocalDate, mealId: Int) {
        val canteen = dao.getCanteen(canteenId) ?: return
        val mealDetailParser = MenuDetailParser(canteen.menuURL)
        // Unlike refreshMeals, this loads the HTML whatever the date.
        mealDetailParser.setHTMLDoc()
        val meal = api.getMeal(canteenId, date, mealId)
        // A null meal removes the local meal by id alone, without checking the canteen or the
        // date.
        if (meal == null) dao.deleteMealById(mealId)
        else dao.insertMeal(mapper.mapMeal(canteenId, date, meal, mealDetailParser))
    }
}
