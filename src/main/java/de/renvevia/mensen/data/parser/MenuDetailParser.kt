/*
 * Downloads a menu page and looks up, for each meal id, whether the meal is marked sold out and
 * what its three price tiers are. Both lookups take the first link whose href contains the id as
 * text and read from that link's parent element. setHTMLDoc must run first; without a document,
 * both lookups return null.
 */
package de.renvevia.mensen.data.parser

import android.util.Log
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.select.Selector

class MenuDetailParser(private val url: String) {
    private val tag = "MenuDetailParser"
    private var doc: Document? = null

    suspend fun setHTMLDoc() {
        doc = withContext(Dispatchers.IO) {
            try {
                Jsoup.connect(url).get()
            } catch (e: Exception) {
                Log.e(tag, "Jsoup Error: ${e.message}")
                null
            }
        }
    }

    fun isMealSoldOut(mealId: Int): Boolean? {
        return doc?.let { doc ->
            val linkElem = try {
                doc.select("a[href]").firstOrNull { it.attr("href").contains(mealId.toString()) }
            } catch (e: Selector.SelectorParseException) {
                Log.e(tag, "Failed to parse menu details page\n${e.message}")
                null
            }

            linkElem
                ?.let {
                    // The check ignores case. The result is null when no link matches or the link
                    // has no parent.
                    it.parent()
                        ?.text()
                        ?.contains("ausverkauft", true)
                }
        }
    }

    fun getAllPrices(mealId: Int): Map<String, BigDecimal>? {
        return doc?.let { doc ->
            val linkElem = try {
                doc.select("a[href]").firstOrNull { it.attr("href").contains(mealId.toString()) }
            } catch (e: Selector.SelectorParseException) {
                Log.e(tag, "Failed to parse menu details page\n${e.message}")
                null
            }
            linkElem
                ?.let {
                    // Takes the last element in the parent whose own text contains €, such as
                    // "2,50 € / 4,10 € / 5,20 €".
                    it.parent()
                        ?.getElementsContainingOwnText("€")
                        ?.last()
                        ?.text()
                }
                ?.let {
                    // Splitting on "/ " and then removing €, trimming and turning commas into dots
                    // gives 2.50, 4.10 and 5.20.
                    try {
                        it
                            .split("/ ")
                            .map {
                                val cleanedPriceString = it.filter { c -> c != '€' }
                                BigDecimal(cleanedPriceString.trim().replace(',', '.'))
                            }
                    } catch (e: NumberFormatException) {
                        // If any part cannot be parsed, the whole list is emptied, which then
                        // becomes null below.
                        Log.e(tag, "Failed to convert price string to BigDecimal\n${e.message}")
                        emptyList()
                    }
                }
                ?.let {
                    // With fewer than three values the result is null, so Mapper falls back to the
                    // API prices. Values after the third are ignored.
                    if (it.size >= 3)
                        mutableMapOf(
                            "Studierende" to it[0],
                            "Bedienstete" to it[1],
                            "Externe" to it[2]
                        )
                    else null
                }
        }
    }
}
