package de.renvevia.mensen

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ActivityScenario
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker

/**
 * Waits up to 20 s. With substring false, the node's whole text must match.
 */
fun ComposeTestRule.waitForText(text: String, substring: Boolean = false) =
    waitUntil(20_000) { onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

fun ComposeTestRule.waitForDescription(description: String) =
    waitUntil(20_000) { onAllNodesWithContentDescription(description).fetchSemanticsNodes().isNotEmpty() }

/**
 * Checks once, without waiting, so the screen must already be settled.
 */
fun ComposeTestRule.hasNoText(text: String) = onAllNodesWithText(text).fetchSemanticsNodes().isEmpty()

/** Taps the bottom bar item with this label. */
fun ComposeTestRule.clickBottom(label: String) {
    // Requiring a click action keeps a title or other text with the same label from matching;
    // onNode fails if more than one node matches.
    onNode(hasText(label) and hasClickAction()).performClick()
}

/** In the canteens list, long-presses the row of name and drags it below the row of next. */
fun ComposeTestRule.dragBelow(name: String, next: String) {
    // Distance in dp between the tops of the two rows, which is one row step.
    val rowHeight = onNodeWithText(next).getUnclippedBoundsInRoot().top - onNodeWithText(name).getUnclippedBoundsInRoot().top
    onNodeWithText(name).performTouchInput {
        down(center)
        // Holding still for a second starts the long press that picks the row up.
        advanceEventTime(1_000)
        // Ten steps of 0.15 rows move 1.5 rows in pixels, past the middle of the next row, e.g.
        // rows 80dp apart at density 3 give 36 px per step, 360 px in all.
        repeat(10) { moveBy(Offset(0f, rowHeight.value * density * 0.15f)); advanceEventTime(50) }
        up()
    }
    waitForIdle()
}

/** Opens the canteens list from the bottom bar and waits until the stub's canteens are loaded. */
fun ComposeTestRule.loadCanteens() {
    clickBottom("Canteens")
    waitForText("Mensa Siedepunkt")
}

/** Starts the app, loads the canteens and shows today's menu of the first one, then runs block. */
fun ComposeTestRule.openMenu(block: () -> Unit) = ActivityScenario.launch(MainActivity::class.java).use {
    loadCanteens()
    clickBottom("Menu")
    waitForText("Linsencurry mit Reis")
    block()
}

/**
 * Depth-first search of the view tree for the first MapView.
 */
private fun findMap(view: View): MapView? = when (view) {
    is MapView -> view
    is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findMap(view.getChildAt(it)) }
    else -> null
}

/** The markers of the map the activity shows, or null when it shows no map. */
fun mapMarkers(scenario: ActivityScenario<MainActivity>): List<Marker>? {
    var markers: List<Marker>? = null
    // Views may only be read on the main thread, which onActivity runs on.
    scenario.onActivity { activity ->
        markers = findMap(activity.window.decorView)?.overlays?.filterIsInstance<Marker>()
    }
    return markers
}
