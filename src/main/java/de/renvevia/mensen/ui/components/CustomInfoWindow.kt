/*
 * Shows a Compose-rendered popup for an osmdroid map marker, displaying the marker's title and
 * sub-description and passing taps to the supplied callback.
 */
package de.renvevia.mensen.ui.components

import android.content.Context
import androidx.compose.ui.platform.ComposeView
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.infowindow.InfoWindow

class CustomInfoWindow(mapView: MapView, context: Context, private val onClick: () -> Unit): InfoWindow(ComposeView(context), mapView) {

    override fun onOpen(item: Any?) {
        // Earlier popups on this map are dismissed before this one shows.
        InfoWindow.closeAllInfoWindowsOn(mapView)
        // A non-marker item leaves the view's previous content unchanged.
        if (item !is Marker) {
            return
        }
        (mView as ComposeView).setContent {
            CustomInfoWindowContent(item.title, item.subDescription, onClick)
        }
    }

    override fun onClose() {}
}
