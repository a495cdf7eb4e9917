package de.renvevia.mensen

import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/**
 * Not part of the test suite: the README's start command runs it to start the app from
 * MainActivity under Robolectric against the stub server, and prints what each screen shows.
 */
@RunWith(AndroidJUnit4::class)
class StartApp {
    @get:Rule(order = 0)
    val stubRule = StubRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    private fun show(title: String) {
        compose.waitForIdle()
        println("=== $title\n" + compose.onAllNodes(isRoot()).printToString(Int.MAX_VALUE))
    }

    @Test
    fun start() {
        println("stub server: ${stubRule.stub.url}")
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForText("Retry")
            show("first screen (menu, no canteen stored yet)")
            compose.loadCanteens()
            show("canteens")
            compose.clickBottom("Menu")
            compose.waitForText("Linsencurry mit Reis")
            show("menu of the first canteen, today")
        }
    }
}
