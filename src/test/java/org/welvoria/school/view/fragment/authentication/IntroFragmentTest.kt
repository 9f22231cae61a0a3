package org.welvoria.school.view.fragment.authentication

import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.model.Intro
import org.welvoria.school.model.eventBus.Event

@RunWith(RobolectricTestRunner::class)
@Config(application = MApp::class)
class IntroFragmentTest {
    private val events = mutableListOf<String?>()

    @Subscribe
    fun onEvent(event: Event) {
        events.add(event.message)
    }

    @Before
    fun register() = EventBus.getDefault().register(this)

    @After
    fun unregister() = EventBus.getDefault().unregister(this)

    @Test
    fun theIntroEndsOnlyFromItsLastSlide() {
        MApp.dataParser.introList = listOf(Intro(order = 1, title = "Welcome"), Intro(order = 2, title = "Your tiles"))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, IntroFragment.newInstance()).commitNow()
        val next = activity.findViewById<Button>(R.id.btn_intro_next)

        next.performClick()
        assertEquals("Your tiles", activity.findViewById<TextView>(R.id.tv_intro_title).text.toString())
        assertEquals(emptyList<String?>(), events)

        next.performClick()
        assertEquals(listOf<String?>("IntroEnds"), events)
    }
}
