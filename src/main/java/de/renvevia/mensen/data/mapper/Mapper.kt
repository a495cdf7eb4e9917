/*
 * Converts remote API responses for canteens, days and meals into local models, adding data
 * scraped from HTML pages. mapCanteen suspends because it first downloads the canteen's detail
 * page and then reads the logo and opening times from it. mapMeal takes a MenuDetailParser the
 * caller has already loaded, so one fetched menu page can serve every meal of that menu. Refresh
 * timestamps are always set to null here.
 */
package de.renvevia.mensen.data.mapper

import android.util.Log
import de.renvevia.mensen.data.local.Canteen
import de.renvevia.mensen.data.local.DailyMenu
import de.renvevia.mensen.data.local.Meal
import de.renvevia.mensen.data.parser.CanteenDetailParser
import de.renvevia.mensen.data.parser.MenuDetailParser
import de.renvevia.mensen.data.remote.CanteenResponse
import de.renvevia.mensen.data.remote.DayResponse
import de.renvevia.mensen.data.remote.MealResponse
import java.math.BigDecimal
import java.time.LocalDate

class Mapper {
    private val tag = "Mapper"

    suspend fun mapCanteen(canteenResponse: CanteenResponse): Canteen {
        val canteenParser = CanteenDetailParser(canteenResponse.url)
        // setHTMLDoc must finish before the getters below read the page; if the download fails,
        // they return a default logo URL and empty opening-time maps.
        canteenParser.setHTMLDoc()

        return Canteen(
            id = canteenResponse.id,
            name = canteenResponse.name,
            address = canteenResponse.address,
            coordinates = canteenResponse.coordinates,
            organisation = "Studentenwerk Dresden",
            detailURL = canteenResponse.url,
            imageURL = canteenParser.getCanteenLogoURL(),
            menuURL = canteenResponse.menu,
            menuRefreshDateTime = null,
            regularOpeningTime = canteenParser.getRegularOpeningTimes(),
            specialOpeningTime = canteenParser.getSpecialOpeningTimes()
        )
    }

    fun mapDailyMenu(canteenId: Int, dayResponse: DayResponse): DailyMenu {
        return DailyMenu(
            date = LocalDate.parse(dayResponse.date),
            closed = dayResponse.closed,
            canteenId = canteenId,
            mealRefreshDateTime = null
        )
    }

    fun mapMeal(canteenId: Int, date: LocalDate, mealResponse: MealResponse, menuParser: MenuDetailParser): Meal {
        // Lookup if Meal is sold out
        val isMealSoldOut = menuParser.isMealSoldOut(mealResponse.id)

        val prices = try {
            // Scraped prices are used first; the API's string prices are converted only when
            // scraping returns null. If any API price is not a valid number, the meal keeps an
            // empty price map instead of failing.
            val scrapedPrices = menuParser.getAllPrices(mealResponse.id)
            scrapedPrices ?: mealResponse.prices.mapValues { BigDecimal(it.value) }
        } catch (e: NumberFormatException) {
            Log.e(tag,"Failed to convert api provided prices\n${e.message}")
            emptyMap()
        }

        return Meal(
            id = mealResponse.id,
            name = mealResponse.name,
            category = mealResponse.category,
            generalNotes = mealResponse.generalNotes,
            allergens = mealResponse.allergens,
            additives = mealResponse.additives,
            prices = prices,
            imageULR = "https:" + mealResponse.image,
            menuDate = date,
            canteenId = canteenId,
            isSoldOut = isMealSoldOut,
            isVegan = mealResponse.isVegan,
            isVegetarian = mealResponse.isVegetarian
        )
    }
}
