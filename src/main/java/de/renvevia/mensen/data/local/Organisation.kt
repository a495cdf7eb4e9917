package de.renvevia.mensen.data.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.LocalDateTime

/**
 * Organisation row, keyed by its name, which canteens reference in their organisation column.
 */
@Entity(tableName = "organisations")
data class Organisation(
    @PrimaryKey @ColumnInfo("organisation") val name: String,
    var canteenRefreshDateTime: LocalDateTime? = null
) {
    /**
     * Canteens count as stale after one day, or when they were never refreshed.
     */
    fun areCanteensStale(): Boolean {
        // A null refresh time gives true through the elvis. Exactly one day old is not yet before
        // the cutoff, so it still counts as fresh.
        return canteenRefreshDateTime?.isBefore(LocalDateTime.now().minusDays(1)) ?: true
    }
}
