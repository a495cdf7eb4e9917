/*
 * A decoded day entry with a closed flag and a date, which is accepted under the key "day" or
 * "date".
 */
package de.renvevia.mensen.data.remote

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
data class DayResponse (
    val closed: Boolean,
    @JsonNames("day", "date")
    val date: String
) {
}
