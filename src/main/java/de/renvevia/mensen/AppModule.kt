/*
 * Declares the app's shared dependencies: the OpenMensa client, canteen DAO, data service and
 * settings.
 */
package de.renvevia.mensen

import de.renvevia.mensen.data.CanteenDao
import de.renvevia.mensen.data.DataService
import de.renvevia.mensen.data.remote.OpenMensaService
import de.renvevia.mensen.data.settings.SettingsService

interface AppModule {
    val openMensaApi: OpenMensaService
    val canteenDao: CanteenDao
    val dataService: DataService
    val settings: SettingsService
}
