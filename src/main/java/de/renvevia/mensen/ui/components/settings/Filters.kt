/*
 * Maps the two stored filter flags to a single slider position and passes every slider move to
 * FilterSliderChanged, which stores the new filter. The slider then shows whatever the flags'
 * flows report.
 */
package de.renvevia.mensen.ui.components.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import de.renvevia.mensen.R
import de.renvevia.mensen.ui.viewmodels.SettingsViewModel

/**
 * The diet filter: a three-step slider over vegan, vegetarian and everything, at the stored filter.
 */
@Composable
fun Filters(settingsViewModel: SettingsViewModel) {
    val context = LocalContext.current
    // collectAsState recomposes this when either flag changes, so the slider follows the stored
    // values instead of holding its own.
    val isVegan by settingsViewModel.isVegan.collectAsState()
    val isVegetarian by settingsViewModel.isVegetarian.collectAsState()
    // Vegan wins over vegetarian, so both flags true gives 0; neither flag true gives 1, which is
    // everything.
    val value = if (isVegan) 0f else if (isVegetarian) 0.5f else 1f

    Column(modifier = Modifier.fillMaxWidth()) {
        Text(
            text = context.resources.getText(R.string.settings_filter).toString(),
            style = MaterialTheme.typography.titleLarge
        )
        // One step in the default 0 to 1 range gives three stops, 0, 0.5 and 1, which match the
        // three labels below.
        Slider(
            value = value,
            onValueChange = { FilterSliderChanged(settingsViewModel, it) },
            steps = 1
        )
        // SpaceBetween puts the three labels at the left end, the middle and the right end, under
        // the slider's stops.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(context.resources.getText(R.string.settings_filter_vegan).toString())
            Text(context.resources.getText(R.string.settings_filter_vegetarian).toString())
            Text(context.resources.getText(R.string.settings_filter_everything).toString())
        }
    }
}
