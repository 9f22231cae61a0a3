/*
 * Opens exam-type screens from their home tiles on a signed-in MainActivity and drives them as a
 * user would. The tests pick options, tick boxes, type text and confirm dialogs, then read the
 * resulting toast and the server's stored attempt. open taps a tile, waits until the expected
 * fragment type is current with a view, and returns that fragment. options and boxes pull the
 * answer widgets out of a question row. signIn runs before each test, so every test starts from a
 * fresh main screen, and the QR test registers a camera before its screen opens.
 */
package org.welvoria.school.view.fragment.content

import android.app.AlertDialog
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.hardware.Camera
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import ir.mivaTo.lib.AppSchema
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowToast
import org.welvoria.school.Opened
import org.welvoria.school.R
import org.welvoria.school.TestBackend
import org.welvoria.school.mvvm.ui.activity.main.MainActivity
import org.welvoria.school.mvvm.ui.fragment.home.HomeFragment
import org.welvoria.school.tapTile
import org.welvoria.school.view.fragment.content.drawer.SignedIn

/** D1 exam, practice and online match, D4 QR code for credit, D7 reservations, from their tiles. */
@RunWith(RobolectricTestRunner::class)
class ExamJobsTest {

    /**
     * A getter, so each read returns the running test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var opened: Opened
    private lateinit var activity: MainActivity

    @Before
    fun signIn() {
        opened = Opened()
        activity = SignedIn.main()
    }

    /** The main screen leaves the event bus, so a later test's tile tap opens one screen. */
    @After
    fun close() = opened.close()

    /**
     * Delegates to SignedIn's wait, which keeps the test bodies short.
     */
    private fun idleUntil(done: () -> Boolean) = SignedIn.idleUntil(done)

    /** The home tile's screen, opened by a tap on the tile. */
    private inline fun <reified F : Fragment> open(title: String): F {
        activity.tapTile(title)
        // Waits for both the fragment type, checked through reified F, and a created view, so
        // callers can look up its widgets right away.
        idleUntil { (activity.fragNavController.getCurrentFrag() as? F)?.view != null }
        return activity.fragNavController.getCurrentFrag() as F
    }

    private fun options(row: View): List<RadioButton> {
        // Expects the options inside a RadioGroup that is the container's first child; any other
        // first child makes the cast throw.
        val group = row.findViewById<LinearLayout>(R.id.ll_option_list_container).getChildAt(0) as RadioGroup
        // filterIsInstance drops any children of the group that are not radio buttons.
        return (0 until group.childCount).map { group.getChildAt(it) }.filterIsInstance<RadioButton>()
    }

    /**
     * Check boxes sit directly in their container, unlike the radio options.
     */
    private fun boxes(row: View): List<CheckBox> = row.findViewById<LinearLayout>(R.id.ll_check_list_container).let { boxes ->
        (0 until boxes.childCount).map { boxes.getChildAt(it) }.filterIsInstance<CheckBox>()
    }

    @Test
    fun examAnswersAreSentAndGraded() {
        open<ExamFragment>("Maths quiz")
        val list = activity.findViewById<RecyclerView>(R.id.rc_exam_list)
        idleUntil { list.childCount > 0 }
        // Only the first row is answered, with option 5; sending then goes through a confirmation
        // dialog.
        options(list.getChildAt(0)).first { it.text == "5" }.performClick()
        activity.findViewById<View>(R.id.btn_send_exam).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Waits for any toast and then checks below that it is the success message.
        idleUntil { ShadowToast.getTextOfLatestToast() != null }

        assertEquals(activity.getString(R.string.answer_send_successful), ShadowToast.getTextOfLatestToast())
        // Attempts are stored by the fragment's appUserExamId, and this answer must be graded 2.
        val attempt = TestBackend.server.examAttempts[ExamFragment.appUserExamId]!!
        assertEquals(SignedIn.MOBILE, attempt["mobile"].asString)
        assertEquals(2, attempt["score"].asInt)
    }

    @Test
    fun practiceLocksAQuestionOnItsRightAnswerAndMovesOn() {
        val exam = open<ExamFragment>("Capitals practice")
        val list = activity.findViewById<RecyclerView>(R.id.rc_exam_list)
        idleUntil { list.childCount > 0 }
        // Lets 200 ms of main-looper time pass before the options are tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        val first = options(list.getChildAt(0))
        first.first { it.text == "Lyon" }.performClick()
        // A wrong choice leaves the practice on the first question.
        assertEquals(0, exam.currentQuestion)
        first.first { it.text == "Paris" }.performClick()
        assertTrue(exam.questionList!![0].isAnswered)
        // The right choice marks the question answered and moves to index 1.
        assertEquals(1, exam.currentQuestion)
        // The counter is one-based, so index 1 shows as 2 of the total.
        assertEquals("2/${exam.questionList!!.size}", activity.findViewById<TextView>(R.id.tv_question_count).text.toString())
    }

    @Test
    fun onlineMatchOpensInLandscapeAndIsAnsweredRowByRowThenSentAndGradedAndLeftInPortrait() {
        open<OnlineMatchFragment>("Online match")
        val list = activity.findViewById<RecyclerView>(R.id.rc_exam_list)
        idleUntil { list.childCount > 0 }
        // The match asks for sensor landscape as soon as its list is filled.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.requestedOrientation)
        assertEquals(3, list.adapter!!.itemCount)

        // each row answered, then its next arrow tapped once the row shows: the last one's brings the send button
        for (position in 0..2) {
            // A row's holder may not exist until it is shown, so each row waits for a visible
            // holder before being touched.
            idleUntil { list.findViewHolderForAdapterPosition(position)?.itemView?.isShown == true }
            val row = list.findViewHolderForAdapterPosition(position)!!.itemView
            when (position) {
                0 -> options(row).first { it.text == "5" }.performClick()
                1 -> {
                    boxes(row).filter { it.text == "2" || it.text == "8" }.forEach { it.performClick() }
                    // rows built again on new holders keep the ticks they show: taking 8 back and again keeps 2
                    list.adapter.let { list.adapter = null; list.recycledViewPool.clear(); list.adapter = it }
                    // Scrolls back to row 1 so its new holder is laid out before the boxes are
                    // read.
                    list.scrollToPosition(1)
                    idleUntil { list.findViewHolderForAdapterPosition(1)?.itemView?.isShown == true }
                    boxes(list.findViewHolderForAdapterPosition(1)!!.itemView).first { it.text == "8" }.run { performClick(); performClick() }
                }
                else -> row.findViewById<FrameLayout>(R.id.fl_question_container).getChildAt(0).let { (it as EditText).setText("Divisible by 1 and itself.") }
            }
            // The holder is looked up again here because row 1's holder changed during the
            // rebuild.
            list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.nextItemClick).performClick()
        }
        idleUntil { activity.findViewById<View>(R.id.btn_send_exam).isShown }
        activity.findViewById<View>(R.id.btn_send_exam).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() != null }

        assertEquals(activity.getString(R.string.answer_send_successful), ShadowToast.getTextOfLatestToast())
        val attempt = TestBackend.server.examAttempts[OnlineMatchFragment.appUserExamId]!!
        // The attempt is stored under the match's own appUserExamId and must be graded 4.
        assertEquals(4, attempt["score"].asInt)
        assertEquals(4, attempt["answers"].asJsonArray.size())

        // left, the match gives the app back its portrait
        activity.onBackPressed()
        idleUntil { activity.fragNavController.getCurrentFrag() !is OnlineMatchFragment }
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.requestedOrientation)
    }

    private fun giveCamera() {
        // the camera stand-in: Robolectric's camera, and the decoded text handed to the reader's listener
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true)
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
    }

    @Test
    fun scannedCodeGivesCreditOnceThenIsRefused() {
        giveCamera()
        val qr = open<QrCodeFragment>("Scan a code for credit")
        // The decoded text is handed straight to the read callback, with an empty points array.
        qr.onQRCodeRead("CREDIT-50", arrayOf())
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Confirming the dialog returns to the home screen.
        idleUntil { activity.fragNavController.getCurrentFrag() is HomeFragment }
        assertEquals("credit added: 50", ShadowToast.getTextOfLatestToast())
        // Mode 0 is Context.MODE_PRIVATE; the remaining credit is read as a long, so 50 scanned
        // credit reads back as 50L.
        assertEquals(50L, app.getSharedPreferences("MSharePk", 0).getLong(AppSchema.instance.remain, 0))

        val again = open<QrCodeFragment>("Scan a code for credit")
        again.onQRCodeRead("CREDIT-50", arrayOf())
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Waits for this exact text, because the earlier success toast stays the latest until the
        // refusal arrives.
        idleUntil { ShadowToast.getTextOfLatestToast() == "this code was already used" }
        assertEquals("this code was already used", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun reservationListsTheExpertises() {
        open<ReservationFragment>("Counsellors")
        val list = activity.findViewById<RecyclerView>(R.id.rc_reservation_list)
        idleUntil { list.childCount > 0 }
        // Three expertises are listed, and the first row shown is Maths.
        assertEquals(3, list.adapter!!.itemCount)
        assertEquals("Maths", list.getChildAt(0).findViewById<TextView>(R.id.ExpertiseTitle).text.toString())
    }
}
