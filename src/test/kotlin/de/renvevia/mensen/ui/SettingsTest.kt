/*
 * Checks the settings screen: the diet slider's value is stored and still applies in a later
 * activity launch, and the about entries open the source link and the library list. The slider is
 * found by the SetProgress action it offers, and its value is read from its progress range info.
 */
package de.renvevia.mensen.ui

import android.app.Application
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import de.renvevia.mensen.MainActivity
import de.renvevia.mensen.StubRule
import de.renvevia.mensen.clickBottom
import de.renvevia.mensen.hasNoText
import de.renvevia.mensen.loadCanteens
import de.renvevia.mensen.waitForText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class SettingsTest {
    @get:Rule(order = 0)
    val stubRule = StubRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    private val slider = SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress)

    /**
     * Matches nodes whose current progress equals value exactly, compared as a Float.
     */
    private fun sliderAt(value: Float) = SemanticsMatcher("slider at $value") {
        it.config.getOrNull(SemanticsProperties.ProgressBarRangeInfo)?.current == value
    }

    @Test
    fun veganFilterIsStoredAndApplied() {
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.loadCanteens()
            compose.onNodeWithContentDescription("Settings").performClick()
            compose.waitForText("Meals shown")
            // The slider starts at 1, and exactly one node must match both matchers.
            compose.waitUntil(20_000) { compose.onAllNodes(slider and sliderAt(1f)).fetchSemanticsNodes().size == 1 }
            // The action's lambda is invoked with 0, which sets the value directly instead of
            // dragging.
            compose.onNode(slider).performSemanticsAction(SemanticsActions.SetProgress) { it(0f) }
            compose.waitUntil(20_000) { compose.onAllNodes(slider and sliderAt(0f)).fetchSemanticsNodes().size == 1 }
        }
        // A second launch within the same test, with no loadCanteens. The menu and the slider must
        // come from what the first launch stored: Linsencurry shown, Käsespätzle hidden, and the
        // slider still at 0.
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForText("Linsencurry mit Reis")
            assertTrue(compose.hasNoText("Käsespätzle"))
            compose.onNodeWithContentDescription("Settings").performClick()
            compose.waitUntil(20_000) { compose.onAllNodes(slider and sliderAt(0f)).fetchSemanticsNodes().size == 1 }
        }
    }

    @Test
    fun aboutLeadsToTheLibraries() {
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.onNodeWithContentDescription("Settings").performClick()
            compose.onNodeWithText("Source code").performClick()
            val app = ApplicationProvider.getApplicationContext<Application>()
            // The Source code entry must start an activity whose data is exactly this URL.
            assertEquals("https://codeberg.org/", shadowOf(app).nextStartedActivity.data.toString())
            compose.onNodeWithText("Libraries").performClick()
            compose.waitForText("Activity Compose")
        }
    }
}
