/*
 * Defines the app's navigation destinations as a closed set of singleton objects, each carrying
 * the route string that identifies it.
 */
package de.renvevia.mensen.ui

sealed class Screen(val route: String) {
    object LibrariesScreen: Screen("libraries")
    object ImageScreen: Screen("image")
    object MealDetailsScreen: Screen("meal")
    object MenuScreen: Screen("menu")
    object MapScreen: Screen("map")
    object CanteenScreen: Screen("canteens")
    object CanteenDetailsScreen: Screen("canteenDetails")
    object SettingsScreen: Screen("settings")
}
