/*
 * Builds the detail screen for one canteen as a single vertically scrolling column. It shows a
 * full-width picture, then the address and coordinates with a button that hands the coordinates to
 * a map app. Below come the special and regular opening times, and a website row whose button
 * opens the canteen's detail URL. All labels are read from string resources through the current
 * context, which also launches both external intents.
 */
package de.renvevia.mensen.ui.components

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import de.renvevia.mensen.R
import de.renvevia.mensen.data.local.Canteen
import de.renvevia.mensen.ui.components.core.IconRow

/**
 * The default creates a new pinned behavior on each call, so a top app bar only reacts to this
 * content's scrolling if the caller passes the same instance the bar uses.
 */
@Composable
fun CanteenDetails(
		canteen : Canteen,
		scrollBehavior : TopAppBarScrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()
) {
	
	
	val context = LocalContext.current
	
	// Attaching the nested-scroll connection after the vertical scroll forwards this column's
	// scroll deltas to the app bar's scroll behavior.
	Column(
			modifier = Modifier
					.verticalScroll(rememberScrollState())
					.nestedScroll(scrollBehavior.nestedScrollConnection)
	) {
		val canteenPictureDescText = context.resources.getText(R.string.canteens_image).toString()
		
		AsyncImage(
				model = canteen.imageURL,
				contentDescription = canteenPictureDescText,
				modifier = Modifier
						.fillMaxWidth()
						.background(Color.White),
		)
		
		Row(
				modifier = Modifier.fillMaxWidth(),
				horizontalArrangement = Arrangement.SpaceBetween,
				verticalAlignment = Alignment.CenterVertically,
		
		) {
			
			Row(
					horizontalArrangement = Arrangement.SpaceBetween,
					verticalAlignment = Alignment.CenterVertically
			) {
				// Taking 80% of the width leaves the rest of the row for the map button beside it.
				Column(
						modifier = Modifier
								.fillMaxWidth(0.8f)
				) {
					//ADDRESS
					IconRow(
							iconId = R.drawable.baseline_map_24,
							text = context.resources.getText(R.string.address).toString(),
							lines = listOf(canteen.address),
					)
					//Coords
					IconRow(
							iconId = R.drawable.baseline_location_pin_24,
							text = context.resources.getText(R.string.coordinates).toString(),
							lines = canteen.coordinates.map(Number::toString),
					)
				}
				
				
				// Reads indexes 0 and 1 of coordinates, so at least two entries are required. For
				// example, [52.5, 13.4] yields "geo:52.5, 13.4?q=52.5, 13.4", which asks the map
				// app to center on the point and search for it there.
				IconButton(
						onClick = {
							
							val coordinates = canteen.coordinates[0].toString() + ", " +
									canteen.coordinates[1].toString()
							
							
							val gmmIntentUri = Uri.parse("geo:$coordinates?q=$coordinates")
							val mapIntent = Intent(Intent.ACTION_VIEW).apply {
								data = gmmIntentUri
							}
							// Attempt to start an activity that can handle the Intent
							if (mapIntent.resolveActivity(context.packageManager) != null) {
								// Because of the resolveActivity check, the click does nothing
								// when no installed app handles the geo URI.
								context.startActivity(mapIntent)
							}
						},
				) {
					Icon(
							painterResource(id = R.drawable.baseline_open_in_new_24),
							context.resources.getText(R.string.meal_open_maps)
									.toString()
					)
				}
			}
		}
		
		HorizontalDivider()
		
		
		// The section is omitted when the map is empty. Each entry becomes its key, a colon, a
		// line break and the trimmed value, so ("Mo", " 11-14 ") renders as "Mo:" over "11-14".
		if (canteen.specialOpeningTime.isNotEmpty()) {
			//OPENING TIME
			IconRow(
					iconId = R.drawable.baseline_more_time_24,
					text = context.resources
							.getText(R.string.canteen_opening_times_changed).toString(),
					lines = canteen.specialOpeningTime
							.map { (date, value) -> "$date:\n${value.trim()}" },
			)
		}
		
		// Follows the same rule as the special times. Each day key is followed by its trimmed
		// hours on the next line.
		if (canteen.regularOpeningTime.isNotEmpty()) {
			//OPENING TIME
			IconRow(
					iconId = R.drawable.baseline_access_time_24,
					text = context.resources
							.getText(R.string.canteen_opening_times).toString(),
					lines = canteen.regularOpeningTime
							.map { (day, value) -> "$day:\n${value.trim()}" },
			)
		}
		
		
		HorizontalDivider()
		
		Row(
				modifier = Modifier
						.fillMaxWidth(),
				horizontalArrangement = Arrangement.Start,
				verticalAlignment = Alignment.CenterVertically,
		) {
			
			// The visible line is a fixed resource text, not the URL itself. The URL is only used
			// by the button.
			IconRow(
					iconId = R.drawable.baseline_web_24,
					text = context.resources.getText(R.string.canteen_website).toString(),
					lines = listOf(context.resources
							.getText(R.string.canteen_details_link).toString()),
			)
			
			Spacer(Modifier.size(10.dp))
			
			// Opens detailURL in whatever app handles ACTION_VIEW for it. The click is ignored
			// when no such app resolves.
			IconButton(
					onClick = {
						val webIntent: Intent = Intent(
								Intent.ACTION_VIEW,
								Uri.parse(canteen.detailURL)
						)
						
						if (webIntent.resolveActivity(context.packageManager) != null) {
							context.startActivity(webIntent)
						}
					},
			) {
				Icon(
						painterResource(id = R.drawable.baseline_open_in_new_24),
						context.resources.getText(R.string.canteen_link_to_website)
								.toString()
				)
			}
		}

		
	}
	
}
