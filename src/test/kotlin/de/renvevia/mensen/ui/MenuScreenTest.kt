/*
 * Checks the menu screen: today's meals with menu-page prices, swiping to the next canteen, diet
 * filters from the settings, and the date picker. It also covers MenuViewModel loading two pager
 * pages at once. That last test drives the view model directly and runs main-looper tasks one by
 * one, so it can inspect the state after every step.
 */
package de.renvevia.mensen.ui

import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isNotEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.lifecycle.viewModelScope
import androidx.test.ext.junit.runners.AndroidJUnit4
import de.renvevia.mensen.MensenApp
import de.renvevia.mensen.StubRule
import de.renvevia.mensen.clickBottom
import de.renvevia.mensen.data.local.Organisation
import de.renvevia.mensen.hasNoText
import de.renvevia.mensen.openMenu
import de.renvevia.mensen.ui.viewmodels.MenuViewModel
import de.renvevia.mensen.waitForText
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class MenuScreenTest {
    @get:Rule(order = 0)
    val stubRule = StubRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    private val today = LocalDate.now()
    /**
     * Date cells are matched by text containing weekday, month name, day and year, written in US
     * English.
     */
    private val cell = DateTimeFormatter.ofPattern("EEEE, MMMM d, yyyy", Locale.US)

    @Test
    fun showsTodaysMealsWithPagePricesAndSwipesToTheNextCanteen() = compose.openMenu {
        compose.onNodeWithText("Käsespätzle").assertExists()
        compose.onNodeWithText("Sold out").assertExists()
        compose.onNodeWithText("2.60€").assertExists()
        // A left swipe on a meal moves the pager to the next canteen in the stored order.
        compose.onNodeWithText("Schnitzel mit Pommes").performTouchInput { swipeLeft() }
        compose.waitForText("Currywurst")
        compose.waitForText("Mensa Reichenbachstraße")
    }

    @Test
    fun dietFiltersKeepOnlyTheirMeals() {
        // Filters are set before openMenu, so the screen starts with them. Vegetarian keeps
        // Käsespätzle and drops the Schnitzel; vegan drops both.
        runBlocking { MensenApp.appModule.settings.enableVegetarian() }
        compose.openMenu {
            compose.onNodeWithText("Käsespätzle").assertExists()
            assertTrue(compose.hasNoText("Schnitzel mit Pommes"))
        }
        runBlocking {
            MensenApp.appModule.settings.disableVegetarian()
            MensenApp.appModule.settings.enableVegan()
        }
        compose.openMenu {
            assertTrue(compose.hasNoText("Käsespätzle"))
            assertTrue(compose.hasNoText("Schnitzel mit Pommes"))
        }
    }

    @Test
    fun pagesRefreshedTogetherKeepEachOthersMeals() {
        val module = MensenApp.appModule
        runBlocking {
            module.canteenDao.insertOrganisation(Organisation("Studentenwerk Dresden"))
            module.dataService.refreshCanteens()
            for (canteenId in listOf(4, 6)) {
                module.dataService.refreshDailyMenus(canteenId)
                module.dataService.refreshMeals(canteenId, today)
            }
        }
        // two pages of the pager load from the stored menus at once
        val viewModel = MenuViewModel(module)
        viewModel.refreshState(0, today)
        viewModel.refreshState(1, today)
        // These are the scope's child jobs right after the two calls. The loop below waits until
        // none of them is active.
        val loads = viewModel.viewModelScope.coroutineContext.job.children.toList()
        val mainLooper = shadowOf(Looper.getMainLooper())
        var shown = emptySet<Int>()
        val deadline = System.currentTimeMillis() + 20_000
        // The loop runs main-looper tasks itself, one at a time, or sleeps 5 ms when the looper is
        // idle so background work can post more. After each step it asserts that the set of pages
        // with meals never shrinks. Example: if the state holds {0} and page 1's write replaces it
        // with {1}, the check fails. The 20-second deadline ends the loop even if a load never
        // finishes.
        while (loads.any { it.isActive } && System.currentTimeMillis() < deadline) {
            if (mainLooper.isIdle) Thread.sleep(5) else mainLooper.runOneTask()
            val pages = viewModel.state.value.meals.keys
            assertTrue("a page lost its meals: $shown -> $pages", pages.containsAll(shown))
            shown = pages
        }
        assertEquals(setOf(0, 1), viewModel.state.value.meals.keys)
    }

    private fun pick(date: LocalDate) {
        // Only a date in the following month is handled: the picker moves ahead once, using the
        // first node whose description contains Change to next month.
        if (date.month != today.month) {
            compose.onAllNodesWithContentDescription("Change to next month", substring = true)[0].performClick()
        }
        // Only enabled cells match, so picking a day the picker has disabled fails here.
        compose.onNode(hasText(date.format(cell), substring = true) and isEnabled()).performClick()
        compose.onNodeWithText("OK").performClick()
    }

    private fun openPicker() = compose.onNodeWithContentDescription("Choose a date").performClick()

    @Test
    fun datePickerOffersOpenDaysAndShowsThePickedDay() = compose.openMenu {
        openPicker()
        val yesterday = today.minusDays(1)
        // On the first of a month, yesterday is not in the month the picker shows first, so the
        // check is skipped.
        if (yesterday.month == today.month) {
            compose.onNode(hasText(yesterday.format(cell), substring = true) and isNotEnabled()).assertExists()
        }
        pick(today.plusDays(1))
        compose.waitForText("Tomatenpasta")

        // The bottom-bar Menu item brings back today's meals before the second pick.
        compose.clickBottom("Menu")
        compose.waitForText("Linsencurry mit Reis")
        openPicker()
        pick(today.plusDays(3))
        compose.waitForText("No meals on this day.")
    }
}
