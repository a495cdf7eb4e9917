package unnamed

import android.util.Log
import unnamed.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.get

import java.time.LocalDate

class OpenMensaService(private val client: HttpClient) {
    companion object {
        private const val TAG = "OpenMensaAPI"
    }

    private val urlBuilder = UrlBuilder().apply { baseUrl = "https://api.studentenwerk-dresden.de/openmensa/v2" }

    suspend fun fetchCanteens(): List<CanteenResponse> {
        try {
            return client.get("${urlBuilder.baseUrl}/canteens").body<List<CanteenResponse>>()
        } catch (e: ResponseException) {
            Log.w(TAG, "Error: ${e.response.status.description}")
        } catch (e: Exception) {
            Log.w(TAG, "Error: ${e.message}")
        }
        // Any failure, HTTP or otherwise, is logged and turned into an empty list, so callers
        // cannot tell an error from no canteens.
        return emptyList()
    }

    suspend fun fetchDays(canteenId: Int): List<DayResponse> {
        try {
            // Same fallback as fetchCanteens: errors yield an empty list.
            return client.get(urlBuilder.daysUrl(canteenId)).body<List<DayResponse>>()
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
    suspend fun fetchMeals(canteenId: Int, date: LocalDate): List<MealResponse> {
        try {
            return client.get(urlBuilder.mealsUrl(canteenId, date)).body<List<MealResponse>>()
        } catch (e: ResponseException) {
            Log.w(TAG, "Error: ${e.response.status.description}")
        } catch (e: Exception) {
            Log.w(TAG, "Error: ${e.message}")
        }
        return emptyList()
    }
}
