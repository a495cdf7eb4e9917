package de.renvevia.mensen.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.renvevia.mensen.AppModule
import de.renvevia.mensen.data.settings.SettingsService
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * State holder for user settings like the menu filters.
 *
 * @param appModule provides the [SettingsService] used to read and write the settings.
 */
class SettingsViewModel(
    appModule: AppModule,
) : ViewModel() {
    private val settings = appModule.settings

    /**
     * State of vegan pref. Initial value is false, until setting is read.
     */
    val isVegan: StateFlow<Boolean> =
        settings
            .isVeganFlow
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    /**
     * State of vegetarian pref. Initial value is false, until setting is read.
     */
    val isVegetarian: StateFlow<Boolean> =
        settings
        .isVegetarianFlow
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    /**
     * Save the new setting. Only reflected in composables after
     * the new value has been read back from the settings flow.
     */
    fun toggleVegan() {
        // Reads isVegan when the coroutine runs, so it may still be the initial false before the
        // setting has been read.
        viewModelScope.launch {
            if (isVegan.value) {
                settings.disableVegan()
            } else {
                settings.enableVegan()
            }
        }
    }

    /**
     * Save the new setting. Only reflected in composables after
     * the new value has been read back from the settings flow.
     */
    fun toggleVegetarian() {
        viewModelScope.launch {
            if (isVegetarian.value) {
                settings.disableVegetarian()
            } else {
                settings.enableVegetarian()
            }
        }
    }

    /**
     * Save the new setting. Only reflected in composables after
     * the new value has been read back from the settings flow.
     */
    private fun setVegan() {
        viewModelScope.launch {
            // Enabling vegan also clears vegetarian so only one restriction is stored.
            settings.enableVegan()
            settings.disableVegetarian()
        }
    }

    /**
     * Save the new setting. Only reflected in composables after
     * the new value has been read back from the settings flow.
     */
    private fun setVegetarian() {
        viewModelScope.launch {
            // Clears vegan so that getFilter, which checks vegan first, reports vegetarian.
            settings.enableVegetarian()
            settings.disableVegan()
        }
    }

    /**
     * Save the new setting. Only reflected in composables after
     * the new value has been read back from the settings flow.
     */
    private fun setEverything() {
        viewModelScope.launch {
            settings.disableVegan()
            settings.disableVegetarian()
        }
    }

    /**
     * Get the currently active restriction of meal types, e.g. vegan.
     *
     * @return the currently selected [Filter]: [Filter.VEGAN], [Filter.VEGETARIAN]
     *  or [Filter.EVERYTHING].
     */
    private fun getFilter(): Filter {
        // Vegan is checked first, so it wins if both settings are stored as enabled.
        return if (isVegan.value) {
            Filter.VEGAN
        } else if (isVegetarian.value) {
            Filter.VEGETARIAN
        } else {
            Filter.EVERYTHING
        }
    }

    /**
     * Set the new global filter from an index as in [Filter].
     */
    fun setFilter(ordinal: Int) {
        // Ordinals come from the declaration order of Filter: 0 vegan, 1 vegetarian, 2 everything.
        // An ordinal outside this range changes nothing.
        when {
            ordinal == Filter.EVERYTHING.ordinal -> {
                setEverything()
            }
            ordinal == Filter.VEGETARIAN.ordinal -> {
                setVegetarian()
            }
            ordinal == Filter.VEGAN.ordinal -> {
                setVegan()
            }
        }
    }

    /**
     * Available meal filters, as returned by [getFilter].
     */
    enum class Filter {
        /**
         * Reordering these entries changes the indices that setFilter accepts.
         */
        VEGAN, VEGETARIAN, EVERYTHING
    }
}
