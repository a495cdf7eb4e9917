/*
 * Stand-in for the canteen web API (the paths of data/remote/HttpRoutes) and for the two kinds of
 * web page the app's parsers read: a canteen's page (logo, opening-time cards) and a canteen's
 * menu page (a link per meal with its prices in euros, "ausverkauft" when sold out). It serves the
 * data files in stubs/data on a loopback port; the stored days are offsets from the day the server
 * starts, so today always has data. What it doesn't hold answers 404.
 */
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.LocalDate
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class StubServer(dataDir: File = File("stubs/data"), port: Int = 0) {
    private val canteens = read(dataDir, "canteens.json").jsonArray.map { it.jsonObject }
    private val days = read(dataDir, "days.json").jsonObject
    private val meals = read(dataDir, "meals.json").jsonObject
    private val firstDay = LocalDate.now()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    /** While false, the canteen list is served empty. */
    @Volatile
    var serveCanteens = true

    val url: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/") { exchange -> exchange.use { answer(it) } }
    }

    fun start(): StubServer = apply { server.start() }

    fun stop() = server.stop(0)

    private fun read(dir: File, name: String) = Json.parseToJsonElement(File(dir, name).readText())

    private fun answer(exchange: HttpExchange) {
        // Only the path decides the answer; the method, the query string and any paging parameters
        // are ignored. So /canteens returns the whole list in a single answer, unlike the
        // OpenMensa API, which splits its canteen list into pages.
        val path = exchange.requestURI.path.trimEnd('/')
        val parts = path.split('/').drop(1)
        val body: Pair<String, String>? = when {
            path == "/canteens" -> json(JsonArray(if (serveCanteens) canteens.map(::canteenResponse) else emptyList()))
            parts.size == 3 && parts[0] == "pages" && parts[1] == "canteen" -> canteenPage(parts[2].removeSuffix(".html"))?.let(::html)
            parts.size == 3 && parts[0] == "pages" && parts[1] == "menu" -> menuPage(parts[2].removeSuffix(".html"))?.let(::html)
            parts.size >= 3 && parts[0] == "canteens" && parts[2] == "days" -> api(parts[1], parts.drop(3))?.let(::json)
            else -> null
        }
        val (type, text) = body ?: ("text/plain" to "Not found")
        val bytes = text.toByteArray()
        exchange.responseHeaders.add("Content-Type", "$type; charset=utf-8")
        exchange.sendResponseHeaders(if (body == null) 404 else 200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun json(element: JsonElement) = "application/json" to element.toString()

    private fun html(text: String) = "text/html" to text

    /** days, days/{date}, days/{date}/meals and days/{date}/meals/{mealId} of one canteen. */
    private fun api(canteenId: String, rest: List<String>): JsonElement? {
        val canteenDays = days[canteenId]?.jsonArray?.map { it.jsonObject } ?: return null
        val dayList = canteenDays.map { day ->
            val date = firstDay.plusDays(day["offset"]!!.jsonPrimitive.int.toLong())
            JsonObject(mapOf("date" to JsonPrimitive(date.toString()), "closed" to day["closed"]!!))
        }
        if (rest.isEmpty()) return JsonArray(dayList)
        val index = dayList.indexOfFirst { it["date"]!!.jsonPrimitive.content == rest[0] }
        if (index < 0) return null
        if (rest.size == 1) return dayList[index]
        if (rest[1] != "meals" || rest.size > 3) return null
        val offset = canteenDays[index]["offset"]!!.jsonPrimitive.content
        val dayMeals = if (dayList[index]["closed"]!!.jsonPrimitive.boolean) emptyList()
        else mealsOf(canteenId)[offset].orEmpty()
        if (rest.size == 2) return JsonArray(dayMeals.map(::mealResponse))
        return dayMeals.firstOrNull { it["id"]!!.jsonPrimitive.content == rest[2] }?.let(::mealResponse)
    }

    private fun mealsOf(canteenId: String): Map<String, List<JsonObject>> =
        meals[canteenId]?.jsonObject?.mapValues { (_, list) -> list.jsonArray.map { it.jsonObject } }.orEmpty()

    private fun mealResponse(meal: JsonObject) = JsonObject(meal - "pagePrices" - "soldOut")

    private fun canteenResponse(canteen: JsonObject): JsonObject {
        val id = canteen["id"]!!.jsonPrimitive.content
        return JsonObject(
            canteen - "regularOpeningTimes" - "changedOpeningTimes" + mapOf(
                "url" to JsonPrimitive("$url/pages/canteen/$id.html"),
                "menu" to JsonPrimitive("$url/pages/menu/$id.html")
            )
        )
    }

    private fun canteenPage(id: String): String? {
        val canteen = canteens.firstOrNull { it["id"]!!.jsonPrimitive.content == id } ?: return null
        fun card(title: String, key: String) = "<div class=\"card my-4\"><h3>$title</h3><table class=\"table\"><tbody>" +
            canteen[key]!!.jsonObject.entries.joinToString("") { (day, time) ->
                "<tr><th>$day</th><td>${time.jsonPrimitive.content}</td></tr>"
            } + "</tbody></table></div>"
        return "<html><body><h1>${canteen["name"]!!.jsonPrimitive.content}</h1>" +
            "<img alt=\"Logo ${canteen["name"]!!.jsonPrimitive.content}\" src=\"//localhost:9/logos/$id.png\">" +
            card("Aktuell veränderte Öffnungszeiten", "changedOpeningTimes") +
            card("Reguläre Öffnungszeiten", "regularOpeningTimes") + "</body></html>"
    }

    private fun menuPage(id: String): String? {
        if (canteens.none { it["id"]!!.jsonPrimitive.content == id }) return null
        val items = mealsOf(id).values.flatten().joinToString("") { meal ->
            val soldOut = if (meal["soldOut"]?.jsonPrimitive?.boolean == true) "<span>ausverkauft</span>" else ""
            "<li><a href=\"/pages/meals/${meal["id"]!!.jsonPrimitive.content}.html\">${meal["name"]!!.jsonPrimitive.content}</a>" +
                "$soldOut<span>${meal["pagePrices"]!!.jsonPrimitive.content}</span></li>"
        }
        return "<html><body><ul>$items</ul></body></html>"
    }
}

/** Runs the stub until the process is stopped: `mvn -q test-compile exec:java -Dexec.mainClass=stubs.StubServerKt -Dexec.classpathScope=test`. */
fun main() {
    val stub = StubServer(port = System.getProperty("stub.port", "8080").toInt()).start()
    println("stub serving on ${stub.url}")
}
