/*
 * Drives MainActivity through taps on tiles, drawer rows, list rows and buttons, then checks what
 * the test backend recorded (form records, hub calls, feedbacks) or what views, toasts and dialogs
 * show. Tests that open the shared signed-in screen rely on SignedIn.close after each test. Tests
 * that add their own tile through ChatJobs.start close that screen in a finally block. Form rows
 * are found by child index in the fragment's RecyclerView, and every wait goes through waitUntil
 * or idleUntil rather than a fixed sleep.
 */
package org.welvoria.school.mvvm.ui.fragment.formmaker

// D2 survey, D3 dynamic form, E6 feedback, each opened by a tap on its home tile or drawer row after a sign-in.

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import ir.mivaTo.lib.AppSchema
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.welvoria.school.ChatJobs
import org.welvoria.school.R
import org.welvoria.school.TestBackend
import org.welvoria.school.controller.service.TestWork.waitUntil
import org.welvoria.school.databinding.FragmentFeedbackBinding
import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.mvvm.ui.activity.main.MainActivity
import org.welvoria.school.mvvm.ui.fragment.formmaker.elements.FormMakerAdapter
import org.welvoria.school.mvvm.ui.fragment.filepicker.FilePickType
import org.welvoria.school.mvvm.ui.fragment.filepicker.FilePickerBottomDialog
import org.welvoria.school.mvvm.ui.fragment.filepicker.FilePickerData
import org.welvoria.school.mvvm.ui.fragment.survey.SurveyFragment
import org.welvoria.school.tapDrawerRow
import org.welvoria.school.tapTile
import org.welvoria.school.v2.ui.feedback.FeedbackFragment
import org.welvoria.school.view.fragment.content.drawer.SignedIn

@RunWith(RobolectricTestRunner::class)
class FormsJobsTest {

    /** The screen leaves the event bus, so the next test's tile events reach only its own. */
    @After
    fun close() = SignedIn.close()

    /** MainActivity after a sign-in, with the home tile titled [title] tapped. */
    private fun open(title: String): MainActivity = SignedIn.main().apply { tapTile(title) }

    /**
     * Opens the "Club sign-up" form and returns once at least two rows are laid out; tests that
     * need the fourth row wait for it themselves.
     */
    private fun openForm(): FormMakerFragment {
        val activity = open("Club sign-up")
        waitUntil { activity.fragNavController.getCurrentFrag() is FormMakerFragment }
        val fragment = activity.fragNavController.getCurrentFrag() as FormMakerFragment
        waitUntil { fragment.mBinding.rvShoppingList.childCount >= 2 }
        return fragment
    }

    /**
     * getChildAt counts the laid-out children, not adapter positions, so an index matches a field
     * only while the list is not scrolled.
     */
    private fun row(fragment: FormMakerFragment, index: Int): View = fragment.mBinding.rvShoppingList.getChildAt(index)

    @Test
    fun aFormFromItsTileIsFilledAndSent() {
        val fragment = openForm()
        row(fragment, 0).findViewById<EditText>(R.id.et_form_text_input).setText("Sara Ahmadi")
        row(fragment, 1).findViewById<EditText>(R.id.et_form_text_input).setText("sara@school.example")
        // a picked option is sent by its id and shown by its text, also when its row is built again
        row(fragment, 2).findViewById<View>(R.id.fl_touch_layer).performClick()
        var options: RecyclerView? = null
        // options is set inside the wait, since the dialog's list exists only once the dialog view
        // is created and filled.
        waitUntil {
            options = fragment.childFragmentManager.findFragmentByTag("SearchSelectDialog")?.view?.findViewById(R.id.rv_search_select)
            (options?.childCount ?: 0) > 0
        }
        (0 until options!!.childCount).map { options!!.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_search_select_res).text == "Tabriz" }.performClick()
        fragment.mBinding.rvShoppingList.adapter!!.notifyItemChanged(2)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Tabriz", row(fragment, 2).findViewById<EditText>(R.id.et_form_text_input).text.toString())
        // the note's maxLines (3) limits its lines, not its length
        waitUntil { fragment.mBinding.rvShoppingList.childCount >= 4 }
        row(fragment, 3).findViewById<EditText>(R.id.et_form_text_input).setText("Bus at seven")
        fragment.mBinding.btnSendForm.performClick()
        // The wait finds any record with the name, but the checks below read the last record, so
        // it must be the one this test sent.
        waitUntil { TestBackend.server.formRecords.any { it.get("fullName")?.asString == "Sara Ahmadi" } }
        assertEquals("21", TestBackend.server.formRecords.last().get("formId").asString)
        assertEquals("Bus at seven", TestBackend.server.formRecords.last().get("note").asString)
        // The province shown as "Tabriz" reaches the backend as "3".
        assertEquals("3", TestBackend.server.formRecords.last().get("province").asString)
    }

    @Test
    fun aFileFieldBuiltWithAFileOffersThePickerOnceTheFileIsCleared() {
        // A tile 1048 of type "NativeForm" with formId 36 is added for this test only, so its
        // screen is started through ChatJobs rather than SignedIn.
        val screen = ChatJobs.start("09120000001", 101, ChatJobs.tile(1048, "Class photo", "NativeForm", """{"formId": 36}"""))
        try {
            val main = screen.get()
            ChatJobs.tapTile(main, "Class photo")
            // The as? cast gives null until the form fragment is current, and the check then waits
            // for its view and first row.
            ChatJobs.idleUntil { (main.fragNavController.getCurrentFrag() as? FormMakerFragment)?.let { it.view != null && it.mBinding.rvShoppingList.childCount > 0 } == true }
            val fragment = main.fragNavController.getCurrentFrag() as FormMakerFragment
            // the row built again with a picked file kept for it shows the file (bound at once: the
            // host's frames never settle while the preview shows); cleared, its touch layer opens the picker
            fragment.viewModel.setFieldFile("photo", FilePickerData(File(main.cacheDir, "class.pdf"), FilePickType.DOCUMENT_FILE))
            val list = fragment.mBinding.rvShoppingList
            (list.adapter as FormMakerAdapter).onBindViewHolder(list.findViewHolderForAdapterPosition(0) as FormMakerAdapter.FormElementHolder, 0)
            assertEquals(View.VISIBLE, row(fragment, 0).findViewById<View>(R.id.ll_file_preview).visibility)
            // Clearing the preview must bring back the touch layer's picker, which appears as the
            // current fragment.
            row(fragment, 0).findViewById<View>(R.id.imv_clear_preview).performClick()
            row(fragment, 0).findViewById<View>(R.id.fl_touch_layer).performClick()
            ChatJobs.idleUntil { main.fragNavController.getCurrentFrag() is FilePickerBottomDialog }
        } finally {
            ChatJobs.close(screen)
        }
    }

    @Test
    fun aRequiredFieldLeftEmptyStopsTheForm() {
        val fragment = openForm()
        val before = TestBackend.server.formRecords.size
        fragment.mBinding.btnSendForm.performClick()
        // Idling the main looper lets the click's work finish before the error view and the record
        // count are read.
        shadowOf(Looper.getMainLooper()).idle()
        val error = row(fragment, 0).findViewById<TextView>(R.id.tv_form_text_input_error)
        assertEquals(View.VISIBLE, error.visibility)
        // The send is stopped on the device: no record reaches the backend.
        assertEquals(before, TestBackend.server.formRecords.size)

        // the name given, the required note left empty still stops it
        row(fragment, 0).findViewById<EditText>(R.id.et_form_text_input).setText("Sara Ahmadi")
        // The fourth row, the note, may not be laid out yet, so the wait comes before the second
        // click.
        waitUntil { fragment.mBinding.rvShoppingList.childCount >= 4 }
        fragment.mBinding.btnSendForm.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, row(fragment, 3).findViewById<TextView>(R.id.tv_form_text_input_error).visibility)
        assertEquals(before, TestBackend.server.formRecords.size)
    }

    @Test
    fun aSurveyShowsItsAnswersAndSendsTheChoice() {
        val activity = open("Parents' meeting")
        // The survey is shown as a fragment tagged "SurveyFragment" in the activity's own fragment
        // manager, not through fragNavController.
        waitUntil { activity.supportFragmentManager.findFragmentByTag("SurveyFragment")?.view != null }
        val list = (activity.supportFragmentManager.findFragmentByTag("SurveyFragment") as SurveyFragment)
            .requireView().findViewById<RecyclerView>(R.id.rv_survey_answers)
        waitUntil { list.childCount == 2 }
        // Ticking the second of the two answers sends the choice as a SetSurveys hub call.
        list.getChildAt(1).findViewById<CheckBox>(R.id.cb_answer_select).performClick()
        waitUntil { TestBackend.server.hubCalls.any { it.get("target").asString == "SetSurveys" } }
        // Only the latest SetSurveys call is checked, on its first argument.
        assertEquals(72, TestBackend.server.hubCalls.last { it.get("target").asString == "SetSurveys" }
            .getAsJsonArray("arguments")[0].asInt)
    }

    @Test
    fun feedbackIsSentAndAnEmptyOneRefused() {
        val activity = SignedIn.main()
        // a page's feedback link made a screen that sends to its own address meanwhile
        FeedbackFragment.newInstance(TileAdapterModel(), """{"api": "http://127.0.0.1:9/feedback"}""")
        // Opened from the drawer after that, the screen must still send to the test backend, as
        // the final wait checks.
        activity.tapDrawerRow("Feedback")
        waitUntil { activity.fragNavController.getCurrentFrag() is FeedbackFragment }
        val view = activity.fragNavController.getCurrentFrag()!!.requireView()
        val before = TestBackend.server.feedbacks.size
        // With the comment empty, the click only shows the toast, and the feedback count stays the
        // same.
        view.findViewById<View>(R.id.btnSave).performClick()
        assertEquals("محتوایی برای ارسال موجود نیست ", ShadowToast.getTextOfLatestToast())
        assertEquals(before, TestBackend.server.feedbacks.size)

        view.findViewById<EditText>(R.id.textInputComment).setText("The school bus was late")
        view.findViewById<View>(R.id.btnSave).performClick()
        waitUntil { TestBackend.server.feedbacks.any { it.get("text").asString == "The school bus was late" } }
    }

    @Test
    fun aFeedbackTileOffersOnlyTheAttachmentsItAllowsAndARefusedSendIsShown() {
        // A feedback tile whose voice, photo, video and file permissions are all 0, so the screen
        // must offer neither voice nor attachments.
        val screen = ChatJobs.start("09120000001", 101, ChatJobs.tile(1047, "Tell the school", AppSchema.instance.feedBack,
            """{"voicePermission": 0, "photoPermission": 0, "videoPermission": 0, "filePermission": 0}"""))
        try {
            val main = screen.get()
            ChatJobs.tapTile(main, "Tell the school")
            ChatJobs.idleUntil { (main.fragNavController.getCurrentFrag() as? FeedbackFragment)?.view != null }
            val view = main.fragNavController.getCurrentFrag()!!.requireView()
            val binding = DataBindingUtil.getBinding<FragmentFeedbackBinding>(view)!!
            assertEquals(false, binding.voiceEnable)
            assertEquals(false, binding.attachEnable)

            // a token made with another key is refused with an error status
            val before = TestBackend.server.feedbacks.size
            // The key is changed only around the send and set back to TestBackend.APP_KEY in
            // finally, so the later send and other tests use the usual key.
            System.setProperty("SCHOOL_APP_KEY", "another-key-0016")
            try {
                view.findViewById<EditText>(R.id.textInputComment).setText("The school bus was late")
                view.findViewById<View>(R.id.btnSave).performClick()
                ChatJobs.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
            } finally {
                System.setProperty("SCHOOL_APP_KEY", TestBackend.APP_KEY)
            }
            // The dialog's message, read through android.R.id.message, must be the submit_failed
            // text, and no feedback is stored.
            assertEquals(main.getString(R.string.submit_failed),
                ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
            assertEquals(before, TestBackend.server.feedbacks.size)

            // the view model's send goes out with text alone, no attachment
            val model = (main.fragNavController.getCurrentFrag() as FeedbackFragment).viewModel
            // An observer that is never removed keeps feedbackSent observed while the test reads
            // its value.
            model.feedbackSent.observeForever { }
            model.sendFeedBack("Only words")
            ChatJobs.idleUntil { model.feedbackSent.value == true }
            // The text reaches the backend once the token is made with the restored key.
            assertEquals("Only words", TestBackend.server.feedbacks.last().get("text").asString)
        } finally {
            ChatJobs.close(screen)
        }
    }
}
