/*
 * Shows one canteen's details. A CanteenDetailsViewModel is obtained through a factory and asked
 * once to load the canteen for canteenId. A Scaffold then renders it with a back-arrow top bar
 * titled with the canteen name, the shared bottom navigation bar, and the details content. One
 * pinned scroll behavior is shared by the Scaffold's nested scroll and the content, so content
 * scrolling reaches the top bar.
 */
package de.renvevia.mensen.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import de.renvevia.mensen.MensenApp
import de.renvevia.mensen.R
import de.renvevia.mensen.ui.viewModelFactory
import de.renvevia.mensen.ui.components.CanteenDetails
import de.renvevia.mensen.ui.components.core.BottomNavigationBar
import de.renvevia.mensen.ui.components.core.CustomSettingsTopAppBar
import de.renvevia.mensen.ui.components.core.CustomTextIcon
import de.renvevia.mensen.ui.viewmodels.CanteenDetailsViewModel
import de.renvevia.mensen.ui.viewmodels.MainViewModel

@Composable
fun CanteenDetailsScreen(
    mainViewModel: MainViewModel, navController: NavController,
    canteenId: Int
) {
    val context = LocalContext.current
    // viewModel() reuses the instance already stored for the current ViewModelStoreOwner, so the
    // factory only runs when none exists yet.
    val canteenViewModel: CanteenDetailsViewModel = viewModel(
        factory = viewModelFactory { CanteenDetailsViewModel(MensenApp.appModule) }
    )

    // The constant key makes the load run once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(true) {
        canteenViewModel.getCanteen(canteenId)
    }

    // Pinned behavior keeps the bar in place while scrolling.
    val topAppBarScrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()

    Scaffold(
        modifier = Modifier.nestedScroll(topAppBarScrollBehavior.nestedScrollConnection),
        topBar = {
            CustomSettingsTopAppBar(
                navController = navController,
                title = canteenViewModel.canteen.value.name,
                scrollBehavior = topAppBarScrollBehavior,
                leftIcon = CustomTextIcon(
                    onClick = { navController.popBackStack() },
                    icon = Icons.AutoMirrored.Outlined.ArrowBack,
                    description = context.resources.getText(R.string.canteen_details_back)
                        .toString()
                )
            )
        },
        bottomBar = {
            BottomNavigationBar(mainViewModel = mainViewModel, navController = navController)
        },
        content = { padding ->
            Box(modifier = Modifier.padding(padding)) {
                // Until loading finishes, this shows whatever canteen value the view model starts
                // with.
                CanteenDetails(
                    canteen = canteenViewModel.canteen.value,
                    scrollBehavior = topAppBarScrollBehavior
                )
            }
        }
    )
}
