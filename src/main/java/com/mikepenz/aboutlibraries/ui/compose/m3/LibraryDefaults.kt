/*
 * Supplies the default colors, paddings and spacing for library list items in a Material 3 theme.
 * The two factories read the current MaterialTheme, so they can only be called from composition.
 * Each one bundles the given or default values into a LibraryColors or LibraryPadding.
 */
package com.mikepenz.aboutlibraries.ui.compose.m3

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Content colors default to contentColorFor of the container or primary color, so a caller who
 * overrides only a background still gets a matching foreground.
 */
public object LibraryDefaults {
    private val LibraryItemPadding = 16.dp
    private val LibraryNamePaddingTop = 4.dp
    private val LibraryVersionPaddingStart = 8.dp
    /**
     * Badge padding defaults to 8 dp above and 4 dp at the end, which leaves the start and bottom
     * at zero.
     */
    private val LibraryBadgePaddingTop = 8.dp
    private val LibraryBadgePaddingEnd = 4.dp

    /**
     * Zero spacing means list items sit directly against each other.
     */
    internal val LibraryItemSpacing = 0.dp
    /**
     * Applies the 16 dp item padding equally on all four sides.
     */
    public val ContentPadding = PaddingValues(LibraryItemPadding)

    /**
     * Creates a [LibraryColors] with the default values.
     */
    @Composable
    public fun libraryColors(
        containerColor: Color = MaterialTheme.colorScheme.background,
        contentColor: Color = contentColorFor(containerColor),
        primaryColor: Color = MaterialTheme.colorScheme.primary,
        primaryContentColor: Color = contentColorFor(primaryColor),
        accentColor: Color = MaterialTheme.colorScheme.primary
    ): LibraryColors = DefaultLibraryColors(
        containerColor = containerColor,
        contentColor = contentColor,
        primaryColor = primaryColor,
        primaryContentColor = primaryContentColor,
        accentColor = accentColor
    )

    /**
     * Creates a [LibraryPadding] with the default values.
     */
    @Composable
    public fun libraryPadding(
        namePadding: PaddingValues = PaddingValues(top = LibraryNamePaddingTop),
        versionPadding: PaddingValues = PaddingValues(start = LibraryVersionPaddingStart),
        badgePadding: PaddingValues = PaddingValues(top = LibraryBadgePaddingTop, end = LibraryBadgePaddingEnd),
        contentPadding: PaddingValues = PaddingValues(0.dp)
    ): LibraryPadding = DefaultLibraryPadding(
        namePadding = namePadding,
        versionPadding = versionPadding,
        badgePadding = badgePadding,
        contentPadding = contentPadding
    )
}
