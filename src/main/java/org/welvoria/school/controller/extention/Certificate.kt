/*
 * Builds a TLS context whose trust managers use the platform default key store, since init with a
 * null KeyStore loads the system's trusted CAs. Its socket factory then serves every later
 * HttpsURLConnection.
 */
package org.welvoria.school.controller.extention

import java.security.KeyStore
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory

/**
 * Sets up TLS for the downloads that follow: the platform's trusted certificates become the
 * default of HTTPS connections.
 */
fun certificate() {
    val trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        .apply { init(null as KeyStore?) }.trustManagers
    val context = SSLContext.getInstance("TLS").apply { init(null, trustManagers, null) }
    HttpsURLConnection.setDefaultSSLSocketFactory(context.socketFactory)
}
