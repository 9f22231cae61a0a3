package org.welvoria.school.view.fragment.content

// Waits in src/test/pending/exam (not compiled) until MainActivity routes the Question, Practice,
// OnlineExams, QRCode and Reservation events (router phase 2); then it moves to src/test/java.

import android.app.AlertDialog
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.hardware.Camera
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import ir.mivaTo.lib.AppSchema
import java.time.Duration
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.welvoria.school.R
import org.welvoria.school.TestBackend
import org.welvoria.school.controller.core.MSharePk
import org.welvoria.school.controller.service.TestWork
import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.model.eventBus.Event
import org.welvoria.school.mvvm.ui.activity.main.MainActivity
import org.welvoria.school.mvvm.ui.fragment.home.HomeFragment

/** D1 exam, practice and online match, D4 QR code for credit, D7 reservations, from their tiles. */
@RunWith(RobolectricTestRunner::class)
class ExamJobsTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        TestBackend.server
        TestWork.start(app)
        MSharePk.putString(app, AppSchema.instance.mobileNumber, "09125553001")
    }

    /** Runs the main looper until [done] holds; the replies come on OkHttp's threads. */
    private fun idleUntil(done: () -> Boolean) = TestWork.idle(250, done)

    /** Main screen, then the tile's event as its click posts it. */
    private inline fun <reified F : Fragment> open(event: String, serverId: Int, eventData: String): Pair<MainActivity, F> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { activity.fragNavController.getCurrentFrag() is HomeFragment }
        EventBus.getDefault().post(Event(event, TileAdapterModel().apply { this.serverId = serverId; this.eventData = eventData }))
        idleUntil { activity.fragNavController.getCurrentFrag() is F }
        return activity to activity.fragNavController.getCurrentFrag() as F
    }

    private fun options(row: View): List<RadioButton> {
        val group = row.findViewById<LinearLayout>(R.id.ll_option_list_container).getChildAt(0) as RadioGroup
        return (0 until group.childCount).map { group.getChildAt(it) }.filterIsInstance<RadioButton>()
    }

    @Test
    fun examAnswersAreSentAndGraded() {
        val (activity, _) = open<ExamFragment>(AppSchema.instance.question, 1005, "31")
        val list = activity.findViewById<RecyclerView>(R.id.rc_exam_list)
        idleUntil { list.childCount > 0 }
        options(list.getChildAt(0)).first { it.text == "5" }.performClick()
        activity.findViewById<View>(R.id.btn_send_exam).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() != null }

        assertEquals(activity.getString(R.string.answer_send_successful), ShadowToast.getTextOfLatestToast())
        val attempt = TestBackend.server.examAttempts.values.last { it["mobile"].asString == "09125553001" }
        assertEquals(2, attempt["score"].asInt)
    }

    @Test
    fun unknownExamShowsTheNotExecutedDialog() {
        val (activity, _) = open<ExamFragment>(AppSchema.instance.question, 1005, "999")
        idleUntil { ShadowDialog.getLatestDialog() != null }
        assertNotNull(ShadowDialog.getLatestDialog())
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.rc_exam_list).adapter?.itemCount ?: 0)
    }

    @Test
    fun practiceLocksAQuestionOnItsRightAnswerAndMovesOn() {
        val (activity, exam) = open<ExamFragment>(AppSchema.instance.practice, 1006, "32")
        val list = activity.findViewById<RecyclerView>(R.id.rc_exam_list)
        idleUntil { list.childCount > 0 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        val first = options(list.getChildAt(0))
        first.first { it.text == "Lyon" }.performClick()
        assertEquals(0, exam.currentQuestion)
        first.first { it.text == "Paris" }.performClick()
        assertTrue(exam.questionList!![0].isAnswered)
        assertEquals(1, exam.currentQuestion)
    }

    @Test
    fun onlineMatchOpensInLandscapeWithTheQuestions() {
        val (activity, _) = open<OnlineMatchFragment>(AppSchema.instance.onlineExam, 1007, "31")
        val list = activity.findViewById<RecyclerView>(R.id.rc_exam_list)
        idleUntil { list.childCount > 0 }
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.requestedOrientation)
        assertEquals(3, list.adapter!!.itemCount)
    }

    private fun giveCamera() {
        // the camera stand-in: Robolectric's camera, and the decoded text handed to the reader's listener
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true)
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
    }

    @Test
    fun scannedCodeGivesCreditOnceThenIsRefused() {
        giveCamera()
        val (activity, qr) = open<QrCodeFragment>(AppSchema.instance.QRCode, 1009, "")
        qr.onQRCodeRead("CREDIT-50", arrayOf())
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { activity.fragNavController.getCurrentFrag() is HomeFragment }
        assertEquals("credit added: 50", ShadowToast.getTextOfLatestToast())
        assertEquals(50L, app.getSharedPreferences("MSharePk", 0).getLong(AppSchema.instance.remain, 0))

        val (_, again) = open<QrCodeFragment>(AppSchema.instance.QRCode, 1009, "")
        again.onQRCodeRead("CREDIT-50", arrayOf())
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == "this code was already used" }
        assertEquals("this code was already used", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun reservationListsTheExpertises() {
        val (activity, _) = open<ReservationFragment>(AppSchema.instance.reservation, 1010, "")
        val list = activity.findViewById<RecyclerView>(R.id.rc_reservation_list)
        idleUntil { list.childCount > 0 }
        assertEquals(3, list.adapter!!.itemCount)
        assertEquals("Maths", list.getChildAt(0).findViewById<TextView>(R.id.ExpertiseTitle).text.toString())
    }
}
