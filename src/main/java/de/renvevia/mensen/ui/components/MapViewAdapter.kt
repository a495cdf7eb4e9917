package de.renvevia.mensen.ui.components

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavController
import de.renvevia.mensen.R
import de.renvevia.mensen.data.local.relations.CanteenAndPosition
import de.renvevia.mensen.ui.Screen
import java.time.LocalDate
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.CopyrightOverlay
import org.osmdroid.views.overlay.Marker

@SuppressLint("UseCompatLoadingForDrawables")
@Composable
fun MapViewAdapter(canteensAndPositions: List<CanteenAndPosition>, navController: NavController) {
    val context = LocalContext.current

    // remember keeps one drawable across recompositions, and every marker below shares it, so the
    // tint and filter set next apply to all pins at once.
    val drawable = remember {
        context.resources.getDrawable(R.drawable.baseline_location_pin_48, null)
    }
    // This runs on each recomposition and reapplies the theme's primary color to the shared
    // drawable.
    drawable.setTint(MaterialTheme.colorScheme.primary.toArgb())
    val porterDuffColorFilter = PorterDuffColorFilter(Color.DKGRAY, PorterDuff.Mode.MULTIPLY)
    drawable.colorFilter = porterDuffColorFilter

    // The factory builds the map view only once, while update runs again whenever the list or the
    // composition changes, so update first removes the markers it added before.
    AndroidView(factory = { context ->
        val map = MapView(context)
        map.setTileSource(TileSourceFactory.DEFAULT_TILE_SOURCE)

        map.overlays.add(CopyrightOverlay(context))
        map.setClipToOutline(true)
        map.controller.setZoom(15.0)
        map.setExpectedCenter(GeoPoint(51.050800, 13.738320))
        map.setMultiTouchControls(true)

        map.setMaxZoomLevel(20.0)
        map.setMinZoomLevel(9.0)
        map

    }, modifier = Modifier.fillMaxSize(), update = { mapView ->
        mapView.overlays.removeAll { it is Marker }
        for (canteenWithPosition in canteensAndPositions) {
            val canteen = canteenWithPosition.canteen
            val position = canteenWithPosition.position.position
            // The route is built only when the callback runs, so LocalDate.now() gives the date of
            // the tap, not the date of the update.
            val onClick: (() -> Unit) = {
                navController.navigate(
                    Screen.MenuScreen.route + "?position=" + position + "?date=" + LocalDate.now()
                )
            }
            val marker = Marker(mapView)
            // GeoPoint takes latitude first, then longitude, so coordinates needs at least two
            // entries in that order, and fewer entries throw an index error.
            marker.position =
                GeoPoint(canteen.coordinates[0], canteen.coordinates[1])
            marker.title = canteen.name


            marker.infoWindow = CustomInfoWindow(mapView, context, onClick)



            marker.icon = drawable
            marker.subDescription = canteen.address
            mapView.overlays.add(marker)
        }
    })
}
