package de.renvevia.mensen.ui.components.core

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController

import de.renvevia.mensen.R
import de.renvevia.mensen.ui.Screen

/**
 * Reusable top app bar element.
 * Adds settings icon button on the right
 *
 * @param navController Controller used to navigate to the settings screen.
 * @param title Title of the top app bar.
 * @param scrollBehavior Scroll ui effects. By default, pinning the bar at top
 * @param leftIcon Icon displayed on the left side of the top app bar
 */
@Composable
fun CustomSettingsTopAppBar(
    navController: NavController,
    title: String,
    scrollBehavior: TopAppBarScrollBehavior = TopAppBarDefaults.pinnedScrollBehavior(),
    leftIcon: CustomTextIcon? = null,
) {
    // Resolved from the composition's context so the label follows the current locale and
    // configuration.
    val context = LocalContext.current

    // The settings button is always added as the right icon, so callers can only choose the left
    // icon; the description doubles as its accessibility label.
    val rightIcon = CustomTextIcon(
        {
            // Navigating here pushes the settings screen onto the back stack each time the button
            // is tapped.
            navController.navigate(Screen.SettingsScreen.route)
        },
        Icons.Outlined.Settings,
        context.resources.getText(R.string.settings).toString()
    )

    CustomTopAppBar(title, scrollBehavior, leftIcon, rightIcon)

}
