package org.welvoria.school.controller.adapter

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import ir.mivaTo.lib.AppSchema
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.welvoria.school.R
import org.welvoria.school.model.FullTiles
import org.welvoria.school.model.eventBus.Event

@RunWith(RobolectricTestRunner::class)
class SearchAdpTest {

    private val events = ArrayList<Event>()

    @Subscribe
    fun onEvent(event: Event) {
        events.add(event)
    }

    @Before
    fun register() = EventBus.getDefault().register(this)

    @After
    fun unregister() = EventBus.getDefault().unregister(this)

    @Test
    fun tappingAResultOpensItsTileThenClosesTheSearch() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val row = LayoutInflater.from(context).inflate(R.layout.row_search, null)
        val result = FullTiles().apply {
            serverId = 21
            title = "Algebra"
            description = "Chapter one"
            event = AppSchema.instance.simple
            percentWidth = "50"
        }
        SearchAdp(emptyMap(), row).bindData(result, emptyList())
        assertEquals("Algebra", row.findViewById<TextView>(R.id.tv_search_title).text.toString())

        row.findViewById<View>(R.id.ll_search_click).performClick()

        assertEquals(listOf(AppSchema.instance.simple, AppSchema.instance.searchClose), events.map { it.message })
        assertEquals(21, events[0].item.serverId)
        assertEquals("21", AppSchema.instance.homeId)
    }
}
