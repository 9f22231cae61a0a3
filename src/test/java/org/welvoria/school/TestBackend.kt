/*
 * Starts one local SchoolServer on first access and points the app at it through system
 * properties.
 */
package org.welvoria.school

import stubs.server.SchoolServer

/** The backend stand-in for the tests, started once; the settings point the app at it. */
object TestBackend {
    const val APP_KEY = "test-app-key-016"
    /**
     * These are set during object initialization, so they exist only after something has read
     * server.
     */
    val server: SchoolServer = SchoolServer.startLocal(APP_KEY).also {
        System.setProperty("SCHOOL_BASE_URL", it.baseUrl())
        System.setProperty("SCHOOL_FILE", it.baseUrl().removeSuffix("/"))
        System.setProperty("SCHOOL_APP_KEY", APP_KEY)
        System.setProperty("SCHOOL_HOST_OVERRIDE", it.baseUrl())
    }
}
