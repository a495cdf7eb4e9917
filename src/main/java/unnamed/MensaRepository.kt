/*
 * Exposes views of one preferences DataStore and refreshes its contents. Each store field maps the
 * shared data stream to a single collection. Each load function runs one edit transaction that
 * calls an update extension on the mutable preferences. Collectors of the matching flow see the
 * result once that edit is written.
 */
package unnamed

import android.content.Context

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import de.renvevia.mensen.MensenApp
import kotlinx.coroutines.flow.map

class MensaRepository(val app: MensenApp) {

    /**
     * Property delegate backed by a preferences file whose name is MENSEN_DATASTORE.
     */
    val Context.dataStore by preferencesDataStore(
        name = MENSEN_DATASTORE
    )

    /**
     * These flows are cold, so the mapping runs once per collector. All eight fields map the same
     * data stream without filtering out repeated values. Any edit, even one that only touches
     * prices, therefore makes every collected flow emit again.
     */
    val mealStore = app.dataStore.data.map { data -> data.allMeals }
    val menuStore = app.dataStore.data.map { data -> data.allMenus }
    val foodStore = app.dataStore.data.map { data -> data.allFoods }
    val userStore = app.dataStore.data.map { data -> data.allUserInfos }
    val filterStore = app.dataStore.data.map { data -> data.allFilters }
    val favoriteStore = app.dataStore.data.map { data -> data.allFavorites }
    val cafeteriaStore = app.dataStore.data.map { data -> data.allMensaInfos }
    val priceStore = app.dataStore.data.map { data -> data.allPrices }

    suspend fun loadMeals() {
        // edit suspends until the transform returns and the new preferences are persisted. If
        // updateMeals throws, nothing is written and the exception reaches the caller. DataStore
        // runs edits one at a time, so concurrent load calls do not overwrite each other.
        app.dataStore.edit { data ->
            data.updateMeals()
        }
    }

    suspend fun loadMensaInfo() {
        app.dataStore.edit { data ->
            data.updateMensaInfo()
        }
    }

    suspend fun loadAllergens() {
        app.dataStore.edit { data ->
            data.updateAllergens()
        }
    }

    suspend fun loadFavorites() {
        app.dataStore.edit { data ->
            data.updateFavorites()
        }
    }

    suspend fun loadFilters() {
        app.dataStore.edit { data ->
            data.updateFilters()
        }
    }

    suspend fun loadOpeningHours() {
        app.dataStore.edit { data ->
            data.updateOpeningHours()
        }
    }

    suspend fun loadPrices() {
        app.dataStore.edit { data ->
            data.updatePrices()
        }
    }

    suspend fun loadLocations() {
        app.dataStore.edit { data ->
            data.updateLocations()
        }
    }

    suspend fun loadRatings() {
        app.dataStore.edit { data ->
            data.updateRatings()
        }
    }

    suspend fun loadNotifications() {
        app.dataStore.edit { data ->
            data.updateNotifications()
        }
    }

    suspend fun loadSchedules() {
        app.dataStore.edit { data ->
            data.updateSchedules()
        }
    }

    suspend fun loadCategories() {
        app.dataStore.edit { data ->
            data.updateCategories()
        }
    }

    suspend fun loadImages() {
        app.dataStore.edit { data ->
            data.updateImages()
        }
    }

    suspend fun loadTranslations() {
        app.dataStore.edit { data ->
            data.updateTranslations()
        }
    }

    suspend fun loadDays() {
        app.dataStore.edit { data ->
            data.updateDays()
        }
    }

    /**
     * Calling several load functions in a row makes one separate write per call, not one combined
     * write.
     */
    suspend fun loadOffers() {
        app.dataStore.edit { data ->
            data.updateOffers()
        }
    }
}
