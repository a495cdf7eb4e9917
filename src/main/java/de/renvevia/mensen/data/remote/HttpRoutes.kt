/*
 * Builds REST URLs by appending canteen, day and meal path segments to mainURL, so changing
 * mainURL redirects every route.
 */
package de.renvevia.mensen.data.remote

import java.time.LocalDate

data class HttpRoutes (
    var mainURL: String = "https://api.studentenwerk-dresden.de/openmensa/v2",
) {
    fun getCanteensURL(): String {
        return "$mainURL/canteens"
    }

    fun getDaysURL(canteenID: Int): String {
        return "$mainURL/canteens/$canteenID/days"
    }

    /**
     * LocalDate is written in ISO-8601 year-month-day form, so the date segment always takes that
     * form.
     */
    fun getDayURL(canteenID: Int, date: LocalDate): String {
        return "$mainURL/canteens/$canteenID/days/$date"
    }

    fun getMealsURL(canteenID: Int, date: LocalDate): String {
        return "$mainURL/canteens/$canteenID/days/$date/meals"
    }

    fun getMealURL(canteenID: Int, date: LocalDate, mealID: Int): String {
        return "$mainURL/canteens/$canteenID/days/$date/meals/$mealID"
    }
}
