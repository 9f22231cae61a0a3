/*
 * Starts NotificationService with a title and a body, and checks that it posts exactly one
 * notification with that text whose content intent opens MainActivity.
 */
package org.welvoria.school.controller.service

import android.app.NotificationManager
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.welvoria.school.mvvm.ui.activity.main.MainActivity

@RunWith(RobolectricTestRunner::class)
class NotificationServiceTest {

    @Test
    fun aPushIsShownAsANotificationThatOpensTheMainScreen() {
        val app = RuntimeEnvironment.getApplication()
        val push = Intent(app, NotificationService::class.java).putExtra("title", "Exam moved").putExtra("body", "Tomorrow at ten")
        // create and then startCommand drive the service's lifecycle by hand, with flags 0 and
        // start id 1.
        Robolectric.buildService(NotificationService::class.java, push).create().startCommand(0, 1)

        // single() fails if the push posted no notification or more than one.
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Exam moved", shadowOf(shown).contentTitle)
        assertEquals("Tomorrow at ten", shadowOf(shown).contentText)
        // The pending intent's saved intent shows which screen a tap on the notification opens.
        assertEquals(MainActivity::class.java.name, shadowOf(shown.contentIntent).savedIntent.component!!.className)
    }
}
