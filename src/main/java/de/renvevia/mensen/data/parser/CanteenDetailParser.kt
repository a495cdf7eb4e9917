/*
 * Downloads a canteen's HTML detail page and reads its logo and opening-time tables. setHTMLDoc
 * fetches the page on the IO dispatcher and stores it, and every getter reads that stored
 * document, so it must be called first. When the fetch failed, the getters return a fallback logo
 * URL or empty maps.
 */
package de.renvevia.mensen.data.parser

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.select.Selector

class CanteenDetailParser(private val url: String) {
    private val tag = "CanteenDetailParser"
    /**
     * Null until setHTMLDoc succeeds, and still null after a fetch error.
     */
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

    fun getCanteenLogoURL(): String {
        val url = doc?.getElementsByAttributeValueContaining("alt", "Logo")?.first()?.attr("src")
        // The logo's src is prefixed with https:; when there is no document or no img with "Logo"
        // in its alt text, a fixed icon URL is returned.
        return url?.let { "https:$it" } ?: "https://www.studentenwerk-dresden.de/apple-touch-icon.png"
    }

    fun getRegularOpeningTimes(): Map<String, String> {
        return getOpeningTimeTable("Reguläre Öffnungszeiten")
    }

    fun getSpecialOpeningTimes(): Map<String, String> {
        return getOpeningTimeTable("Aktuell veränderte Öffnungszeiten")
    }

    private fun getOpeningTimeTable(heading: String): Map<String, String> {
        return try {
            // The heading is placed inside a :contains selector, so text that breaks selector
            // syntax raises SelectorParseException, which is caught below.
            val elems = doc?.select(".card.my-4:contains($heading) .table tbody tr") ?: return mapOf()

            // Only rows with at least two non-blank cells are kept. The first cell becomes the key
            // and the remaining cells, joined by newlines, become the value, so cells Mo, 11:00,
            // 14:00 give Mo mapped to "11:00\n14:00". For a repeated key, the last row wins.
            elems.filter {
                val cells = it.select("th, td")
                cells.size >= 2 &&
                        cells[0].text().isNotBlank() &&
                        cells[1].text().isNotBlank()
            }
                .associateBy(
                    keySelector = { it.select("th, td").first()!!.text() },
                    valueTransform = {
                        it.select("th, td")
                            .drop(1)
                            .joinToString("\n") { cell -> cell.text() }
                    }
                )
                .filterKeys { it.isNotBlank() }
        } catch (e: Selector.SelectorParseException) {
            Log.e(tag, "Failed to parse opening times\n${e.message}")
            emptyMap()
        }
    }
}
