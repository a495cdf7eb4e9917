package de.renvevia.mensen.data.local

import java.time.LocalDateTime

/**
 * Blank placeholder canteen; its refresh time of now makes isMenuStale false at first.
 */
fun Canteen(): Canteen {
    return Canteen(
        id = 0,
        name = "",
        address = "",
        coordinates = emptyList(),
        organisation = "",
        detailURL = "",
        imageURL = "",
        menuURL = "",
        menuRefreshDateTime = LocalDateTime.now(),
        regularOpeningTime = emptyMap(),
        specialOpeningTime = emptyMap()
    )
}
