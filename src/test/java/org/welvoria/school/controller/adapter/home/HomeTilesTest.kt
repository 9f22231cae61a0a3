package org.welvoria.school.controller.adapter.home

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import ir.mivaTo.lib.AppSchema
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.welvoria.school.R
import org.welvoria.school.TestBackend
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.service.TestWork
import org.welvoria.school.model.FullTiles
import org.welvoria.school.model.RowAdapterModel
import org.welvoria.school.model.Settings
import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.model.constants.FLASH_CARD
import org.welvoria.school.model.constants.FLASH_ITEM
import org.welvoria.school.model.constants.VOTE_ITEM
import org.welvoria.school.model.flashCard.FlashCardItem
import org.welvoria.school.model.roll.RouletteItem
import org.welvoria.school.mvvm.data.repository.home.HomeRepository
import org.welvoria.school.mvvm.other.moretype.com.werb.library.MoreAdapter
import org.welvoria.school.mvvm.other.moretype.com.werb.library.link.RegisterItem
import org.welvoria.school.mvvm.ui.activity.main.MainActivity
import org.welvoria.school.mvvm.ui.fragment.home.HomeFragment
import org.welvoria.school.mvvm.ui.fragment.home.HomeViewModel

/**
 * B1: MainActivity opens on the home page, whose rows show the tiles of page 0; B6 to B9: a home row
 * of vote, roulette, flash card and template tiles, bound by HomeBaseAdp.
 */
@RunWith(RobolectricTestRunner::class)
class HomeTilesTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /** Runs the main looper with the clock moving (layout passes and the app's delayed steps) until [done]. */
    private fun idleUntil(done: () -> Boolean) = TestWork.waitUntil {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        done()
    }

    @Test
    fun mainActivityOpensOnTheHomePageWithItsTilesAndATapOpensOne() {
        TestBackend.server
        TestWork.start(app)
        val tiles = listOf(11 to "Maths", 12 to "Physics").map { (id, name) ->
            FullTiles().apply {
                serverId = id; title = name; event = "Simple"; eventData = "$id"
                percentWidth = "50"; tileImageWidth = 100; tileImageHeight = 100
            }
        }
        // A signed-in user's tiles and settings, as the sync leaves them.
        runBlocking(Dispatchers.IO) {
            MApp.database!!.getFullTilesDao().insertTiles(tiles)
            MApp.database!!.getAppDao().deleteAndInsertSettings(Settings())
        }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val row = { main.findViewById<RecyclerView?>(R.id.rc_home)?.getChildAt(0)?.findViewById<RecyclerView>(R.id.rc_home_cat) }
        idleUntil { row()?.childCount == 2 }
        assertTrue(main.fragNavController.getCurrentFrag() is HomeFragment)
        assertEquals(listOf("Maths", "Physics"),
            (0..1).map { row()!!.getChildAt(it).findViewById<TextView>(R.id.tv_tile_simple_title).text.toString() })

        row()!!.getChildAt(1).performClick()
        idleUntil { main.fragNavController.size == 2 }
        assertEquals("Physics", main.findViewById<TextView>(R.id.tv_header_title).text.toString())
    }

    private fun tile(serverId: Int, event: String, title: String = "", eventData: String = "", parentId: Int = 0, width: Int = 100) =
        TileAdapterModel().apply {
            this.serverId = serverId
            this.event = event
            this.title = title
            this.eventData = eventData
            this.parentId = parentId
            this.percentWidth = width
            this.tileImageWidth = 100
            this.tileImageHeight = 100
        }

    /** One home row holding [tiles], laid out; returns the row's own tile list. */
    private fun homeRow(vararg tiles: TileAdapterModel): RecyclerView {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val adapter = MoreAdapter()
        adapter.injectValueInAllHolder(
            mapOf("viewModel" to HomeViewModel(app, HomeRepository(MApp.database!!)), "homeFragment" to HomeFragment())
        )
        adapter.register(RegisterItem(R.layout.row_home_cat, HomeBaseAdp::class.java))
        val rows = RecyclerView(activity)
        rows.layoutManager = LinearLayoutManager(activity)
        activity.setContentView(rows)
        adapter.attachTo(rows)
        adapter.loadData(RowAdapterModel().apply { items.addAll(tiles) })
        relayout(rows)
        return rows.getChildAt(0).findViewById(R.id.rc_home_cat)
    }

    private fun relayout(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 480, 1600)
    }

    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    private fun card(title: String, translate: String) = Gson().toJson(
        FlashCardItem(0, title, null, null, null, translate, null, null)
    )

    @Test
    fun flashCardTurnsOverAndMovesToTheNextCard() {
        val deck = tile(60, FLASH_CARD, "Words").apply {
            childs = arrayListOf(tile(61, FLASH_ITEM, eventData = card("apple", "sib")), tile(62, FLASH_ITEM, eventData = card("book", "ketab")))
        }
        val cell = homeRow(deck).getChildAt(0)
        assertEquals("apple", cell.findViewById<TextView>(R.id.tv_flash_front_title).text.toString())

        cell.findViewById<View>(R.id.rl_flash_card_cnt).performClick()
        settle()
        assertEquals(View.VISIBLE, cell.findViewById<View>(R.id.rl_back_card_cnt).visibility)
        assertEquals(View.GONE, cell.findViewById<View>(R.id.rl_front_card_cnt).visibility)
        assertEquals("sib", cell.findViewById<TextView>(R.id.tv_flash_back_translate).text.toString())

        cell.findViewById<View>(R.id.tv_flash_next).performClick()
        settle()
        assertEquals(View.VISIBLE, cell.findViewById<View>(R.id.rl_front_card_cnt).visibility)
        assertEquals("book", cell.findViewById<TextView>(R.id.tv_flash_front_title).text.toString())
    }

    @Test
    fun aPollTakesOneVoteAndRefusesTheSecond() {
        runBlocking(Dispatchers.IO) { MApp.database!!.getFullTilesDao().insertTiles(listOf(FullTiles().apply { serverId = 40; title = "Poll"; tags = "poll-1" })) }
        val row = homeRow(tile(41, VOTE_ITEM, "Yes", parentId = 40, width = 50), tile(42, VOTE_ITEM, "No", parentId = 40, width = 50))

        row.getChildAt(0).performClick()
        TestWork.waitUntil { row.getChildAt(0).findViewById<View>(R.id.lottie_tile_vote_hover).visibility == View.VISIBLE }
        assertEquals(41, runBlocking(Dispatchers.IO) { MApp.database!!.voteDao.getVote(40, "poll-1") }!!.selectedVote)

        row.getChildAt(1).performClick()
        TestWork.waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("شما قبلا رای داده اید", ShadowToast.getTextOfLatestToast())
        assertEquals(41, runBlocking(Dispatchers.IO) { MApp.database!!.voteDao.getVote(40, "poll-1") }!!.selectedVote)
    }

    @Test
    fun rouletteKeepsThePickedAnswer() {
        val items = listOf(RouletteItem(id = 70, isItem = false, title = "Pick a fruit", parentId = 7)) +
            (71..74).map { RouletteItem(id = it, isItem = true, value = "http://127.0.0.1:1/$it.png", parentId = 7) }
        runBlocking(Dispatchers.IO) { MApp.database!!.rouletteItemDao.insertRouletteItems(items) }
        val roll = tile(7, AppSchema.getInstance().rouletteEvent)
        val cell = homeRow(roll).getChildAt(0)
        TestWork.waitUntil { cell.findViewById<TextView>(R.id.tv_roll_question).text.toString() == "Pick a fruit" }

        cell.findViewById<View>(R.id.fl_img_roll_one).performClick()
        assertEquals(View.VISIBLE, cell.findViewById<View>(R.id.img_roll_like_one).visibility)
        assertEquals(View.GONE, cell.findViewById<View>(R.id.tv_roll_question).visibility)
        assertTrue(AppSchema.getInstance().rollAnswers[70]!!.rollItemId in 71..74)
        assertFalse(cell.findViewById<View>(R.id.fl_img_roll_two).isEnabled)
    }

    @Test
    fun templateRowListsItsTilesAndOpensThem() {
        val template = tile(80, AppSchema.getInstance().template, "News").apply {
            childs = arrayListOf(tile(81, "Toast", "Match day", "opened match day"), tile(82, "Toast", "Holiday", "opened holiday"))
        }
        val cell = homeRow(template).getChildAt(0)
        assertEquals("News", cell.findViewById<TextView>(R.id.tv_template_title).text.toString())
        val list = cell.findViewById<RecyclerView>(R.id.rc_template)
        assertEquals(2, list.adapter!!.itemCount)

        list.getChildAt(0).performClick()
        assertEquals("opened match day", ShadowToast.getTextOfLatestToast())
    }
}
