package de.renvevia.mensen

import android.app.Application

/**
 * Creates the app-wide module that every screen reads its services from.
 */
class MensenApp : Application() {
    companion object {
        lateinit var appModule: AppModule
    }

    override fun onCreate() {
        super.onCreate()
        // This must be set before any screen reads appModule, because a lateinit read before
        // assignment throws.
        appModule = AppModuleImpl(this)
    }
}
