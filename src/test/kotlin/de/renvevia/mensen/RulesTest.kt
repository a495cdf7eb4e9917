/*
 * Checks data and settings rules under Robolectric: that Converters round-trips each stored type,
 * and that organisations and daily menus go stale on either side of their limits. It also checks
 * that each slider position stores one diet filter. The slider test reads the stored flags through
 * MensenApp.appModule, so it relies on application start having set that module.
 */
package de.renvevia.mensen

import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import de.renvevia.mensen.data.Converters
import de.renvevia.mensen.data.local.DailyMenu
import de.renvevia.mensen.data.local.Organisation
import de.renvevia.mensen.ui.components.settings.FilterSliderChanged
import de.renvevia.mensen.ui.viewmodels.SettingsViewModel
import java.math.BigDecimal
import java.time.LocalDate
import java.time.LocalDateTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class RulesTest {
    private val converters = Converters()

    @Test
    fun storedValuesComeBackAsTheyWere() {
        val coordinates = listOf(51.02696, 13.72652)
        // Coordinates are compared exactly, so the double list encoding must keep every digit.
        assertEquals(coordinates, converters.doubleListFromString(converters.doubleListToString(coordinates)))
        assertEquals(emptyList<Double>(), converters.doubleListFromString(converters.doubleListToString(emptyList())))
        // Entries that contain spaces and brackets must come back whole and in order.
        assertEquals(listOf("Milch (G)", "Eier (C)"), converters.stringListFromString(converters.stringListToString(listOf("Milch (G)", "Eier (C)"))))
        assertEquals(emptyList<String>(), converters.stringListFromString(converters.stringListToString(emptyList())))
        val prices = mapOf("Studierende" to BigDecimal("2.60"))
        // BigDecimal equality also compares scale, so 2.60 must not come back as 2.6.
        assertEquals(prices, converters.stringToMapStringBigDecimal(converters.fromMapStringBigDecimal(prices)))
        // A null date-time must come back as null.
        assertNull(converters.dateTimeFromString(converters.dateTimeToString(null)))
        val now = LocalDateTime.now()
        // now can carry fractions of a second, so the text form must keep them for the values to
        // compare equal.
        assertEquals(now, converters.dateTimeFromString(converters.dateTimeToString(now)))
    }

    @Test
    fun dataGoesStaleAfterItsTime() {
        // Never refreshed counts as stale, and two days old is stale while two hours old is not,
        // on either side of the one-day limit.
        assertTrue(Organisation("o").areCanteensStale())
        assertTrue(Organisation("o", LocalDateTime.now().minusDays(2)).areCanteensStale())
        assertFalse(Organisation("o", LocalDateTime.now().minusHours(2)).areCanteensStale())
        val menu = DailyMenu(LocalDate.now(), false, 4, null)
        assertTrue(menu.areMealsStale())
        // Two hours old is stale and five minutes old is not, so the meal limit lies between those
        // two, well short of the canteens' day.
        assertTrue(menu.copy(mealRefreshDateTime = LocalDateTime.now().minusHours(2)).areMealsStale())
        assertFalse(menu.copy(mealRefreshDateTime = LocalDateTime.now().minusMinutes(5)).areMealsStale())
    }

    /**
     * Moves the slider to value, then polls the stored flags until they have equalled the expected
     * pair for over 300 ms, and fails after ten seconds.
     */
    private fun settle(viewModel: SettingsViewModel, value: Float, vegan: Boolean, vegetarian: Boolean) {
        FilterSliderChanged(viewModel, value)
        val settings = MensenApp.appModule.settings
        // each change is two writes, so the stored pair must hold for a while before it counts
        var stableSince = Long.MAX_VALUE
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            // Runs the work queued on Robolectric's paused main looper, where tasks posted to the
            // main thread wait until idled.
            shadowOf(Looper.getMainLooper()).idle()
            // first takes the current stored value of each flag.
            val stored = runBlocking { settings.isVeganFlow.first() to settings.isVegetarianFlow.first() }
            // A mismatch resets the clock, the first match starts it, and a match lasting over 300
            // ms returns. For example, a pair that matches at t and still matches at t+320 ms ends
            // the wait.
            if (stored != (vegan to vegetarian)) stableSince = Long.MAX_VALUE
            else if (stableSince == Long.MAX_VALUE) stableSince = System.currentTimeMillis()
            else if (System.currentTimeMillis() - stableSince > 300) return
            Thread.sleep(20)
        }
        throw AssertionError("slider at $value did not store vegan=$vegan vegetarian=$vegetarian")
    }

    @Test
    fun sliderPositionsStoreOneFilter() {
        // One view model takes all four changes, so each change starts from the filter the
        // previous one stored.
        val viewModel = SettingsViewModel(MensenApp.appModule)
        settle(viewModel, 0.5f, vegan = false, vegetarian = true)
        settle(viewModel, 0f, vegan = true, vegetarian = false)
        settle(viewModel, 1f, vegan = false, vegetarian = false)
        // 0.2 lies between the stops and is expected to store vegan, the same as 0.
        settle(viewModel, 0.2f, vegan = true, vegetarian = false)
    }
}
