/*
 * Shows one meal's details for a canteen. It gets a MealDetailsViewModel built from
 * MensenApp.appModule, asks it once to load the meal by mealId, and passes its current meal value
 * to MealDetails inside a Scaffold. The top bar shows the canteen name with a back action that
 * pops the navigation back stack. The bottom bar reuses the shared MainViewModel and
 * NavController.
 */
package de.renvevia.mensen.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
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
import de.renvevia.mensen.ui.components.MealDetails
import de.renvevia.mensen.ui.components.core.BottomNavigationBar
import de.renvevia.mensen.ui.components.core.CustomTextIcon
import de.renvevia.mensen.ui.components.core.CustomTopAppBar
import de.renvevia.mensen.ui.viewmodels.MainViewModel
import de.renvevia.mensen.ui.viewmodels.MealDetailsViewModel

@Composable
fun MealDetailsScreen(
    mainViewModel: MainViewModel,
    navController: NavController,
    canteenName: String,
    mealId: Int
) {
    val context = LocalContext.current
    // viewModel returns the same instance for the current ViewModelStoreOwner across
    // recompositions, so the factory lambda runs only when no instance exists yet.
    val mealDetailsViewModel =
        viewModel<MealDetailsViewModel>(factory = viewModelFactory { MealDetailsViewModel(MensenApp.appModule) })
    // Keyed on the constant true, so the load runs once on entering composition; a new mealId
    // while the screen stays composed would not reload.
    LaunchedEffect(true) {
        mealDetailsViewModel.getMeal(mealId)
    }

    // The same behavior feeds the Scaffold's nestedScroll and MealDetails, so the top bar reacts
    // to the content's scrolling.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()

    Scaffold(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            CustomTopAppBar(
                canteenName,
                scrollBehavior,
                CustomTextIcon(
                    onClick = { navController.popBackStack() },
                    icon = Icons.AutoMirrored.Outlined.ArrowBack,
                    context.resources.getText(R.string.meal_back).toString()
                )
            )
        },
        bottomBar = { BottomNavigationBar(mainViewModel, navController) },
        content = {
            Box(
                modifier = Modifier.padding(it)
            ) {
                // meal.value is read during composition, so if meal is Compose state, a finished
                // load recomposes this call with the loaded meal.
                MealDetails(
                    mealDetailsViewModel.meal.value,
                    scrollBehavior,
                    navController
                )
            }
        }
    )
}
