/*
 * Shows one image, loaded from a URL, full screen under a top bar whose back arrow pops the
 * navigation stack. Pinch and drag gestures on the surrounding box update remembered scale and
 * offset state, and the image reads that state through its graphics layer when it recomposes. The
 * box records its measured size on every change, and that size limits how far a zoomed image may
 * be panned.
 */
package de.renvevia.mensen.ui.screens

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntSize
import androidx.navigation.NavController
import coil.compose.AsyncImage
import de.renvevia.mensen.R
import de.renvevia.mensen.ui.components.core.CustomTextIcon
import de.renvevia.mensen.ui.components.core.CustomTopAppBar
import de.renvevia.mensen.ui.viewmodels.MainViewModel
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

@Composable
fun ImageScreen(
    mainViewModel: MainViewModel,
    navController: NavController,
    imageURL: String
) {
    // The context is used only to resolve the localized strings for the back arrow and the image
    // description.
    val context = LocalContext.current

    Scaffold(
        topBar = {
            CustomTopAppBar(
                title = "",
                leftIcon = CustomTextIcon(
                    onClick = { navController.popBackStack() },
                    icon = Icons.AutoMirrored.Outlined.ArrowBack,
                    description = context.resources.getText(R.string.settings_back).toString()
                )
            )
        },
    ) { paddingValues ->

        var scale: Float by remember { mutableFloatStateOf(1f) }
        // Offsets are in pixels and move the image away from its centered position; they start at
        // zero so the image opens unmoved.
        var translationX: Float by remember { mutableFloatStateOf(0f) }
        var translationY: Float by remember { mutableFloatStateOf(0f) }

        // Until the first measurement the size is zero, so the pan limits below are zero and any
        // drag before then is clamped back to the center.
        var size by remember { mutableStateOf(IntSize.Zero) }

        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box(
                modifier = Modifier
                    .clip(RectangleShape)
                    .fillMaxSize()
                    .onSizeChanged { size = it }
                    .pointerInput(Unit) {
                        // Zoom multiplies the current scale, which is then held between 1 and 3;
                        // for example, scale 2.5 with zoom 1.5 gives 3.75, which is cut to 3.
                        detectTransformGestures { _: Offset, pan: Offset, zoom: Float, _: Float ->
                            scale = max(1f, min(scale * abs(zoom), 3f))

                            // Keep the pan within the overhang of the scaled image
                            val maxX = size.width * (scale - 1f) / 2
                            // The limit is half the extra width that scaling adds, taken from the
                            // box size rather than the picture; for a 1000-pixel-wide box at scale
                            // 2 it is 500, so an offset of 450 plus a pan of 100 stops at 500. The
                            // scale is updated first, so zooming back to 1 makes the limit 0 and
                            // recenters the image in the same gesture event.
                            translationX = max(-maxX, min(maxX, translationX + pan.x))
                            val maxY = size.height * (scale - 1f) / 2
                            translationY = max(-maxY, min(maxY, translationY + pan.y))
                        }
                    }
            ) {
                // The graphics layer scales around the image's center by default, which matches
                // the symmetric pan limits computed in the gesture handler.
                AsyncImage(
                    model = imageURL,
                    contentDescription = context.resources.getText(R.string.meal_image).toString(),
                    modifier = Modifier
                        .align(Alignment.Center)
                        .graphicsLayer(
                            scaleX = scale.coerceIn(1f, 3f),
                            scaleY = scale.coerceIn(1f, 3f),
                            translationX = translationX,
                            translationY = translationY
                        )
                )
            }
        }
    }
}
