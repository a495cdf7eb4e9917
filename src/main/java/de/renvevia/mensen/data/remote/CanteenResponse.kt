/*
 * Holds one canteen as decoded from JSON, with its address, coordinates and menu.
 */
package de.renvevia.mensen.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class CanteenResponse (
    val address: String,
    val city: String,
    val coordinates: List<Double>,
    val id: Int,
    val menu: String,
    val name: String,
    val url: String
) {
}
