/*
 * Persists two independent boolean diet preferences in a Preferences DataStore file named
 * "settings": the flows read them and the suspend functions write them.
 */
package de.renvevia.mensen.data.settings

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SettingsService(private val context: Context) {

    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")

    /**
     * Re-emits on every change to the store; a missing key reads as false, so both options start
     * off.
     */
    val isVeganFlow: Flow<Boolean> = context.dataStore.data.map {
        it[SettingsKeys.isVegan] ?: false
    }

    val isVegetarianFlow: Flow<Boolean> = context.dataStore.data.map {
        it[SettingsKeys.isVegetarian] ?: false
    }

    /**
     * Suspends until the write completes; the keys are independent, so enabling vegan leaves
     * vegetarian unchanged.
     */
    suspend fun enableVegetarian() {
        context.dataStore.edit {
            it[SettingsKeys.isVegetarian] = true
        }
    }

    suspend fun disableVegetarian() {
        context.dataStore.edit {
            it[SettingsKeys.isVegetarian] = false
        }
    }

    suspend fun enableVegan() {
        context.dataStore.edit {
            it[SettingsKeys.isVegan] = true
        }
    }

    suspend fun disableVegan() {
        context.dataStore.edit {
            it[SettingsKeys.isVegan] = false
        }
    }

    /**
     * Stored values are keyed by these strings, so renaming one drops previously saved settings.
     */
    private object SettingsKeys {
        val isVegetarian = booleanPreferencesKey("vegetarian")
        val isVegan = booleanPreferencesKey("vegan")
    }
}
