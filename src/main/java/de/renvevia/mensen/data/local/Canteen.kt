/*
 * Room entity for a canteen, linked to its organisation row by name. Coordinates and opening-time
 * maps are stored through the type converters. The entity can report whether its menu needs
 * refreshing. A same-named factory builds a blank placeholder.
 */
package de.renvevia.mensen.data.local

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import java.time.LocalDateTime

@Entity(
    tableName = "canteens",
    foreignKeys = [
        ForeignKey(entity = Organisation::class, parentColumns = ["organisation"], childColumns = ["organisation"])
    ],
    indices = [Index("id")]
)
data class Canteen(
    @PrimaryKey val id: Int,
    val name: String,
    val address: String,
    val coordinates: List<Double>,
    val organisation: String,
    val detailURL: String,
    val imageURL: String,
    val menuURL: String,
    var menuRefreshDateTime: LocalDateTime?,
    val regularOpeningTime: Map<String, String>,
    val specialOpeningTime: Map<String, String>,
) {
    fun isMenuStale(): Boolean {
        // A canteen never refreshed counts as stale; one refreshed 25 hours ago is before now
        // minus one day, so it is also stale.
        return menuRefreshDateTime?.isBefore(LocalDateTime.now().minusDays(1)) ?: true
    }
}

/**
 * This top-level function shares the class name, so `Canteen()` gives an empty canteen; its
 * refresh time is now, so `isMenuStale` returns false at first.
 */
fun Canteen(): Canteen {
    return Canteen(
        id = 0,
        name = "",
        address = "",
        coordinates = emptyList(),
        organisation = "",
        detailURL = "",
        imageURL = "",
        menuURL = "",
        menuRefreshDateTime = LocalDateTime.now(),
        regularOpeningTime = emptyMap(),
        specialOpeningTime = emptyMap()
    )
}
