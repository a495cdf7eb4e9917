package de.renvevia.mensen.ui.components.core

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Resembles an item used by bottom navigation bar
 *
 * @param route Navigation route identifier for the item.
 * @param title Title of the item
 * @param selectedIcon Icon shown when item is selected
 * @param unselectedIcon Icon shown when item is not selected
 */
data class BottomNavigationItem(
    val route: String,
    val title: String,
    val selectedIcon: ImageVector,
    val unselectedIcon: ImageVector,
)
