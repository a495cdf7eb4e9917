/*
 * Checks the Canteens screen: its list order, reordering by drag, opening a canteen's menu from
 * the list, and the Retry offered when the server lists no canteens.
 */
package de.renvevia.mensen.ui

import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.Dp
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import de.renvevia.mensen.MainActivity
import de.renvevia.mensen.StubRule
import de.renvevia.mensen.clickBottom
import de.renvevia.mensen.dragBelow
import de.renvevia.mensen.loadCanteens
import de.renvevia.mensen.waitForText
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class CanteensScreenTest {
    @get:Rule(order = 0)
    val stubRule = StubRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /**
     * Gives the top edge of the node with this text in root coordinates. Sorting names by it
     * yields their order on screen, and comparing that with the expected list checks the order.
     */
    private fun top(name: String): Dp = compose.onNodeWithText(name).getUnclippedBoundsInRoot().top

    @Test
    fun listsReordersAndOpensAMenu() {
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.loadCanteens()
            val names = listOf("Alte Mensa", "Mensa Reichenbachstraße", "Mensa Siedepunkt")
            assertEquals(names, names.sortedBy { top(it) })

            compose.dragBelow(names[0], names[1])
            // Visiting the menu and coming back checks that the new order outlives leaving the
            // screen.
            compose.clickBottom("Menu")
            compose.waitForText("Gemüsepfanne")
            compose.clickBottom("Canteens")
            compose.waitForText("Alte Mensa")
            assertEquals(listOf(names[1], names[0], names[2]), names.sortedBy { top(it) })

            compose.onNodeWithText("Mensa Siedepunkt").performClick()
            compose.waitForText("Pizza Margherita")
        }
    }

    @Test
    fun noCanteensOffersARetry() {
        // Switched off before launch, so the first fetch sees an empty list; switched back on
        // before Retry, so the second fetch finds the canteens.
        stubRule.stub.serveCanteens = false
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.clickBottom("Canteens")
            compose.waitForText("No canteens found.")
            stubRule.stub.serveCanteens = true
            compose.onNodeWithText("Retry").performClick()
            compose.waitForText("Mensa Siedepunkt")
        }
    }
}
