/*
 * Declares the Room database of organisations, canteens, positions, daily menus and meals.
 * Converters handles the column types Room cannot store directly, and getInstance hands out one
 * shared instance.
 */
package de.renvevia.mensen.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import de.renvevia.mensen.data.local.Canteen
import de.renvevia.mensen.data.local.DailyMenu
import de.renvevia.mensen.data.local.Meal
import de.renvevia.mensen.data.local.Organisation
import de.renvevia.mensen.data.local.Position

@Database(
    entities = [Organisation::class, Canteen::class, Position::class, DailyMenu::class, Meal::class],
    version = 1,
    exportSchema = false
)
@TypeConverters(Converters::class)
abstract class CanteenDatabase : RoomDatabase() {
    abstract val canteenDao: CanteenDao

    companion object {
        /**
         * Volatile lets a thread see an instance that another thread just built, without taking
         * the lock.
         */
        @Volatile
        private var instance: CanteenDatabase? = null

        /**
         * One database per process, built on first use.
         */
        fun getInstance(context: Context): CanteenDatabase {
            return instance ?: synchronized(this) {
                // Checked again inside the lock, because two threads that both saw null would
                // otherwise each build a database. The application context keeps an activity from
                // being held by the singleton.
                instance ?: Room.databaseBuilder(
                    context.applicationContext, CanteenDatabase::class.java, "canteens.db"
                ).build().also { instance = it }
            }
        }
    }
}
