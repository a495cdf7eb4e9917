/*
 * Builds the root user interface: one MainViewModel created from the app module, wrapped in the
 * app theme and a full-screen surface, with navigation over every screen beneath it.
 */
package de.renvevia.mensen

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel

import de.renvevia.mensen.ui.Navigation
import de.renvevia.mensen.ui.theme.MensenTheme
import de.renvevia.mensen.ui.viewModelFactory
import de.renvevia.mensen.ui.viewmodels.MainViewModel

internal val mainContent: @Composable () -> Unit = {
    val viewModel: MainViewModel = viewModel(factory = viewModelFactory {
        // MensenApp.appModule is lateinit, so this must run after MensenApp.onCreate has set it;
        // viewModel reuses the built instance across recompositions.
        MainViewModel(MensenApp.appModule)
    })

    MensenTheme {
        // A surface container using the 'background' color from the theme
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.background
        ) {
            Navigation(viewModel)
        }
    }
}
