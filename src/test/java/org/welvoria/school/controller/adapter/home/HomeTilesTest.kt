/*
 * Each test seeds Room through main(), which also stores a mobile number, starts TestWork and
 * builds MainActivity. Tests then poll the paused main looper with idleUntil until layout, image
 * loads and the app's delayed steps have happened. Rows and cells are found by walking
 * RecyclerView children by index. Assertions read the views, the Room DAOs, the latest toast or
 * dialog, and the form records TestBackend.server has received. close() ends the activity after
 * each test.
 */
package org.welvoria.school.controller.adapter.home

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import ir.mivaTo.lib.AppSchema
import ir.mivaTo.lib.view.Banner.BannerView
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import org.welvoria.school.R
import org.welvoria.school.TestBackend
import org.welvoria.school.controller.MApp
import org.welvoria.school.model.formBuilder.FormFieldData
import org.welvoria.school.controller.core.MSharePk
import org.welvoria.school.controller.extention.createRouletteItemsAction
import org.welvoria.school.controller.service.TestWork
import org.welvoria.school.model.FullTiles
import org.welvoria.school.model.Settings
import org.welvoria.school.model.constants.FLASH_CARD
import org.welvoria.school.model.constants.FLASH_ITEM
import org.welvoria.school.model.constants.MIDDLE_SLIDER
import org.welvoria.school.model.constants.MULTI_ROULETTE
import org.welvoria.school.model.constants.ONLINE_SLIDER
import org.welvoria.school.model.constants.VOTE_ITEM
import org.welvoria.school.model.flashCard.FlashCardItem
import org.welvoria.school.mvvm.ui.activity.main.MainActivity
import org.welvoria.school.mvvm.ui.fragment.home.HomeFragment
import org.welvoria.school.view.fragment.content.drawer.SignedIn

/**
 * B1: MainActivity opens on the home page, whose rows show the tiles of page 0; B6 to B9 and D3: a
 * home tile opens a page of vote, flash card, template, horizontal, slider, roulette and inline
 * form tiles, each laid out by HomeBaseAdp from the tiles stored as the sync leaves them.
 */
@RunWith(RobolectricTestRunner::class)
class HomeTilesTest {

    /**
     * A getter, so the application is looked up on each use.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Set by main() so close() can end the activity; it stays null in a test that never builds
     * one.
     */
    private var screen: ActivityController<MainActivity>? = null

    /** The screen leaves the event bus, so no later test's tile events reach it. */
    @After
    fun close() {
        screen?.close()
    }

    /** Runs the main looper with the clock moving (layout passes and the app's delayed steps) until [done]. */
    private fun idleUntil(done: () -> Boolean) = TestWork.waitUntil {
        // Each poll moves the main looper clock on by 100 ms, so postDelayed work also fires, not
        // just posted messages.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        done()
    }

    /**
     * Builds one tile. Its local id is serverId + 1000, so serverId 51 gives id 1051. order equals
     * serverId, so siblings such as 55 and 56 keep the order they are listed in. percentWidth
     * holds the width as text, and two tiles of 50 share one row, as in the first test.
     */
    private fun tile(serverId: Int, parentId: Int, title: String, event: String, eventData: String = "", width: Int = 100, cover: String = "") =
        FullTiles().apply {
            this.serverId = serverId; id = 1000 + serverId; this.parentId = parentId; order = serverId
            this.title = title; this.event = event; this.eventData = eventData; coverUrl = cover
            percentWidth = "$width"; tileImageWidth = 100; tileImageHeight = 50
        }

    /** MainActivity in the signed-in state with [tiles] stored as the sync leaves them (roulette items too). */
    private fun main(tiles: List<FullTiles>): MainActivity {
        TestBackend.server
        MSharePk.putString(app, AppSchema.instance.mobileNumber, SignedIn.MOBILE)
        TestWork.start(app)
        // the shared storage (obbDir) a device has, where a sync's zip is saved
        ShadowEnvironment.addExternalDir("sdcard")
        // The DAO writes run on the IO dispatcher and block until finished, so the activity starts
        // with every row already stored.
        runBlocking(Dispatchers.IO) {
            MApp.database!!.getFullTilesDao().insertTiles(tiles)
            createRouletteItemsAction(MApp.database!!.rouletteItemDao)
            MApp.database!!.getAppDao().deleteAndInsertSettings(Settings())
        }
        // setup() takes the activity through create, start, resume and visible before returning
        // it.
        screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        return screen!!.get()
    }

    /** The row [index] of the page shown, in its main list or the middle one. */
    private fun row(main: MainActivity, index: Int, list: Int = R.id.rc_home): View? =
        main.fragNavController.getCurrentFrag()?.view?.findViewById<RecyclerView>(list)?.getChildAt(index)

    /**
     * Gives an empty list when the row or its inner list is absent, so a poll can just compare
     * sizes.
     */
    private fun cells(row: View?): List<View> =
        row?.findViewById<RecyclerView>(R.id.rc_home_cat)?.let { rc -> (0 until rc.childCount).map { rc.getChildAt(it) } }.orEmpty()

    /**
     * Reads each visible child's simple title in position order, and throws if a child lacks that
     * TextView.
     */
    private fun titles(list: RecyclerView): List<String> =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_tile_simple_title).text.toString() }

    /** The home tile "Showcase" (id 50) tapped: its page, holding [tiles]. */
    private fun showcase(vararg tiles: FullTiles): MainActivity {
        // Only the Showcase tile has parent 0. The given tiles hang under it or under each other,
        // so page 0 shows just one cell.
        val main = main(listOf(tile(50, 0, "Showcase", "Simple")) + tiles)
        idleUntil { cells(row(main, 0)).size == 1 }
        cells(row(main, 0))[0].performClick()
        // A navigation stack of size 2 means the tapped tile's page is on top of home.
        idleUntil { main.fragNavController.size == 2 && row(main, 0) != null }
        return main
    }

    /** The stand-in's address of its placeholder picture [name]. */
    private fun picture(name: String) = TestBackend.server.baseUrl() + "api/download/Image/$name"

    /** The pictures of [ids] in [cell] all loaded. */
    private fun loaded(cell: View, vararg ids: Int) = ids.all { cell.findViewById<ImageView>(it).drawable != null }

    /**
     * Collects this view and then its descendants of the given type, depth first in child order.
     */
    private fun <T : View> View.all(type: Class<T>): List<T> =
        (if (type.isInstance(this)) listOf(type.cast(this)!!) else emptyList()) +
            (if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).all(type) } else emptyList())

    @Test
    fun mainActivityOpensOnTheHomePageWithItsTilesAndATapOpensOne() {
        // Each tile's eventData is its own id as text, and both tiles are 50 wide.
        val main = main(listOf(11 to "Maths", 12 to "Physics").map { (id, name) -> tile(id, 0, name, "Simple", "$id", 50) })
        val row = { row(main, 0)?.findViewById<RecyclerView>(R.id.rc_home_cat) }
        idleUntil { row()?.childCount == 2 }
        assertTrue(main.fragNavController.getCurrentFrag() is HomeFragment)
        assertEquals(listOf("Maths", "Physics"), titles(row()!!))

        // The second child is Physics; the pushed page's header must show that title.
        row()!!.getChildAt(1).performClick()
        idleUntil { main.fragNavController.size == 2 }
        assertEquals("Physics", main.findViewById<TextView>(R.id.tv_header_title).text.toString())
    }

    /**
     * The FLASH_ITEM eventData: a card with only a title and a translation set.
     */
    private fun card(title: String, translate: String) = Gson().toJson(FlashCardItem(0, title, null, null, null, translate, null, null))

    @Test
    fun aFlashCardShowsItsCardsAndTurnsOver() {
        // Words (51) sits under Showcase, and the two cards (52, 53) sit under Words in that
        // order.
        val main = showcase(tile(51, 50, "Words", FLASH_CARD), tile(52, 51, "apple", FLASH_ITEM, card("apple", "sib")),
            tile(53, 51, "book", FLASH_ITEM, card("book", "ketab")))
        idleUntil { cells(row(main, 0)).isNotEmpty() }
        val cell = cells(row(main, 0))[0]
        assertEquals(View.VISIBLE, cell.findViewById<View>(R.id.rl_flash_card_cnt).visibility)
        assertEquals("apple", cell.findViewById<TextView>(R.id.tv_flash_front_title).text.toString())
        // There is no card before the first.
        cell.findViewById<View>(R.id.tv_flash_prev).performClick()
        TestWork.idle(20)
        assertEquals("apple", cell.findViewById<TextView>(R.id.tv_flash_front_title).text.toString())

        // Tapping the card flips it from front to back.
        cell.findViewById<View>(R.id.rl_flash_card_cnt).performClick()
        idleUntil { cell.findViewById<View>(R.id.rl_back_card_cnt).visibility == View.VISIBLE }
        assertEquals(View.GONE, cell.findViewById<View>(R.id.rl_front_card_cnt).visibility)
        assertEquals("sib", cell.findViewById<TextView>(R.id.tv_flash_back_translate).text.toString())

        // Next moves to book, shown front side up again.
        cell.findViewById<View>(R.id.tv_flash_next).performClick()
        idleUntil { cell.findViewById<TextView>(R.id.tv_flash_front_title).text.toString() == "book" }
        assertEquals(View.VISIBLE, cell.findViewById<View>(R.id.rl_front_card_cnt).visibility)
    }

    @Test
    fun aPollTakesOneVoteAndRefusesTheSecond() {
        // The poll is a home tile, so it is opened directly instead of through showcase. Its tag
        // "poll-1" together with its id 40 is the key the vote is read back under.
        val main = main(listOf(tile(40, 0, "Poll", "Simple").apply { tags = "poll-1" },
            tile(41, 40, "Yes", VOTE_ITEM, width = 50), tile(42, 40, "No", VOTE_ITEM, width = 50)))
        idleUntil { cells(row(main, 0)).size == 1 }
        cells(row(main, 0))[0].performClick()
        idleUntil { main.fragNavController.size == 2 && cells(row(main, 0)).size == 2 }
        val row = cells(row(main, 0))

        row[0].performClick()
        idleUntil { row[0].findViewById<View>(R.id.lottie_tile_vote_hover).visibility == View.VISIBLE }
        // 41 is the server id of "Yes", the tapped option.
        assertEquals(41, runBlocking(Dispatchers.IO) { MApp.database!!.voteDao.getVote(40, "poll-1") }!!.selectedVote)

        // A second vote, for "No", on the same poll.
        row[1].performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        // The toast the app shows for a second vote. The stored choice below stays 41.
        assertEquals("شما قبلا رای داده اید", ShadowToast.getTextOfLatestToast())
        assertEquals(41, runBlocking(Dispatchers.IO) { MApp.database!!.voteDao.getVote(40, "poll-1") }!!.selectedVote)
    }

    @Test
    fun templateAndHorizontalRowsShowTheirChildren() {
        // The template tile (54) shows its children inside its own list, rc_template. The
        // horizontal tile (57) becomes row 1 with its children in that row's inner list. Each
        // Toast child's eventData is the text the tap should toast.
        val main = showcase(tile(54, 50, "Featured", AppSchema.getInstance().template),
            tile(55, 54, "Match day", "Toast", "opened match day", 40), tile(56, 54, "Holiday", "Toast", "opened holiday", 40),
            tile(57, 50, "More lessons", AppSchema.getInstance().scrollHorizontal),
            tile(58, 57, "Chemistry", "Toast", "opened chemistry", 40), tile(59, 57, "Biology", "Toast", "opened biology", 40))
        idleUntil { cells(row(main, 0)).isNotEmpty() && cells(row(main, 1)).size == 2 }
        val template = cells(row(main, 0))[0]
        assertEquals("Featured", template.findViewById<TextView>(R.id.tv_template_title).text.toString())
        val list = template.findViewById<RecyclerView>(R.id.rc_template)
        idleUntil { list.childCount == 2 }
        assertEquals(listOf("Match day", "Holiday"), titles(list))
        assertEquals(listOf("Chemistry", "Biology"), titles(row(main, 1)!!.findViewById(R.id.rc_home_cat)))

        // Each tap is checked against the toast carrying that tile's eventData.
        list.getChildAt(1).performClick()
        assertEquals("opened holiday", ShadowToast.getTextOfLatestToast())
        cells(row(main, 1))[0].performClick()
        assertEquals("opened chemistry", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun slidersShowTheirSlidesAndTheShownOneOpens() {
        // The online slider's eventData: a GET on form 34's data, with 341 and 342 naming the
        // image and title fields of each record.
        val gallery = """{"method":"GET","imageTitleEl":342,"imgEl":341,"type":0,"api":"api/FormData?formid=34&appid=1"}"""
        val main = showcase(tile(60, 50, "Campus", MIDDLE_SLIDER),
            tile(61, 60, "Library", "Toast", "opened library", cover = picture("library.png")),
            tile(62, 60, "Gym", "Toast", "opened gym", cover = picture("gym.png")),
            tile(63, 50, "Gallery", ONLINE_SLIDER, gallery))
        val slides = { row: View? ->
            row?.findViewById<BannerView>(R.id.banner_home_cat)?.all(ImageView::class.java).orEmpty().map { it.contentDescription.toString() }
        }
        // The middle slider's slides are its child tiles; the online one's, the records of form 34.
        idleUntil { slides(row(main, 0, R.id.rc_middle_home)).size == 2 && slides(row(main, 0)).size == 2 }
        assertEquals(listOf("Library", "Gym"), slides(row(main, 0, R.id.rc_middle_home)))
        assertEquals(listOf("Main hall", "School yard"), slides(row(main, 0)))
        // and their pictures, the covers and the records' pictures the stand-in serves
        idleUntil { listOf(row(main, 0, R.id.rc_middle_home), row(main, 0)).all { it!!.all(ImageView::class.java).all { i -> i.drawable != null } } }

        // The middle slider's BannerView, which holds the Library and Gym slides.
        val banner = row(main, 0, R.id.rc_middle_home)!!.findViewById<BannerView>(R.id.banner_home_cat)
        assertEquals(1, banner.sliderPosition)
        (banner.all(ImageView::class.java).first { it.contentDescription == "Library" }.parent as View).performClick()
        assertEquals("opened library", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aRouletteKeepsThePickedAnswer() {
        // One question with four picture choices, in the order img_roll_one to img_roll_four show
        // them.
        val wheel = """{"questions":[{"title":"Pick a fruit","items":["${picture("fruit-apple.png")}","${picture("fruit-pear.png")}",
            "${picture("fruit-plum.png")}","${picture("fruit-fig.png")}"]}]}"""
        val main = showcase(tile(64, 50, "Fruit wheel", AppSchema.getInstance().rouletteEvent, wheel))
        idleUntil { cells(row(main, 0)).firstOrNull()?.findViewById<TextView>(R.id.tv_roll_question)?.text.toString() == "Pick a fruit" }
        val cell = cells(row(main, 0))[0]
        idleUntil { loaded(cell, R.id.img_roll_one, R.id.img_roll_two, R.id.img_roll_three, R.id.img_roll_four) }

        // Picks the first picture.
        cell.findViewById<View>(R.id.fl_img_roll_one).performClick()
        assertEquals(View.VISIBLE, cell.findViewById<View>(R.id.img_roll_like_one).visibility)
        assertEquals(View.GONE, cell.findViewById<View>(R.id.tv_roll_question).visibility)
        // Once picked, the other choices no longer take clicks.
        assertFalse(cell.findViewById<View>(R.id.fl_img_roll_two).isEnabled)
        // single() requires exactly one stored answer. Its rollItemId must name a stored roulette
        // item that is an item under tile 64.
        val picked = runBlocking(Dispatchers.IO) { MApp.database!!.rouletteItemDao.getAllRouletteItems() }
            .first { it.id == AppSchema.getInstance().rollAnswers.values.single().rollItemId }
        assertTrue(picked.isItem && picked.parentId == 64)
        // the row is bound again a second after the pick, and its fade-in ends on the answer
        repeat(30) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20) }
        val rebound = cells(row(main, 0))[0]
        assertEquals(View.GONE, rebound.findViewById<View>(R.id.tv_roll_question).visibility)
        assertEquals(View.VISIBLE, rebound.findViewById<View>(R.id.img_roll_like_one).visibility)
    }

    @Test
    fun aMultiRouletteShowsItsQuestionsAndSendsEachSpin() {
        // Questions come from form 31 and their picture items from form 32. Each spin is sent as a
        // record of form 33, with the picked picture in field 332.
        val wheel = """{"formId":33,"appUserEl":"331","imageEl":"332","sourceType":1,"titlePosition":0,
            "connection":{"qsFormId":31,"qsEl":311,"itemsFormId":32,"imageEl":322,"qsIdEl":321}}"""
        val main = showcase(tile(65, 50, "Quiz wheel", MULTI_ROULETTE, wheel))
        val question = { cells(row(main, 0)).firstOrNull()?.findViewById<TextView>(R.id.tv_multi_roll_question_top)?.text.toString() }
        // The picture field of every form-33 record the server has received, in arrival order.
        val sent = { TestBackend.server.formRecords.filter { it.get("formId").asString == "33" }.map { it.get("332").asString } }
        val spun = { loaded(cells(row(main, 0))[0], R.id.img_multi_roll_one, R.id.img_multi_roll_two, R.id.img_multi_roll_three, R.id.img_multi_roll_four) }
        // Waits for both the question text and all four pictures, so the tap lands on a loaded
        // choice.
        idleUntil { question() == "Which one grows on a tree?" && spun() }
        val cell = cells(row(main, 0))[0]

        cell.findViewById<View>(R.id.fl_img_multi_roll_two).performClick()
        // Only the first pick of a question counts.
        cell.findViewById<View>(R.id.fl_img_multi_roll_three).performClick()
        idleUntil { question() == "Which one is the smallest?" && spun() }
        // One record after two taps: the second tap on the same question was not sent.
        assertEquals(listOf(picture("quiz-carrot.png")), sent())

        // The first picture of the second question.
        cells(row(main, 0))[0].findViewById<View>(R.id.fl_img_multi_roll_one).performClick()
        idleUntil { sent().size == 2 }
        assertEquals(picture("quiz-grape.png"), sent()[1])
    }

    @Test
    fun anInlineFormShowsItsFieldsAndSavesThem() {
        // Builds the JSON of a text element with the given field name and an empty value.
        val text = { name: String -> """{"type":"text","name":"$name","value":"","properties":[{"id":"textColor","value":"#212121"}]}""" }
        // The form tile (66) submits form 35 with a POST to api/SaveFormData. Its three children
        // are the two text fields and the Send button.
        val main = showcase(tile(66, 50, "Quick note", AppSchema.getInstance().formBuilder, """{"formId":35,"api":"api/SaveFormData","method":"Post"}"""),
            tile(67, 66, "Name", AppSchema.getInstance().formElement, text("noteName")),
            tile(68, 66, "Note", AppSchema.getInstance().formElement, text("noteText")),
            tile(69, 66, "Send", AppSchema.getInstance().formElement,
                """{"type":"button","name":"noteSend","value":"Send","properties":[{"id":"textColor","value":"#212121"}]}"""))
        idleUntil { cells(row(main, 0)).isNotEmpty() }
        // Tapping the form tile opens its fields in a dialog.
        cells(row(main, 0))[0].performClick()
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val form = ShadowDialog.getLatestDialog()
        val fields = form.window!!.decorView.all(EditText::class.java)
        // Only the two text elements become EditTexts; Send is a button.
        assertEquals(2, fields.size)

        // Focus moves from Name to Note, so Note still holds focus when Send is tapped.
        fields[0].requestFocus()
        fields[0].setText("Sara")
        fields[1].requestFocus()
        fields[1].setText("Bring the atlas")
        // a value that another form (34) keeps under a name of this form's is not this form's
        runBlocking(Dispatchers.IO) { MApp.database!!.formBuilderDao.insertOrUpdate(FormFieldData().apply { formId = 34; fieldName = "noteSend"; fieldValue = "Old" }) }
        // Send is tapped with the cursor still in Note: it sends what the fields show
        form.window!!.decorView.all(android.widget.Button::class.java).first { it.text == "Send" }.performClick()
        // The dialog closes once the form has been sent.
        idleUntil { !form.isShowing }
        // the stand-in keeps the values and its reply is the toast
        assertEquals("saved", ShadowToast.getTextOfLatestToast())
        // The last record received holds what the two fields showed.
        assertEquals(listOf("Sara", "Bring the atlas"), TestBackend.server.formRecords.last().let { listOf(it["noteName"].asString, it["noteText"].asString) })
        // JsonObject.get returns null for an absent member, so this checks that no noteSend value
        // was sent at all.
        assertEquals(null, TestBackend.server.formRecords.last()["noteSend"])
    }
}
