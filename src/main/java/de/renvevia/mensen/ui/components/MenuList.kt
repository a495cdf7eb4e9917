/*
 * Renders one pager page of meals as a pull-to-refresh list. Each row's trailing text comes from
 * the meal's sold-out flag or its prices. A tap navigates to the meal details, with the canteen
 * name and meal id in the path. The pull and scroll states come from the caller, which also
 * performs the refresh.
 */
package de.renvevia.mensen.ui.components

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.pulltorefresh.PullToRefreshContainer
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import de.renvevia.mensen.R
import de.renvevia.mensen.data.local.Meal
import de.renvevia.mensen.ui.Screen

/**
 * The meals of one page, each with its category and first price or its sold-out note; a tap opens
 * the meal's details.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MenuList(
    navController: NavController,
    pullToRefreshState: PullToRefreshState,
    scrollBehavior: TopAppBarScrollBehavior,
    meals: List<Meal>,
    canteenName: String
) {
    val context = LocalContext.current
    Box(modifier = Modifier.nestedScroll(pullToRefreshState.nestedScrollConnection)) {
        LazyColumn(modifier = Modifier.fillMaxSize().nestedScroll(scrollBehavior.nestedScrollConnection)) {
            // Keyed by meal id, so ids must be unique within one page. isSoldOut is compared with
            // true, so null counts as available. Otherwise the first price value gets a euro sign:
            // a map whose first value is 2.60 shows 2.60€, and an empty map shows nothing.
            items(meals, key = { it.id }) { meal ->
                val price =
                    if (meal.isSoldOut == true) context.resources.getText(R.string.meal_sold_out).toString()
                    else meal.prices.values.firstOrNull()?.let { "$it€" } ?: ""
                ListItem(
                    headlineContent = { Text(meal.name) },
                    supportingContent = { Text(meal.category) },
                    trailingContent = { Text(price) },
                    modifier = Modifier.clickable {
                        // Uri.encode escapes slashes and spaces in the name, so it stays one path
                        // segment of the meal details route.
                        navController.navigate(
                            "${Screen.MealDetailsScreen.route}/${Uri.encode(canteenName)}/${meal.id}"
                        )
                    }
                )
            }
            item(content = MenuListItems.bottomSpacerItem)
        }
        PullToRefreshContainer(state = pullToRefreshState, modifier = Modifier.align(Alignment.TopCenter))
    }
}
