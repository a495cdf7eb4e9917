/*
 * Builds the settings screen as one vertically scrolling column, with the filter settings above
 * the about section. The view model goes to the filters and the nav controller to the about
 * section. The scroll behavior's nested scroll connection is attached so a top app bar using that
 * behavior can follow this column's scrolling.
 */
package de.renvevia.mensen.ui.components.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import de.renvevia.mensen.ui.viewmodels.SettingsViewModel

/**
 * Without an argument, the default gives a pinned behavior, so a caller whose app bar should react
 * must pass the same behavior it gave that bar.
 */
@Composable
fun Settings(
    navController: NavController,
    settingsViewModel: SettingsViewModel,
    scrollBehavior: TopAppBarScrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()
) {
    // Padding comes after verticalScroll, so the 5 dp and 10 dp insets scroll with the content.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .padding(
                horizontal = 5.dp,
                vertical = 10.dp
            )
            .nestedScroll(scrollBehavior.nestedScrollConnection),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Call order sets the on-screen order, with filters first and 10 dp between sections.
        Filters(settingsViewModel = settingsViewModel)
        About(navController)
    }
}
