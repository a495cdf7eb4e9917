/*
 * Tests DataService against the stub server through the real DAO. Each test first stores the
 * organisation and loads the canteens with loadCanteens. It then calls the refresh methods for
 * canteens, days or meals and checks the rows left in the database. The tests cover repeated
 * refreshes that must not duplicate rows, rows the server no longer lists being deleted, values
 * scraped from web pages, and empty or failed answers that must leave stored data alone.
 */
package de.renvevia.mensen.data

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import de.renvevia.mensen.MensenApp
import de.renvevia.mensen.StubRule
import de.renvevia.mensen.data.local.DailyMenu
import de.renvevia.mensen.data.local.Organisation
import de.renvevia.mensen.data.local.Position
import de.renvevia.mensen.data.remote.OpenMensaService
import java.math.BigDecimal
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class DataServiceTest {
    @get:Rule
    val stubRule = StubRule()

    private val today = LocalDate.now()
    /**
     * These are getters, so every access reads MensenApp.appModule as it is at that moment rather
     * than a value captured when the test instance was built.
     */
    private val module get() = MensenApp.appModule
    private val dao get() = module.canteenDao
    private val service get() = module.dataService

    /**
     * The organisation row is inserted before the first canteen refresh; the first test reads it
     * back to check that the refresh marked its canteens as not stale.
     */
    private fun loadCanteens() = runBlocking {
        dao.insertOrganisation(Organisation("Studentenwerk Dresden"))
        service.refreshCanteens()
    }

    @Test
    fun refreshesCanteensTwiceWithPagesScraped() = runBlocking {
        loadCanteens()
        // A second refresh on top of loadCanteens must update rows in place: there are still three
        // canteens at positions 0, 1 and 2, not six.
        service.refreshCanteens()
        val stored = dao.getCanteensAndPositionsOrdered()
        assertEquals(listOf("Alte Mensa", "Mensa Reichenbachstraße", "Mensa Siedepunkt"), stored.map { it.canteen.name })
        assertEquals(listOf(0, 1, 2), stored.map { it.position.position })
        val alte = stored[0].canteen
        assertEquals(listOf(51.02696, 13.72652), alte.coordinates)
        // The API answer holds no opening times, because the stub strips regularOpeningTimes and
        // changedOpeningTimes from it. So the logo and the two maps below can only come from the
        // scraped canteen page. That page's scheme-relative src //localhost:9/logos/4.png is
        // stored with https: in front.
        assertEquals("https://localhost:9/logos/4.png", alte.imageURL)
        assertEquals(mapOf("Mo - Fr" to "11:00 - 14:30", "Sa" to "11:00 - 13:30"), alte.regularOpeningTime)
        assertEquals(mapOf("24.12." to "geschlossen"), alte.specialOpeningTime)
        assertFalse(dao.getOrganisation("Studentenwerk Dresden")!!.areCanteensStale())
    }

    @Test
    fun aVanishedCanteenGoesWithItsMenusAndTheOrderStays() = runBlocking {
        loadCanteens()
        // Adds a canteen 77 with one menu and puts it second in the stored order. The server never
        // lists 77, so the refresh must delete it and its menus and close the gap: 9 stays at 0, 6
        // moves from 2 to 1, and 4 moves from 3 to 2.
        dao.insertCanteen(dao.getCanteen(4)!!.copy(id = 77, name = "Gone"))
        dao.insertDailyMenu(DailyMenu(today, false, 77, null))
        dao.upsertPositionList(listOf(Position(0, 9), Position(1, 77), Position(2, 6), Position(3, 4)))
        service.refreshCanteens()
        assertNull(dao.getCanteen(77))
        assertTrue(dao.getCanteenDailyMenus(77).isEmpty())
        val stored = dao.getCanteensAndPositionsOrdered()
        assertEquals(listOf(9, 6, 4), stored.map { it.canteen.id })
        assertEquals(listOf(0, 1, 2), stored.map { it.position.position })
    }

    @Test
    fun refreshesMenusAndMealsTwice() = runBlocking {
        loadCanteens()
        repeat(2) {
            service.refreshDailyMenus(4)
            service.refreshMeals(4, today)
        }
        assertEquals(4, dao.getCanteenDailyMenus(4).size)
        assertTrue(dao.getDailyMenu(4, today.plusDays(2))!!.closed)
        assertFalse(dao.getCanteen(4)!!.isMenuStale())
        assertFalse(dao.getDailyMenu(4, today)!!.areMealsStale())
        val meals = dao.getDailyMenuWithMeals(4, today).associateBy { it.id }
        assertEquals(setOf(101, 102, 103), meals.keys)
        // prices and sold-out flags come from the menu page, not from the API
        assertEquals(BigDecimal("2.60"), meals[101]!!.prices["Studierende"])
        // The stub's API answer for a meal drops pagePrices and soldOut, so these values can only
        // come from the menu page, which marks meal 102 as ausverkauft.
        assertEquals(true, meals[102]!!.isSoldOut)
        assertEquals(false, meals[103]!!.isSoldOut)
        assertEquals("https://localhost:9/meals/101.jpg", meals[101]!!.imageULR)
        // Days of canteen 6 were never requested, so no meals are stored for it.
        assertTrue(dao.getDailyMenuWithMeals(6, today).isEmpty())
    }

    @Test
    fun mealsOutsideTheCurrentWeekKeepApiPrices() = runBlocking {
        loadCanteens()
        service.refreshDailyMenus(4)
        val monday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
        val tomorrow = today.plusDays(1)
        service.refreshMeals(4, tomorrow)
        val meal = dao.getDailyMenuWithMeals(4, tomorrow).single()
        // Page values apply only to the current Monday-to-Sunday week. Example: on a Sunday,
        // monday is six days back and monday.plusDays(6) is today, so tomorrow lies after it; the
        // meal keeps the API price 2.2 and a null sold-out flag. On other days the page's 2.30 and
        // false apply. BigDecimal equality also compares scale, so the expected strings must keep
        // these decimals.
        if (tomorrow.isAfter(monday.plusDays(6))) {
            assertEquals(BigDecimal("2.2"), meal.prices["Studierende"])
            assertNull(meal.isSoldOut)
        } else {
            assertEquals(BigDecimal("2.30"), meal.prices["Studierende"])
            assertEquals(false, meal.isSoldOut)
        }
    }

    @Test
    fun refreshesOneDayAndOneMealAndDropsUnknownOnes() = runBlocking {
        loadCanteens()
        service.refreshDailyMenus(4)
        service.refreshMeals(4, today)
        service.refreshDailyMenu(4, today.plusDays(2))
        assertTrue(dao.getDailyMenu(4, today.plusDays(2))!!.closed)
        service.refreshMeal(4, today, 103)
        assertEquals("Schnitzel mit Pommes", dao.getMeal(103).name)

        // a day and a meal that the server no longer holds are deleted
        service.refreshMeal(4, today, 104)
        assertTrue(dao.getDailyMenuWithMeals(4, today).none { it.id == 104 })
        service.refreshMeal(4, today, 101)
        // A copy of today's menu moved nine days ahead stands for a day the server doesn't list.
        // Refreshing that single day deletes it, and today's three meals stay.
        dao.insertDailyMenu(dao.getDailyMenu(4, today)!!.copy(date = today.plusDays(9)))
        service.refreshDailyMenu(4, today.plusDays(9))
        assertNull(dao.getDailyMenu(4, today.plusDays(9)))
        assertEquals(3, dao.getDailyMenuWithMeals(4, today).size)
    }

    @Test
    fun vanishedDaysLoseTheirMeals() = runBlocking {
        loadCanteens()
        // For canteen 9, the added day dated yesterday is missing from the server's day list, so
        // the second full day refresh must delete it. Today keeps only meal 301.
        service.refreshDailyMenus(9)
        dao.insertDailyMenu(dao.getDailyMenu(9, today)!!.copy(date = today.minusDays(1)))
        service.refreshMeals(9, today)
        service.refreshDailyMenus(9)
        assertNull(dao.getDailyMenu(9, today.minusDays(1)))
        assertEquals(listOf(301), dao.getDailyMenuWithMeals(9, today).map { it.id })
    }

    @Test
    fun emptyOrFailedAnswersKeepStoredData() = runBlocking {
        loadCanteens()
        // With this flag off, the stub answers an empty canteen list; the three stored canteens
        // must survive it.
        stubRule.stub.serveCanteens = false
        service.refreshCanteens()
        assertEquals(3, dao.getCanteensAndPositionsOrdered().size)

        // unknown canteen: no days, nothing stored
        service.refreshDailyMenus(77)
        assertTrue(dao.getCanteenDailyMenus(77).isEmpty())
        service.refreshMeals(77, today)
        assertTrue(dao.getDailyMenuWithMeals(77, today).isEmpty())

        // server down: the stored canteens and menus stay
        service.refreshDailyMenus(4)
        // Set just before OpenMensaService.create, which the test expects to point the new service
        // at port 1 on loopback, where nothing answers. Its refreshes then fail, and the three
        // canteens and the four days of canteen 4 must remain.
        System.setProperty("openmensa.url", "http://127.0.0.1:1")
        val downService = DataService(dao, OpenMensaService.create(ApplicationProvider.getApplicationContext()))
        downService.refreshCanteens()
        downService.refreshDailyMenus(4)
        assertEquals(3, dao.getCanteensAndPositionsOrdered().size)
        assertEquals(4, dao.getCanteenDailyMenus(4).size)
        assertNotNull(dao.getCanteen(4))
    }
}
