package de.renvevia.mensen.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import de.renvevia.mensen.MensenApp
import de.renvevia.mensen.ui.components.MapViewAdapter
import de.renvevia.mensen.ui.components.core.BottomNavigationBar
import de.renvevia.mensen.ui.viewModelFactory
import de.renvevia.mensen.ui.viewmodels.MainViewModel
import de.renvevia.mensen.ui.viewmodels.MapViewModel
import org.osmdroid.config.Configuration

@Composable
fun MapScreen(mainViewModel: MainViewModel, navController: NavController) {
    // Read during composition because the remember block below cannot read composition locals
    // itself.
    val context = LocalContext.current
    // set up the map view model with the app module
    val mapViewModel: MapViewModel =
        viewModel(
            factory = viewModelFactory { MapViewModel(MensenApp.appModule) })

    // configure osmdroid once: user agent from the package name, settings from shared preferences
    val osmdroid =
        remember {
            // Configuration.getInstance() returns a shared osmdroid object, so these settings
            // apply to every map in the app, not just this screen.
            Configuration.getInstance().apply {
                // osmdroid sends this value as the user agent on tile requests, so it must be set
                // before the map view is created.
                userAgentValue = context.packageName
                load(context, context.getSharedPreferences("osmdroid", Context.MODE_PRIVATE))
            }
        }
    // Keyed on a constant, so the canteens load once when the screen enters composition and are
    // not reloaded on recomposition.
    LaunchedEffect(true) {
        // set canteen positions to map
        // this is required for the canteen position markers
        mapViewModel.setCanteens()
    }
    // display map and navigation bar
    // therefore uses the scaffold component
    Scaffold(
        bottomBar = {
            BottomNavigationBar(
                mainViewModel = mainViewModel,
                navController = navController)
        }) { innerPadding ->
        // apply the scaffold padding to the base box
        Box(
            modifier = Modifier.padding(innerPadding),
        ) {
            // map view adapter showing the canteens and their positions
            MapViewAdapter(mapViewModel.canteensAndPositions.value, navController)
        }
    }
}
