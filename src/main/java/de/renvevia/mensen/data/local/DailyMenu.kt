/*
 * Room entity with one row per canteen and date, keyed by both. It records whether the canteen is
 * closed and when its meals were last fetched.
 */
package de.renvevia.mensen.data.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import java.time.LocalDate
import java.time.LocalDateTime

@Entity("daily_menus",
    foreignKeys = [
        ForeignKey(entity = Canteen::class, parentColumns = ["id"], childColumns = ["canteen_id"])
    ],
    primaryKeys = ["date", "canteen_id"]
)
data class DailyMenu(
    val date: LocalDate,
    val closed: Boolean,
    @ColumnInfo("canteen_id") val canteenId: Int,
    @ColumnInfo("refresh_datetime") var mealRefreshDateTime: LocalDateTime?,
) {
    fun areMealsStale(): Boolean {
        // Null counts as stale; a refresh 90 minutes ago is stale, while one 30 minutes ago is
        // fresh.
        return mealRefreshDateTime?.isBefore(LocalDateTime.now().minusHours(1)) ?: true
    }
}
