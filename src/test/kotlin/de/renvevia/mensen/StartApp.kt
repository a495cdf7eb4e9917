/*
 * Drives the app end to end against the stub server. It launches MainActivity and walks through
 * the menu, canteens, canteen and meal details, settings, libraries and map. At each stop it
 * prints the semantics tree and saves a screenshot. StubRule runs first, so the server URL and a
 * new database are in place before the compose rule and the activity start. Each step waits for
 * text on the next screen before it acts.
 */
package de.renvevia.mensen

import android.graphics.Bitmap
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import java.io.File
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Not part of the test suite: the README's start command runs it to start the app from
 * MainActivity under Robolectric against the stub server, goes through its screens and prints
 * what each shows, with a picture of it under target/start/.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartApp {
    @get:Rule(order = 0)
    val stubRule = StubRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /**
     * Set inside start before any call to show, which needs it to reach the activity's window.
     */
    private lateinit var scenario: ActivityScenario<MainActivity>

    private fun show(title: String) {
        // Waits for idle so that the printed tree and the picture show the settled screen.
        compose.waitForIdle()
        // Int.MAX_VALUE as the depth prints the whole tree.
        println("=== $title\n" + compose.onAllNodes(isRoot()).printToString(Int.MAX_VALUE))
        // The file is named after the title's first word: for example, canteenDetails of the first
        // canteen is saved as canteenDetails.png.
        val file = File("target/start/${title.substringBefore(' ')}.png").apply { parentFile!!.mkdirs() }
        var image: Bitmap? = null
        // onActivity runs the block on the activity's thread; the bitmap drawn there is kept in
        // image for the write that follows.
        scenario.onActivity {
            val view = it.window.decorView
            image = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            // The NATIVE graphics mode makes view.draw produce real pixels in the bitmap.
            view.draw(android.graphics.Canvas(image!!))
        }
        file.outputStream().use { image!!.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("picture: ${file.absolutePath}")
    }

    @Test
    fun start() {
        println("stub server: ${stubRule.stub.url}")
        ActivityScenario.launch(MainActivity::class.java).use {
            scenario = it
            // Before any canteen is stored, the menu shows only the retry message, so Retry marks
            // the first screen as ready.
            compose.waitForText("Retry")
            show("first screen (menu, no canteen stored yet)")
            compose.loadCanteens()
            show("canteens")
            compose.clickBottom("Menu")
            compose.waitForText("Linsencurry mit Reis")
            show("menu of the first canteen, today")
            compose.onNodeWithContentDescription("Canteen information").performClick()
            compose.waitForText("Mommsenstraße 13, 01069 Dresden")
            show("canteenDetails of the first canteen")
            compose.onNodeWithContentDescription("Back").performClick()
            compose.waitForText("Käsespätzle")
            compose.onNodeWithText("Käsespätzle").performClick()
            compose.waitForText("Vegetarisch")
            show("mealDetails of a sold-out meal")
            compose.onNodeWithContentDescription("Back").performClick()
            compose.waitForText("Käsespätzle")
            compose.onNodeWithContentDescription("Settings").performClick()
            compose.waitForText("Meals shown")
            show("settings")
            compose.onNodeWithText("Libraries").performClick()
            compose.waitForText("Activity Compose")
            show("libraries")
            compose.onNodeWithContentDescription("Back").performClick()
            compose.waitForText("Meals shown")
            compose.clickBottom("Map")
            // Map markers are view overlays, not Compose nodes, so the wait polls the MapView
            // until it holds three markers.
            compose.waitUntil(20_000) { mapMarkers(scenario)?.size == 3 }
            show("map with the canteens' markers")
            mapMarkers(scenario)!!.forEach { println("marker: ${it.title} at ${it.position}") }
        }
    }
}
