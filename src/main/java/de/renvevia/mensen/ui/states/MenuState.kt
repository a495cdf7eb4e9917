package de.renvevia.mensen.ui.states

import de.renvevia.mensen.data.local.Meal
import java.time.LocalDate

/**
 * State of the menu screen; meals holds the shown meals by pager position, and a position without
 * an entry has no canteen.
 */
data class MenuState(
    val canteenId: Int = 0,
    val canteenName: String = "",
    val positionCount: Int = 0,
    val availableDates: List<LocalDate> = emptyList(),
    val meals: Map<Int, List<Meal>> = emptyMap()
)
