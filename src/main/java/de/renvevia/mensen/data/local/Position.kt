package de.renvevia.mensen.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * canteenId is the key, so each canteen holds at most one position row.
 */
@Entity
data class Position(
    val position: Int,
    @PrimaryKey
    val canteenId: Int
)
