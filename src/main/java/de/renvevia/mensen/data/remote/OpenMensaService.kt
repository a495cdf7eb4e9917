package de.renvevia.mensen.data.remote

import android.content.Context
import android.util.Log
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.android.Android
import io.ktor.client.plugins.ResponseException
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.get
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

import java.time.LocalDate

class OpenMensaService(private val client: HttpClient, private val routes: HttpRoutes = HttpRoutes()) {
    companion object {
        private const val TAG = "OpenMensaAPI"

        /**
         * Builds the client; non-2xx answers throw ResponseException. The base URL is the system
         * property openmensa.url when it is set, else HttpRoutes' default.
         */
        fun create(context: Context): OpenMensaService {
            val routes = HttpRoutes()
            System.getProperty("openmensa.url")?.let { routes.mainURL = it }
            val client = HttpClient(Android) {
                expectSuccess = true
                install(ContentNegotiation) {
                    json(Json { ignoreUnknownKeys = true; isLenient = true })
                }
            }
            return OpenMensaService(client, routes)
        }
    }

    /**
     * Any failure, HTTP or otherwise, is logged and turned into the fallback, so callers cannot
     * tell an error from no data. Non-2xx responses surface as ResponseException, so the status
     * description is logged; other exceptions log only their message.
     */
    private suspend inline fun <reified T> fetch(url: String, fallback: T): T {
        try {
            return client.get(url).body<T>()
        } catch (e: ResponseException) {
            Log.w(TAG, "Error: ${e.response.status.description}")
        } catch (e: Exception) {
            Log.w(TAG, "Error: ${e.message}")
        }
        return fallback
    }

    suspend fun getCanteens(): List<CanteenResponse> = fetch(routes.getCanteensURL(), emptyList())

    suspend fun getDays(canteenId: Int): List<DayResponse> = fetch(routes.getDaysURL(canteenId), emptyList())

    suspend fun getMeals(canteenId: Int, date: LocalDate): List<MealResponse> =
        fetch(routes.getMealsURL(canteenId, date), emptyList())

    /**
     * Returns null when the day is missing or cannot be read.
     */
    suspend fun getDay(canteenId: Int, date: LocalDate): DayResponse? =
        fetch(routes.getDayURL(canteenId, date), null)

    /**
     * Returns null when the meal is missing or cannot be read.
     */
    suspend fun getMeal(canteenId: Int, date: LocalDate, mealId: Int): MealResponse? =
        fetch(routes.getMealURL(canteenId, date, mealId), null)
}
