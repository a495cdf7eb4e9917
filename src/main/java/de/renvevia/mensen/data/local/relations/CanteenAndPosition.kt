package de.renvevia.mensen.data.local.relations

import androidx.room.Embedded
import androidx.room.Relation
import de.renvevia.mensen.data.local.Canteen
import de.renvevia.mensen.data.local.Position

/**
 * Room fills position from the Position row whose canteen_id equals this canteen's id; it is
 * declared non-null.
 */
data class CanteenAndPosition(
    @Embedded
    val canteen: Canteen,
    @Relation(
        parentColumn = "id",
        entityColumn = "canteen_id"
    )
    val position: Position
)
