/*
 * Draws the bottom bar for the menu, canteen and map screens. The highlighted item is the index
 * held in MainViewModel.selectedNavigationItem, not the current route. A tap therefore both stores
 * its index and navigates, while leaving these screens another way leaves the stored index
 * unchanged.
 */
package de.renvevia.mensen.ui.components.core

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.automirrored.outlined.List
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Place
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.Place
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import de.renvevia.mensen.R
import de.renvevia.mensen.ui.Screen
import de.renvevia.mensen.ui.viewmodels.MainViewModel

/**
 * Bottom bar over the top-level screens; the selected item is kept in the main view model.
 */
@Composable
fun BottomNavigationBar(mainViewModel: MainViewModel, navController: NavController) {
    val context = LocalContext.current
    // List order sets the indices stored in the view model: 0 is the menu, 1 the canteens, 2 the
    // map. Reordering this list changes which screen a stored index points at.
    val items = listOf(
        BottomNavigationItem(
            Screen.MenuScreen.route, context.resources.getText(R.string.menu_title).toString(),
            Icons.Filled.Home, Icons.Outlined.Home
        ),
        BottomNavigationItem(
            Screen.CanteenScreen.route, context.resources.getText(R.string.canteens_title).toString(),
            Icons.AutoMirrored.Filled.List, Icons.AutoMirrored.Outlined.List
        ),
        BottomNavigationItem(
            Screen.MapScreen.route, context.resources.getText(R.string.map_title).toString(),
            Icons.Filled.Place, Icons.Outlined.Place
        )
    )

    NavigationBar {
        // For example, with 1 stored, the canteens item is selected and shows its filled icon,
        // while the other two show outlined ones.
        items.forEachIndexed { index, item ->
            val selected = mainViewModel.selectedNavigationItem == index
            NavigationBarItem(
                selected = selected,
                onClick = {
                    mainViewModel.selectedNavigationItem = index
                    navController.navigate(item.route)
                },
                icon = { Icon(if (selected) item.selectedIcon else item.unselectedIcon, item.title) },
                label = { Text(item.title) }
            )
        }
    }
}
