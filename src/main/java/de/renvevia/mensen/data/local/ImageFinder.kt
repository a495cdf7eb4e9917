/*
 * Builds a canteen logo URL from the file name in its menu link, or falls back to a generic icon.
 */
package de.renvevia.mensen.data.local

import de.renvevia.mensen.data.remote.CanteenResponse
import kotlin.text.Regex

fun findImage(canteenResponse: CanteenResponse): String{
    // Captures the text before ".html" after the last slash or dot, e.g. ".../mensa-x.html" gives
    // "mensa-x".
    val regex = Regex("([^./]*)\\.html")
    val menuClass = regex.find(canteenResponse.menu)?.groups?.get(1)
    return if (menuClass == null)
        "https://www.studentenwerk-dresden.de/apple-touch-icon.png"
    else
        "https://static.studentenwerk-dresden.de/mensen/logos/${menuClass.value}.png"
}
