package de.renvevia.mensen.ui.components.core

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Resembles an icon displayed in the top bar
 *
 * @param onClick Action performed when the icon is clicked.
 * @param icon The icon displayed in the top bar.
 * @param description Content description for accessibility.
 */
data class CustomTextIcon(val onClick: () -> Unit, val icon: ImageVector, val description: String)
