/*
 * Defines the Room row for one meal offered by a canteen on a menu date, with note lists, a price
 * map and a date as columns, plus a factory for an empty placeholder dated today.
 */
package de.renvevia.mensen.data.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import java.math.BigDecimal
import java.time.LocalDate

/**
 * The key pairs the meal id with canteenId, stored in daily_menu_id, so one id repeats only across
 * canteens.
 */
@Entity(tableName = "meals", primaryKeys = ["id", "daily_menu_id"])
data class Meal(
    val id: Int,
    val name: String,
    val category: String,
    val generalNotes: List<String>,
    val allergens: List<String>,
    val additives: List<String>,
    val prices: Map<String, BigDecimal>,
    val imageULR: String,
    @ColumnInfo("daily_menu_date") val menuDate: LocalDate,
    @ColumnInfo("daily_menu_id") val canteenId: Int,
    val isSoldOut: Boolean?,
    val isVegan: Boolean,
    val isVegetarian: Boolean
) {
    /**
     * Searches the generated toString of every field, so "Abendangebot" in the category, name or
     * any note returns true.
     */
    fun isEveningOffer() = this.toString().contains("Abendangebot")
}

// Meal with empty placeholder values, dated today.
fun Meal() = Meal(
    0,
    "",
    "",
    emptyList(),
    emptyList(),
    emptyList(),
    emptyMap(),
    "",
    LocalDate.now(),
    0,
    null,
    true,
    true
)
