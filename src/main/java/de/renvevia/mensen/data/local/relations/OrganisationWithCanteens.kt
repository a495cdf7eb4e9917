package de.renvevia.mensen.data.local.relations

import androidx.room.Embedded
import androidx.room.Relation
import de.renvevia.mensen.data.local.Canteen
import de.renvevia.mensen.data.local.Organisation

/**
 * Loads all Canteen rows whose organisationId equals this organisation's id, as a list that may be
 * empty.
 */
data class OrganisationWithCanteens(
    @Embedded val organisation: Organisation,
    @Relation(
        parentColumn = "id",
        entityColumn = "organisationId"
    )
    val canteens: List<Canteen>
)
