package de.renvevia.mensen

import de.renvevia.mensen.data.CanteenDatabase
import org.junit.rules.ExternalResource
import stubs.StubServer

/**
 * Points the app at the stub server of stubs/ (one per test JVM) and gives each test a new
 * database, since CanteenDatabase keeps one instance per process.
 */
class StubRule : ExternalResource() {
    val stub: StubServer get() = server

    /**
     * A test may have turned serveCanteens off, so it is reset here. The database singleton is
     * closed and cleared through reflection so the next access builds a new one.
     */
    override fun before() {
        server.serveCanteens = true
        System.setProperty("openmensa.url", server.url)
        val field = CanteenDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }
        (field.get(null) as CanteenDatabase?)?.close()
        field.set(null, null)
    }

    companion object {
        /**
         * Started once on first use and shared by all tests of the JVM.
         */
        private val server by lazy { StubServer().start() }
    }
}
