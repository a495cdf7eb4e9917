/*
 * Launches MainActivity with an empty database and walks the bottom bar. The empty menu's Retry
 * loads the canteens, and the map then gets markers. The menu shows the first canteen's meals, and
 * leaving the map clears its markers. ActivityScenario launches the activity itself, since
 * createEmptyComposeRule starts none.
 */
package de.renvevia.mensen.ui

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import de.renvevia.mensen.MainActivity
import de.renvevia.mensen.StubRule
import de.renvevia.mensen.clickBottom
import de.renvevia.mensen.mapMarkers
import de.renvevia.mensen.waitForText
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class AppTest {
    /**
     * Order 0 makes the stub rule the outer rule, so it is set up before the compose rule and torn
     * down after it.
     */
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
            compose.waitUntil(20_000) { mapMarkers(scenario) != null }

            compose.clickBottom("Menu")
            compose.waitForText("Linsencurry mit Reis")
            compose.waitForText("Alte Mensa")

            compose.clickBottom("Canteens")
            compose.waitForText("Mensa Reichenbachstraße")
            assertNull(mapMarkers(scenario))
        }
    }
}
