/*
 * Stores a sort position for each canteen.
 */
package de.renvevia.mensen.data.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * canteen_id is the primary key, so a canteen holds at most one position row.
 */
@Entity(tableName = "positions")
data class Position(
    val position: Int,
    @PrimaryKey
    @ColumnInfo("canteen_id")
    val canteenId: Int
)
