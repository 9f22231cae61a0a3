/*
 * Robolectric runner that takes its build-system properties from one fixed classpath resource
 * rather than the default lookup.
 */
package org.welvoria.school

import java.util.Properties
import org.robolectric.RobolectricTestRunner

/** Runs a test class in the fitness build: the resources apk whose manifest package contains "PainAndGain". */
class FitnessTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun getBuildSystemApiProperties(): Properties = Properties().apply {
        // The !! fails the run if the resource is missing, and use closes the stream after
        // loading.
        FitnessTestRunner::class.java.getResourceAsStream("/com/android/tools/fitness_test_config.properties")!!.use { load(it) }
    }
}
