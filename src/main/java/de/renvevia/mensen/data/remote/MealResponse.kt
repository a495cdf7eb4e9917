package de.renvevia.mensen.data.remote

import kotlinx.serialization.Serializable

/**
 * A meal as the API sends it; prices are read as text so that each amount keeps its exact decimal
 * value, and image is a scheme-relative URL.
 */
@Serializable
data class MealResponse (
    val id: Int,
    val name: String,
    val category: String,
    val generalNotes: List<String>,
    val allergens: List<String>,
    val additives: List<String>,
    val prices: Map<String, String>,
    val image: String,
    val isVegan: Boolean,
    val isVegetarian: Boolean
)
