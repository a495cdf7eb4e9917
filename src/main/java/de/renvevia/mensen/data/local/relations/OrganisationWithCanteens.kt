package de.renvevia.mensen.data.local.relations

import androidx.room.Embedded
import androidx.room.Relation
import de.renvevia.mensen.data.local.Canteen
import de.renvevia.mensen.data.local.Organisation

/**
 * Loads all Canteen rows whose organisation column names this organisation, as a list that may be
 * empty.
 */
data class OrganisationWithCanteens(
    @Embedded val organisation: Organisation,
    @Relation(
        parentColumn = "organisation",
        entityColumn = "organisation"
    )
    val canteens: List<Canteen>
)
