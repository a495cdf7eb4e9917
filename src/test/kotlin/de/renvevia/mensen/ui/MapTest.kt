/*
 * Checks the map screen through the markers that mapMarkers reads from the activity. There is one
 * marker per canteen, with its title, position and address. A marker's info window opens that
 * canteen's menu through its address, and the marker set is replaced, not added to, when the
 * canteen order changes.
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
import de.renvevia.mensen.dragBelow
import de.renvevia.mensen.loadCanteens
import de.renvevia.mensen.mapMarkers
import de.renvevia.mensen.waitForText
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class MapTest {
    @get:Rule(order = 0)
    val stubRule = StubRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    @Test
    fun showsAMarkerPerCanteenThatOpensItsMenu() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.loadCanteens()
            compose.clickBottom("Map")
            // The map fills asynchronously, so the test polls for up to 20 seconds until exactly
            // three markers exist.
            compose.waitUntil(20_000) { mapMarkers(scenario)?.size == 3 }
            val markers = mapMarkers(scenario)!!
            val byName = markers.associateBy { it.title }
            assertEquals(setOf("Alte Mensa", "Mensa Reichenbachstraße", "Mensa Siedepunkt"), byName.keys)
            val siedepunkt = byName.getValue("Mensa Siedepunkt")
            assertEquals(51.02905, siedepunkt.position.latitude, 1e-9)
            assertEquals(13.73896, siedepunkt.position.longitude, 1e-9)
            assertEquals("Zellescher Weg 17, 01069 Dresden", siedepunkt.subDescription)

            // showInfoWindow runs on the activity's main thread through onActivity. Clicking the
            // address in the window must then open the Siedepunkt menu.
            scenario.onActivity { siedepunkt.showInfoWindow() }
            compose.waitForText("Zellescher Weg 17, 01069 Dresden")
            compose.onNodeWithText("Zellescher Weg 17, 01069 Dresden").performClick()
            compose.waitForText("Pizza Margherita")
        }
    }

    @Test
    fun aNewOrderReplacesTheMarkersInsteadOfAddingMore() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.loadCanteens()
            compose.clickBottom("Map")
            compose.waitUntil(20_000) { mapMarkers(scenario)?.size == 3 }
            compose.loadCanteens()
            compose.dragBelow("Alte Mensa", "Mensa Reichenbachstraße")
            // back on the same map screen, whose canteens now come in the new order
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            val newOrder = listOf("Mensa Reichenbachstraße", "Alte Mensa", "Mensa Siedepunkt")
            // Matching the whole title list checks the new order. It also checks that there are
            // three markers, not six left over from the first load.
            compose.waitUntil(20_000) { mapMarkers(scenario)?.map { it.title } == newOrder }
        }
    }
}
