package de.renvevia.mensen.data.local.relations

import androidx.room.Embedded
import androidx.room.Relation
import de.renvevia.mensen.data.local.Canteen
import de.renvevia.mensen.data.local.DailyMenu

/**
 * Collects every DailyMenu row whose canteen_id matches this canteen's id; no matching rows give an
 * empty list.
 */
data class CanteenWithDailyMenus(
    @Embedded val canteen: Canteen,
    @Relation(
        entity = DailyMenu::class,
        parentColumn = "id",
        entityColumn = "canteen_id"
    )
    val dailyMenus: List<DailyMenu>
)
