/*
 * Shows the full detail screen for one meal as a vertically scrolling column: an image that opens
 * a separate image screen when tapped, the meal name, a two-column block with category and date on
 * the left and prices on the right, then optional rows for notes, additives and allergens.
 * Scrolling is linked to the given top app bar behavior through a nested scroll connection. Each
 * labelled block is drawn by IconRow with an icon, a title read from string resources and a list
 * of text lines.
 */
package de.renvevia.mensen.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import coil.compose.AsyncImage
import de.renvevia.mensen.R
import de.renvevia.mensen.data.local.Meal
import de.renvevia.mensen.ui.Screen
import de.renvevia.mensen.ui.components.core.IconRow
import java.net.URLEncoder
import java.time.format.DateTimeFormatter

/**
 * Each price entry becomes "key: value€". For example, key "Students" with value "2,50" gives
 * "Students: 2,50€". trim only strips whitespace at the two ends of the string. behavior defaults
 * to a pinned top app bar scroll behavior when the caller passes none.
 */
@Composable
fun MealDetails(
    meal: Meal,
    behavior: TopAppBarScrollBehavior = TopAppBarDefaults.pinnedScrollBehavior(),
    navController: NavController
) {
    // context for string resources and locale
    val context = LocalContext.current

    // compute prices strings
    val formattedPrices = meal.prices.map {
        "${it.key}: ${it.value}€".trim()
    }

    // nestedScroll passes this column's scroll deltas to behavior.nestedScrollConnection, so the
    // top app bar reacts while the meal content scrolls.
    Column(
        Modifier
            .verticalScroll(rememberScrollState())
            .nestedScroll(behavior.nestedScrollConnection),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // load the image
        val encodedImageUrl = URLEncoder.encode(meal.imageULR, "UTF-8")
        // The image loads from the raw URL, but the route gets the URL-encoded form. Encoding
        // turns "/" into "%2F" ("a/b.jpg" becomes "a%2Fb.jpg"), so the whole URL stays one route
        // segment after the ImageScreen route.
        AsyncImage(
            model = meal.imageULR,
            contentDescription = context.resources.getText(R.string.meal_image).toString(),
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .clickable {
                    // The route is built as "<ImageScreen route>/<encoded URL>".
                    navController.navigate("${Screen.ImageScreen.route}/$encodedImageUrl")
                }
        )

        // specs on the main dish
        Row(
            Modifier
                .fillMaxWidth()
                .padding(10.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                meal.name,
                style = MaterialTheme.typography.headlineSmall,
            )
        }
        HorizontalDivider()
        // The left column takes 45% of the width. With SpaceBetween, the price block sits at the
        // far right.
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Column(
                Modifier
                    .fillMaxWidth(0.45f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                IconRow(
                    iconId = R.drawable.baseline_storefront_24,
                    text = context.resources.getText(R.string.meal_category).toString(),
                    lines = listOf(meal.category)
                )
                // "d.MMMM" gives an unpadded day and the full month name in the configuration
                // locale. For example, the 5th of March in a German locale gives "5.März".
                IconRow(
                    R.drawable.baseline_calendar_today_24,
                    context.resources.getText(R.string.meal_date).toString(),
                    listOf(
                        meal.menuDate.format(
                            DateTimeFormatter.ofPattern("d.MMMM", context.resources.configuration.locale)
                        )
                    )
                )
            }
            // sold-out meals show a notice instead of prices
            if (meal.isSoldOut == true) {
                // The comparison with true means a null isSoldOut is treated as not sold out, so
                // the prices are shown.
                IconRow(
                    R.drawable.baseline_payment_24,
                    context.resources.getText(R.string.meal_prices).toString(),
                    listOf(
                        context.resources.getText(R.string.meal_sold_out).toString()
                    )
                )
            } else {
                IconRow(
                    R.drawable.baseline_payment_24,
                    context.resources.getText(R.string.meal_prices).toString(),
                    formattedPrices
                )
            }
        }
        HorizontalDivider()

        // additional properties
        Column(
            Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The three lists are read once here and then shown in a fixed order: notes,
            // additives, allergens.
            val notes = meal.generalNotes
            val additives = meal.additives
            val allergens = meal.allergens
            // Each section, including its icon and title, is left out completely when its list is
            // empty.
            if (notes.isNotEmpty()) {
                IconRow(
                    R.drawable.baseline_info_24,
                    context.resources.getText(R.string.meal_general_notes).toString(),
                    notes
                )
            }
            if (additives.isNotEmpty()) {
                IconRow(
                    R.drawable.baseline_add_circle_outline_24,
                    context.resources.getText(R.string.meal_additives).toString(),
                    additives
                )
            }
            if (allergens.isNotEmpty()) {
                IconRow(
                    R.drawable.baseline_medical_information_24,
                    context.resources.getText(R.string.meal_allergens).toString(),
                    allergens
                )
            }
        }
    }
}
