/*
 * Room type converters that store maps, dates, times and lists as text columns and read them back.
 * Maps go through Gson JSON. Date and time values use their ISO-8601 `toString`/`parse` forms.
 * Lists use Kotlin's bracketed list text and a small hand parser, so each write/read pair must
 * stay in step.
 */
package de.renvevia.mensen.data

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.math.BigDecimal
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime

class Converters {
    @TypeConverter
    fun fromMapStringBigDecimal(map: Map<String, BigDecimal>?): String {
        // Gson writes a null map as the text "null".
        return Gson().toJson(map)
    }

    @TypeConverter
    fun stringToMapStringBigDecimal(string: String): Map<String, BigDecimal> {
        // The anonymous TypeToken subclass keeps the generic type, so Gson builds BigDecimal
        // values rather than its default doubles.
        val mapType = object : TypeToken<Map<String, BigDecimal>>() {}.type
        return Gson().fromJson(string, mapType)
    }

    @TypeConverter
    fun fromMapStringString(map: Map<String, String>?): String {
        return Gson().toJson(map)
    }

    @TypeConverter
    fun stringToMapStringString(string: String): Map<String, String> {
        val mapType = object : TypeToken<Map<String, String>>() {}.type
        return Gson().fromJson(string, mapType)
    }

    @TypeConverter
    fun dateFromString(string: String): LocalDate {
        // Expects the ISO-8601 text written by `dateToString`; any other format makes `parse`
        // throw.
        return LocalDate.parse(string)
    }

    @TypeConverter
    fun dateToString(date: LocalDate): String {
        return date.toString()
    }

    @TypeConverter
    fun timeFromString(string: String): LocalTime {
        return LocalTime.parse(string)
    }

    @TypeConverter
    fun timeToString(time: LocalTime): String {
        return time.toString()
    }

    /**
     * Refresh times may be unset, so null passes through both ways.
     */
    @TypeConverter
    fun dateTimeFromString(string: String?): LocalDateTime? {
        return string?.let { LocalDateTime.parse(it) }
    }

    @TypeConverter
    fun dateTimeToString(dateTime: LocalDateTime?): String? {
        return dateTime?.toString()
    }

    /**
     * Stores Kotlin's list text, e.g. [51.03, 13.73]; [] reads back as an empty list.
     */
    @TypeConverter
    fun doubleListToString(list: List<Double>): String {
        return list.toString()
    }

    @TypeConverter
    fun doubleListFromString(string: String): List<Double> {
        return string.drop(1).dropLast(1).split(",").filter { it.isNotBlank() }.map { it.toDouble() }
    }

    @TypeConverter
    fun stringListToString(list: List<String>): String {
        return list.toString()
    }

    @TypeConverter
    fun stringListFromString(string: String): List<String> {
        // Trims the space that the list text puts after each comma, so "[a, b]" reads back as "a"
        // and "b".
        return string.drop(1).dropLast(1).split(",").map { it.trim() }.filter { it.isNotBlank() }
    }
}
