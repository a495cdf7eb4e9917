/*
 * Opens the details of a canteen and of meals from the menu, and checks what they show and which
 * intents their buttons start. Robolectric records started activities, which are read back with
 * nextStartedActivity. Before the buttons are pressed, installViewer registers activities for the
 * geo and http schemes. The fixed screen size in @Config keeps the layout the same in every run.
 */
package de.renvevia.mensen.ui

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import de.renvevia.mensen.StubRule
import de.renvevia.mensen.hasNoText
import de.renvevia.mensen.openMenu
import de.renvevia.mensen.waitForDescription
import de.renvevia.mensen.waitForText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class DetailsTest {
    @get:Rule(order = 0)
    val stubRule = StubRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    private val app: Application = ApplicationProvider.getApplicationContext()

    /** Lets an installed app answer VIEW intents of this scheme, as a maps app or a browser would. */
    private fun installViewer(scheme: String) {
        val component = ComponentName("viewer.$scheme", "viewer.$scheme.Main")
        shadowOf(app.packageManager).addActivityIfNotPresent(component)
        // The filter also needs the DEFAULT category, because Android matches implicit intents
        // passed to startActivity only against filters that include it.
        shadowOf(app.packageManager).addIntentFilterForActivity(
            component, IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme(scheme); addCategory(Intent.CATEGORY_DEFAULT) }
        )
    }

    @Test
    fun canteenDetailsShowScrapedTimesAndSendIntents() = compose.openMenu {
        installViewer("geo")
        installViewer("http")
        compose.onNodeWithContentDescription("Canteen information").performClick()
        compose.waitForText("Mommsenstraße 13, 01069 Dresden")
        compose.onNodeWithText("51.02696").assertExists()
        compose.onNodeWithText("13.72652").assertExists()
        // Opening times show the day key, a colon, a line break and the time. Here these are the
        // changed and regular times scraped from the canteen page.
        compose.onNodeWithText("24.12.:\ngeschlossen").assertExists()
        compose.onNodeWithText("Mo - Fr:\n11:00 - 14:30").assertExists()

        compose.onNodeWithContentDescription("Open in maps").performClick()
        val geo = shadowOf(app).nextStartedActivity
        // The geo URI repeats the coordinates as its query, with each pair joined by a comma and a
        // space.
        assertEquals("geo:51.02696, 13.72652?q=51.02696, 13.72652", geo.data.toString())

        // The button may lie outside the visible area, so it is scrolled to first. The expected
        // URL is the canteen page link that the stub adds to the API answer.
        compose.onNodeWithContentDescription("Open the website").performScrollTo().performClick()
        val web = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, web.action)
        assertEquals("${stubRule.stub.url}/pages/canteen/4.html", web.data.toString())
    }

    @Test
    fun mealDetailsShowTheMealAndOpenItsImage() = compose.openMenu {
        compose.onNodeWithText("Käsespätzle").performClick()
        compose.waitForText("Vegetarisch")
        compose.onNodeWithText("Sold out").assertExists()
        compose.onNodeWithText("Menü ist vegetarisch").assertExists()
        compose.onNodeWithText("mit Farbstoff (2)").assertExists()
        compose.onNodeWithText("Milch (G)").assertExists()
        // For the sold-out Käsespätzle, this student price line must not appear.
        assertTrue(compose.hasNoText("Studierende: 3.10€"))

        compose.onNodeWithContentDescription("Back").performClick()
        compose.onNodeWithText("Linsencurry mit Reis").performClick()
        compose.waitForText("Studierende: 2.60€")
        compose.onNodeWithText("Bedienstete: 4.30€").assertExists()
        compose.onNodeWithText("Sellerie (I)").assertExists()

        // the image is not served, so it has no size to tap on: its click action is run directly
        compose.onNodeWithContentDescription("Picture of the meal").performSemanticsAction(SemanticsActions.OnClick)
        // Waiting for Category to vanish checks that the meal details gave way to the picture
        // view, which still shows the picture.
        compose.waitUntil(20_000) { compose.hasNoText("Category") }
        compose.waitForDescription("Picture of the meal")
    }
}
