/*
 * Builds the settings page: a scaffold with a pinned top bar whose back arrow pops the navigation
 * back stack, the shared bottom navigation bar, and the settings content. A SettingsViewModel
 * comes from a factory bound to the app module. The same scroll behavior goes to the top bar and
 * the settings content, so scrolling the list drives the bar.
 */
package de.renvevia.mensen.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import de.renvevia.mensen.MensenApp
import de.renvevia.mensen.R
import de.renvevia.mensen.ui.viewModelFactory
import de.renvevia.mensen.ui.components.core.BottomNavigationBar
import de.renvevia.mensen.ui.components.core.CustomTextIcon
import de.renvevia.mensen.ui.components.core.CustomTopAppBar
import de.renvevia.mensen.ui.components.settings.Settings
import de.renvevia.mensen.ui.viewmodels.MainViewModel
import de.renvevia.mensen.ui.viewmodels.SettingsViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsScreen(mainViewModel: MainViewModel, navController: NavController) {
    val context = LocalContext.current

    // The factory lambda only runs when this scope has no SettingsViewModel yet; later
    // recompositions get the existing instance.
    val settingsVM: SettingsViewModel = viewModel(factory = viewModelFactory {
        SettingsViewModel(appModule = MensenApp.appModule)
    })

    // The scaffold's nestedScroll modifier passes content scroll events to the top bar through
    // this behavior's connection.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()

    Scaffold(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            CustomTopAppBar(
                title = context.resources.getText(R.string.settings).toString(),
                scrollBehavior = scrollBehavior,
                rightIcon = CustomTextIcon(
                    onClick = { navController.popBackStack() },
                    icon = Icons.AutoMirrored.Outlined.ArrowBack,
                    description = context.resources.getText(R.string.settings_back).toString()
                )
            )
        },
        bottomBar = { BottomNavigationBar(mainViewModel, navController) },
    ) { innerPadding ->
        Box(modifier = Modifier.padding(innerPadding)) {
            // Box applies innerPadding so the settings list is not drawn under the top or bottom
            // bar.
            Settings(navController, settingsVM, scrollBehavior)
        }
    }
}
