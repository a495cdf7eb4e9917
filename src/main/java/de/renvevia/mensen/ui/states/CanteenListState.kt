/*
 * UI state of the canteen list, holding each stored canteen with its position; the list is empty
 * by default.
 */
package de.renvevia.mensen.ui.states

import de.renvevia.mensen.data.local.relations.CanteenAndPosition

data class CanteenListState(
    val canteensAndPositions: List<CanteenAndPosition> = emptyList()
)
