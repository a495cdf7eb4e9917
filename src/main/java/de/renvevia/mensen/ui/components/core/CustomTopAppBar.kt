package de.renvevia.mensen.ui.components.core

import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable

/**
 * Reusable top app bar element.
 *
 * @param title Title of the top app bar.
 * @param scrollBehavior Scroll ui effects. By default, pinning the bar at top
 * @param leftIcon Icon displayed on the left side of the top app bar
 * @param rightIcon Icon displayed on the right side of the top app bar.
 */
@Composable
fun CustomTopAppBar(
    title: String,
    scrollBehavior: TopAppBarScrollBehavior = TopAppBarDefaults.pinnedScrollBehavior(),
    leftIcon: CustomTextIcon? = null,
    rightIcon: CustomTextIcon? = null
) {

    // Passing the scroll behavior lets the bar react to content scrolling; the pinned default
    // keeps it fixed at the top.
    CenterAlignedTopAppBar(
        title = { Text(text = title, style = MaterialTheme.typography.headlineMedium) },
        navigationIcon = {
            leftIcon?.let { leftIcon ->
                IconButton(onClick = leftIcon.onClick) {
                    // A null left icon leaves the navigation slot empty rather than rendering a
                    // placeholder button.
                    Icon(leftIcon.icon, leftIcon.description)
                }
            }
        },
        actions = {
            rightIcon?.let { rightIcon ->
                IconButton(
                    onClick = rightIcon.onClick
                ) {
                    // The description is read by screen readers, so it should describe the action,
                    // not the icon shape.
                    Icon(rightIcon.icon, rightIcon.description)
                }

            }

        },
        scrollBehavior = scrollBehavior
    )

}
