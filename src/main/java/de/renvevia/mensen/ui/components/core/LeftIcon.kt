/*
 * Holds a vector icon, its description text and a click callback together.
 */
package de.renvevia.mensen.ui.components.core

import androidx.compose.ui.graphics.vector.ImageVector

data class LeftIcon(
    val onLeftClick: () -> Unit,
    val icon: ImageVector,
    val description: String
)
