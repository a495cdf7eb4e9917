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
import de.renvevia.mensen.loadCanteens
import de.renvevia.mensen.waitForText
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker

@RunWith(AndroidJUnit4::class)
class MapTest {
    @get:Rule(order = 0)
    val stubRule = StubRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    private fun find(view: View): MapView? = when (view) {
        is MapView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun showsAMarkerPerCanteenThatOpensItsMenu() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.loadCanteens()
            compose.clickBottom("Map")
            var markers = emptyList<Marker>()
            compose.waitUntil(20_000) {
                scenario.onActivity { activity ->
                    markers = find(activity.window.decorView)?.overlays?.filterIsInstance<Marker>().orEmpty()
                }
                markers.size == 3
            }
            val byName = markers.associateBy { it.title }
            assertEquals(setOf("Alte Mensa", "Mensa Reichenbachstraße", "Mensa Siedepunkt"), byName.keys)
            val siedepunkt = byName.getValue("Mensa Siedepunkt")
            assertEquals(51.02905, siedepunkt.position.latitude, 1e-9)
            assertEquals(13.73896, siedepunkt.position.longitude, 1e-9)
            assertEquals("Zellescher Weg 17, 01069 Dresden", siedepunkt.subDescription)

            scenario.onActivity { siedepunkt.showInfoWindow() }
            compose.waitForText("Zellescher Weg 17, 01069 Dresden")
            compose.onNodeWithText("Zellescher Weg 17, 01069 Dresden").performClick()
            compose.waitForText("Pizza Margherita")
        }
    }
}
