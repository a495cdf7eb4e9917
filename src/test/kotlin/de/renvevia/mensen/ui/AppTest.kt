package de.renvevia.mensen.ui

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import de.renvevia.mensen.MainActivity
import de.renvevia.mensen.StubRule
import de.renvevia.mensen.clickBottom
import de.renvevia.mensen.waitForText
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.views.MapView

@RunWith(AndroidJUnit4::class)
class AppTest {
    @get:Rule(order = 0)
    val stubRule = StubRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    @Test
    fun startsOnTheMenuAndMovesThroughTheBottomBar() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            // no canteen stored yet: the menu offers the way to the canteens
            compose.waitForText("No canteen at this place. Choose one in the canteens list.")
            compose.onNodeWithText("Retry").performClick()
            compose.waitForText("Alte Mensa")

            compose.clickBottom("Map")
            compose.waitUntil(20_000) { mapViews(scenario).isNotEmpty() }

            compose.clickBottom("Menu")
            compose.waitForText("Linsencurry mit Reis")
            compose.waitForText("Alte Mensa")

            compose.clickBottom("Canteens")
            compose.waitForText("Mensa Reichenbachstraße")
            assertEquals(0, mapViews(scenario).size)
        }
    }

    private fun mapViews(scenario: ActivityScenario<MainActivity>): List<MapView> {
        var found = emptyList<MapView>()
        scenario.onActivity { found = collect(it.window.decorView) }
        return found
    }

    private fun collect(view: View): List<MapView> = when (view) {
        is MapView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { collect(view.getChildAt(it)) }
        else -> emptyList()
    }
}
