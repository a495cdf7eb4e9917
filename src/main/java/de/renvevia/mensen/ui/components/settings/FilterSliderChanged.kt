/*
 * Sends a slider value to the settings view model as an integer filter, doubling it before
 * rounding, so 1.5 becomes 3.
 */
package de.renvevia.mensen.ui.components.settings

import de.renvevia.mensen.ui.viewmodels.SettingsViewModel
import kotlin.math.roundToInt

internal fun FilterSliderChanged(
    settingsViewModel: SettingsViewModel,
    value: Float
) {
    settingsViewModel.setFilter((value * 2).roundToInt())
}
