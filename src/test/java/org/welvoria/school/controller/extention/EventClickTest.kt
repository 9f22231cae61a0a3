package org.welvoria.school.controller.extention

import ir.mivaTo.lib.AppSchema
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.model.eventBus.Event
import org.welvoria.school.model.eventBus.PushEvent

@RunWith(RobolectricTestRunner::class)
class EventClickTest {

    private val events = ArrayList<Event>()
    private val pushes = ArrayList<PushEvent>()

    @Subscribe
    fun onEvent(event: Event) {
        events.add(event)
    }

    @Subscribe
    fun onPush(event: PushEvent) {
        pushes.add(event)
    }

    @Before
    fun register() = EventBus.getDefault().register(this)

    @After
    fun unregister() = EventBus.getDefault().unregister(this)

    private fun tile(type: String, id: Int = 7) = TileAdapterModel().apply {
        event = type
        serverId = id
    }

    @Test
    fun eachTileTypeReachesItsPiece() {
        val gallery = tile(AppSchema.instance.gallery)
        gallery.eventClick()
        assertEquals(AppSchema.instance.gallery, events.last().message)
        assertSame(gallery, events.last().item)

        eventClick(tile(AppSchema.instance.simple, 42))
        assertEquals(AppSchema.instance.simple, events.last().message)
        assertEquals("42", AppSchema.instance.homeId)

        eventClick(tile("Surveys"))
        assertEquals("Surveys", events.last().message)

        eventClick(tile(AppSchema.instance.fragment))
        assertEquals(AppSchema.instance.fragment, events.last().message)

        eventClick(tile(AppSchema.instance.back))
        assertEquals(AppSchema.instance.onBackPress, pushes.last().message)
    }

    @Test
    fun pricedTileIsOfferedForSaleAndUnmetPrerequisiteDisables() {
        eventClick(tile(AppSchema.instance.gallery).apply { price = 500 })
        assertEquals(AppSchema.instance.buy, events.last().message)

        eventClick(tile(AppSchema.instance.gallery).apply { preReqId = 3 })
        assertEquals(AppSchema.instance.disabled, events.last().message)
    }
}
