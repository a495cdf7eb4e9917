/*
 * Builds each dependency lazily from the application context on first access and reuses it on
 * later reads. The data service is assembled from the DAO and the API client, so reading it also
 * creates those two.
 */
package de.renvevia.mensen

import android.content.Context

import de.renvevia.mensen.data.CanteenDao
import de.renvevia.mensen.data.CanteenDatabase
import de.renvevia.mensen.data.DataService
import de.renvevia.mensen.data.remote.OpenMensaService
import de.renvevia.mensen.data.settings.SettingsService

class AppModuleImpl(
    private val appContext: Context
) : AppModule {
    override val openMensaApi: OpenMensaService by lazy {
        OpenMensaService.create(appContext)
    }

    override val canteenDao: CanteenDao by lazy {
        CanteenDatabase.getInstance(appContext).canteenDao
    }

    override val dataService: DataService by lazy {
        DataService(canteenDao, openMensaApi)
    }

    override val settings: SettingsService by lazy {
        SettingsService(appContext)
    }
}
