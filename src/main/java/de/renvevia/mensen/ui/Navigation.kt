/*
 * Maps each route string to its screen and passes every screen the same MainViewModel, plus the
 * NavController those screens use to move on. The menu route takes two optional query arguments,
 * position and date. The detail routes take path arguments, so callers build and encode those
 * route strings themselves.
 */
package de.renvevia.mensen.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import de.renvevia.mensen.ui.screens.CanteenDetailsScreen
import de.renvevia.mensen.ui.screens.CanteensScreen
import de.renvevia.mensen.ui.screens.ImageScreen
import de.renvevia.mensen.ui.screens.Libraries
import de.renvevia.mensen.ui.screens.MapScreen
import de.renvevia.mensen.ui.screens.MealDetailsScreen
import de.renvevia.mensen.ui.screens.MenuScreen
import de.renvevia.mensen.ui.screens.SettingsScreen
import de.renvevia.mensen.ui.viewmodels.MainViewModel
import java.time.LocalDate

/**
 * The app's routes; the menu route starts, at position 0 and today unless it is given others.
 */
@Composable
fun Navigation(mainViewModel: MainViewModel) {
    val navController = rememberNavController()
    // Both arguments are query-style, so callers such as CanteenList can append position and date.
    // A bare Screen.MenuScreen.route, as the bottom bar sends, still matches and takes the
    // defaults.
    val menuRoute = Screen.MenuScreen.route + "?position={position}?date={date}"

    NavHost(navController = navController, startDestination = menuRoute) {
        composable(
            menuRoute,
            arguments = listOf(
                navArgument("position") { type = NavType.IntType; defaultValue = 0 },
                navArgument("date") { type = NavType.StringType; nullable = true; defaultValue = null }
            )
        ) {
            // The date arrives in the ISO form that LocalDate.toString writes and is parsed back
            // with LocalDate.parse; a missing date falls back to today.
            val date = it.arguments?.getString("date")?.let(LocalDate::parse) ?: LocalDate.now()
            MenuScreen(mainViewModel, navController, it.arguments?.getInt("position") ?: 0, date)
        }
        composable(Screen.CanteenScreen.route) { CanteensScreen(mainViewModel, navController) }
        composable(Screen.MapScreen.route) { MapScreen(mainViewModel, navController) }
        composable(Screen.SettingsScreen.route) { SettingsScreen(mainViewModel, navController) }
        composable(Screen.LibrariesScreen.route) { Libraries(mainViewModel, navController) }
        composable(
            Screen.CanteenDetailsScreen.route + "/{canteenId}",
            arguments = listOf(navArgument("canteenId") { type = NavType.IntType })
        ) {
            // canteenId is a required path segment of this route, so the bundle is expected to
            // hold it as a parsed integer.
            CanteenDetailsScreen(mainViewModel, navController, it.arguments!!.getInt("canteenId"))
        }
        composable(
            Screen.MealDetailsScreen.route + "/{canteenName}/{mealId}",
            arguments = listOf(navArgument("mealId") { type = NavType.IntType })
        ) {
            // canteenName has no declared type and is read as a string; MenuList encodes it with
            // Uri.encode so that a name with slashes or spaces stays one path segment.
            MealDetailsScreen(
                mainViewModel, navController,
                it.arguments!!.getString("canteenName")!!, it.arguments!!.getInt("mealId")
            )
        }
        // imageURL fills a single path segment, so a caller must encode the URL's slashes before
        // building this route.
        composable(Screen.ImageScreen.route + "/{imageURL}") {
            ImageScreen(mainViewModel, navController, it.arguments!!.getString("imageURL")!!)
        }
    }
}
