/*
 * Room data access for canteens, their organisations, display positions, daily menus and meals,
 * all as suspend functions that callers run from coroutines. Canteens point to an organisation by
 * its name. Positions hold the display order of canteens. Daily menus are keyed by date plus
 * canteen id, and meals reach their menu through `daily_menu_date` and `daily_menu_id`.
 */
package de.renvevia.mensen.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Upsert
import de.renvevia.mensen.data.local.Canteen
import de.renvevia.mensen.data.local.DailyMenu
import de.renvevia.mensen.data.local.Meal
import de.renvevia.mensen.data.local.Organisation
import de.renvevia.mensen.data.local.Position
import de.renvevia.mensen.data.local.relations.CanteenAndPosition
import java.time.LocalDate

@Dao
interface CanteenDao {
    /**
     * Rows come back by stored position; canteens without a position row are left out by the
     * inner join.
     */
    @Query("SELECT * FROM positions INNER JOIN canteens ON canteens.id = positions.canteen_id ORDER BY positions.position")
    suspend fun getCanteensAndPositionsOrdered(): List<CanteenAndPosition>

    /**
     * Returns null when no row holds that position; if several rows share it, Room returns only
     * the first.
     */
    @Query("SELECT * FROM positions WHERE position = :position")
    suspend fun getPositionAndCanteen(position: Int): Position?

    @Query("SELECT * FROM canteens WHERE id = :id")
    suspend fun getCanteen(id: Int): Canteen?

    @Delete
    suspend fun deleteCanteen(canteen: Canteen)

    /**
     * The organisation name is both this table's key and the `organisation` column that canteens
     * reference.
     */
    @Query("SELECT * FROM organisations WHERE organisation = :organisation")
    suspend fun getOrganisation(organisation: String): Organisation?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrganisation(organisation: Organisation)

    @Delete
    suspend fun deleteOrganisation(organisation: Organisation)

    @Query("SELECT * FROM canteens WHERE organisation = :organisation")
    suspend fun getOrganisationCanteens(organisation: String): List<Canteen>

    /**
     * With REPLACE, a canteen whose id already exists overwrites the old row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCanteen(canteen: Canteen)

    @Query("SELECT * FROM positions")
    suspend fun getPositionList(): List<Position>

    /**
     * Upsert updates rows whose key already exists and inserts the others, so existing rows are
     * not deleted first.
     */
    @Upsert
    suspend fun upsertPositionList(positionList: List<Position>)

    @Query("SELECT count(*) FROM positions")
    suspend fun getPositionCount(): Int

    @Delete
    suspend fun deletePosition(position: Position)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPosition(position: Position)

    /**
     * A meal with an existing id replaces the stored one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMeal(meal: Meal)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDailyMenu(dailyMenu: DailyMenu)

    /**
     * Looks a position up by canteen rather than by slot, and returns null for a canteen that has
     * no position.
     */
    @Query("SELECT * FROM positions WHERE canteen_id = :canteenId")
    suspend fun getCanteenAndPosition(canteenId: Int): Position?

    @Query("SELECT * FROM daily_menus WHERE canteen_id = :canteenId")
    suspend fun getCanteenDailyMenus(canteenId: Int): List<DailyMenu>

    /**
     * SQLite table names ignore case, so `Daily_Menus` reads the `daily_menus` table.
     */
    @Query("SELECT * FROM Daily_Menus WHERE date = :date AND canteen_id = :canteenId")
    suspend fun getDailyMenu(canteenId: Int, date: LocalDate): DailyMenu?

    @Query("SELECT * FROM meals INNER JOIN daily_menus dm ON meals.daily_menu_date = dm.date AND meals.daily_menu_id = dm.canteen_id WHERE meals.daily_menu_id = :canteenId AND daily_menu_date = :date")
    suspend fun getDailyMenuWithMeals(canteenId: Int, date: LocalDate): List<Meal>

    @Query("SELECT * FROM meals WHERE id = :mealId")
    suspend fun getMeal(mealId: Int): Meal

    /**
     * Deletes by id alone, where `deleteMeal` needs the whole entity for Room to match its primary
     * key.
     */
    @Query("DELETE FROM meals WHERE id = :mealId")
    suspend fun deleteMealById(mealId: Int)

    @Delete
    suspend fun deleteMeal(meal: Meal)

    /**
     * Deletes by the composite key (date, canteen) without loading the row first.
     */
    @Query("DELETE FROM daily_menus WHERE date = :date AND canteen_id = :canteenId")
    suspend fun deleteDailyMenuByCanteenAndDate(canteenId: Int, date: LocalDate)

    @Delete
    suspend fun deleteDailyMenu(dailyMenu: DailyMenu)
}
