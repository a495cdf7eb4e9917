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

    suspend fun getCanteens(): List<CanteenResponse> {
        try {
            return client.get(routes.getCanteensURL()).body<List<CanteenResponse>>()
        } catch (e: ResponseException) {
            Log.w(TAG, "Error: ${e.response.status.description}")
        } catch (e: Exception) {
            Log.w(TAG, "Error: ${e.message}")
        }
        // Any failure, HTTP or otherwise, is logged and turned into an empty list, so callers
        // cannot tell an error from no canteens.
        return emptyList()
    }

    suspend fun getDays(canteenId: Int): List<DayResponse> {
        try {
            // Same fallback as getCanteens: errors yield an empty list.
            return client.get(routes.getDaysURL(canteenId)).body<List<DayResponse>>()
        } catch (e: ResponseException) {
            Log.w(TAG, "Error: ${e.response.status.description}")
        } catch (e: Exception) {
            Log.w(TAG, "Error: ${e.message}")
        }
        return emptyList()
    }

    /**
     * Non-2xx responses surface as ResponseException, so the status description is logged; other
     * exceptions log only their message.
     */
    suspend fun getMeals(canteenId: Int, date: LocalDate): List<MealResponse> {
        try {
            return client.get(routes.getMealsURL(canteenId, date)).body<List<MealResponse>>()
        } catch (e: ResponseException) {
            Log.w(TAG, "Error: ${e.response.status.description}")
        } catch (e: Exception) {
            Log.w(TAG, "Error: ${e.message}")
        }
        return emptyList()
    }

    /**
     * Returns null when the day is missing or cannot be read.
     */
    suspend fun getDay(canteenId: Int, date: LocalDate): DayResponse? {
        try {
            return client.get(routes.getDayURL(canteenId, date)).body<DayResponse>()
        } catch (e: ResponseException) {
            Log.w(TAG, "Error: ${e.response.status.description}")
        } catch (e: Exception) {
            Log.w(TAG, "Error: ${e.message}")
        }
        return null
    }

    /**
     * Returns null when the meal is missing or cannot be read.
     */
    suspend fun getMeal(canteenId: Int, date: LocalDate, mealId: Int): MealResponse? {
        try {
            return client.get(routes.getMealURL(canteenId, date, mealId)).body<MealResponse>()
        } catch (e: ResponseException) {
            Log.w(TAG, "Error: ${e.response.status.description}")
        } catch (e: Exception) {
            Log.w(TAG, "Error: ${e.message}")
        }
        return null
    }
}
