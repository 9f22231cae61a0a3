/*
 * Loads one exam from the server, shows its questions one at a time in a snapping RecyclerView,
 * and submits the answers held on each Question as a JSON list. newInstance writes the exam id,
 * type and optional JSON settings into companion-object fields that the other methods read, and
 * onViewCreated calls it again from the arguments before anything else runs. Loading runs
 * getQuestionRequest, then getQuestions, then initExam, which sets up paging and the per-row next
 * buttons. The send button opens confirmDialog, and sendAnswers then builds the payload and uses
 * sendDynamicApi when an api path was given, otherwise sendDefaultApi.
 */
package org.welvoria.school.view.fragment.content

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonObject
import ir.mivaTo.lib.AppSchema
import ir.mivaTo.lib.Utils
import java.util.ArrayList
import java.util.HashMap
import kotlinx.android.synthetic.main.fragment_online_exam.view.*
import okhttp3.MediaType
import okhttp3.RequestBody
import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.api.ApiService
import org.welvoria.school.controller.core.BaseFragment
import org.welvoria.school.controller.extention.consume
import org.welvoria.school.controller.extention.createTemplateApi
import org.welvoria.school.controller.extention.getMobile
import org.welvoria.school.controller.extention.getParamsMapFromQueryString
import org.welvoria.school.controller.extention.getStatus
import org.welvoria.school.controller.extention.isNetworkAvailable
import org.welvoria.school.controller.extention.showMessage
import org.welvoria.school.controller.extention.attachSnapHelperWithListener
import org.welvoria.school.controller.extention.nextItem
import org.welvoria.school.controller.interfaces.OnSnapPositionChangeListener
import org.welvoria.school.controller.utils.SnapOnRecyclerView
import org.welvoria.school.model.enums.ExamType
import org.welvoria.school.model.enums.QuestionType
import org.welvoria.school.model.eventBus.PushEvent
import org.welvoria.school.model.exam.Answers
import org.welvoria.school.model.exam.Exam
import org.welvoria.school.model.exam.Question
import org.welvoria.school.mvvm.other.moretype.com.werb.library.MoreAdapter
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OnlineMatchFragment : BaseFragment() {
    /**
     * Stays null until getQuestions maps a successful response. The !! reads in initExam,
     * subscribeClickListener and the next-button handler rely on initExam having run first.
     */
    private var questionList: List<Question>? = null
    /**
     * Rebuilt on every submit: sendAnswers clears it before parsing, so pressing send again does
     * not repeat earlier entries.
     */
    private val answersList = ArrayList<Answers>()
    /**
     * One adapter for the fragment's lifetime. initExam empties it before loading, so a later load
     * replaces the rows instead of appending to them.
     */
    private val adapter = MoreAdapter()
    private val adapterClickListener = AdapterClickListener()

    /**
     * Index of the row the snap helper last settled on. The question counter is built from this
     * value, and onViewCreated copies it into AppSchema.
     */
    var currentPosition: Int = 0
    /**
     * Index advanced by the per-row next button. It is compared with the last question index to
     * decide when the real send button appears.
     */
    var currentQuestion = 0

    var yPosition: Int = 0
    var checkPointYPosition: Int = 0


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Locks the host activity to landscape as the view is created; onDestroyView puts portrait back.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        return inflater.inflate(R.layout.fragment_online_exam, container, false)
    }

    override fun onDestroyView() {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        super.onDestroyView()
    }


    /**
     * Companion fields are shared by every instance in the process, so the most recent newInstance
     * call decides the id, type and api settings used by any of these fragments.
     */
    companion object {

        /**
         * Must be set before onViewCreated reads examType.value. If it was never assigned, that
         * read throws UninitializedPropertyAccessException.
         */
        lateinit var examType: ExamType

        var jsonData: JsonObject? = null

        var examID: String = ""

        /**
         * Filled from status.result of the exam response only when it is positive. sendAnswers
         * sends this value as the exam id, not examID.
         */
        var appUserExamId: Int = 0


        /**
         * A non-empty value sends the answers to this path through sendDynamicApi. An empty value
         * uses the default submit call.
         */
        var apiAddress: String = ""

        /**
         * Holds the templated string after createTemplateApi runs. It goes to the server as the
         * text/plain queryParams part of the dynamic submit.
         */
        var queryString: String = ""

        var queryParams: Map<String, String> = HashMap()

        /**
         * Besides building the fragment, each call overwrites all companion fields. onViewCreated
         * relies on that side effect and throws away the fragment it returns.
         */
        fun newInstance(
            examId: String,
            type: ExamType = ExamType.EXAM,
            jsonContent: String? = null
        ): OnlineMatchFragment {
            val args = Bundle()
            // These values are stored in the companion object and also in the arguments Bundle,
            // from which onViewCreated restores them when the fragment is recreated.
            args.putString("examId", examId)
            args.putSerializable("examType", type)
            args.putString("jsonContent", jsonContent)
            examID = examId
            examType = type

            // Null or empty content resets jsonData to null. apiAddress, queryString and
            // queryParams are reset first, so they stay empty when jsonData is absent.
            apiAddress = ""
            queryString = ""
            queryParams = HashMap()
            // A non-empty jsonContent that is not a JSON object makes Gson throw here, and the
            // throw leaves newInstance.
            jsonData = if (!jsonContent.isNullOrEmpty()) Gson().fromJson(
                jsonContent,
                JsonObject::class.java
            ) else null
            jsonData?.let {
                // toString on a JsonElement string keeps its JSON quotes. That is why apiAddress
                // has its quotes stripped below. queryString is read as plain text when it is a
                // string value, so it has no surrounding quotes.
                apiAddress = if (it.has("api")) it["api"].toString() else ""
                // A string value is taken as written, so "a=1&b=2" stays a=1&b=2. Any other JSON
                // value keeps its JSON text, so {"a":1} becomes {"a":1}.
                queryString = if (it.has("queryParams")) it["queryParams"].let { q -> if (q.isJsonPrimitive) q.asString else q.toString() } else ""

                queryString = queryString.createTemplateApi(0, "")
                // The map is built from the templated string, not from the raw value read above.
                queryParams = queryString.getParamsMapFromQueryString()
            }

            // This runs even when jsonData is null. In that case apiAddress is already empty.
            apiAddress = apiAddress.replace("\"", "")

            val fragment = OnlineMatchFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The arguments Bundle is the source of truth here. When it holds an ExamType, the companion
     * fields are rebuilt from it. Otherwise they keep whatever the last newInstance call left.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let { args ->
            (args.getSerializable("examType") as? ExamType)?.let { type ->
                newInstance(args.getString("examId") ?: "", type, args.getString("jsonContent"))
            }
        }

        // Publishes the exam type to the AppSchema singleton, where other code can read it while
        // this exam is on screen.
        AppSchema.getInstance().examType = examType.value

        AppSchema.getInstance().currentExamPosition = currentPosition

        // The load starts as soon as the view exists. Both retry buttons rerun the same
        // connectivity check and request.
        getQuestionRequest()
        requireView().btn_retry.setOnClickListener {
            getQuestionRequest()
        }

        requireView().btn_retry_server.setOnClickListener {
            getQuestionRequest()
        }

        // Submitting always goes through the confirmation dialog. The network is checked only when
        // OK is pressed.
        requireView().btn_send_exam.setOnClickListener {
            confirmDialog()
        }

        requireView().btn_exam_mobile_setting.setOnClickListener(
            MobileSettingClickListener()
        )
        requireView().btn_exam_wifi_setting.setOnClickListener(
            WifiSettingClickListener()
        )

    }

    /**
     * With no connection, only the network-error panel shows and no request is made. With a
     * connection, both error panels and the send button are hidden and the spinner shows while
     * getQuestions runs.
     */
    private fun getQuestionRequest() {
        if (isNetworkAvailable(MApp.applicationContext())) {

            requireView().view_network_error_container.visibility = View.GONE
            requireView().view_server_error_container.visibility = View.GONE
            requireView().btn_send_exam.visibility = View.GONE
            requireView().loading_exam.visibility = View.VISIBLE
            getQuestions()
        } else {
            requireView().view_network_error_container.visibility = View.VISIBLE
            requireView().btn_send_exam.visibility = View.GONE
            requireView().loading_exam.visibility = View.GONE
        }
    }

    /**
     * Shows a one-button dialog; the second label is empty. Confirming posts a PushEvent built
     * from AppSchema's onBackPress, and nothing is posted when that value is null.
     */
    private fun examNotExist() {
        Utils().confirmDialog(
            MApp.applicationContext(),
            getString(R.string.exam_not_execute),
            getString(R.string.yes),
            "",
            {
                AppSchema.getInstance().onBackPress
                    ?.let { onBackPress -> EventBus.getDefault().post(PushEvent(onBackPress)) }
            }
        )
    }

    /**
     * Hides both error panels again, because the response callback decides which panel, if any, to
     * show.
     */
    private fun getQuestions() {
        requireView().view_network_error_container.visibility = View.GONE
        requireView().view_server_error_container.visibility = View.GONE
        // An exception while building or enqueuing the call is swallowed by the outer catch.
        // Server replies and transport errors come back through the callback instead.
        try {
            val examId = RequestBody.create(MediaType.parse("text/plain"), examID)

            ApiService.apiInterface.getExam(
                Utils.getInstance().getuserToken(
                    requireActivity().getMobile(),
                    MApp.getDataParser().getAppKey()
                ),
                examId
            )
                .enqueue(object : Callback<JsonObject> {
                    override fun onResponse(
                        call: Call<JsonObject>,
                        response: Response<JsonObject>
                    ) {
                        // The loading spinner hides, and the send button shows, before the body is
                        // checked. An unsuccessful response or a null body shows the server error
                        // and hides the send button.
                        if (view == null) return
                        requireView().loading_exam?.visibility = View.GONE
                        requireView().btn_send_exam?.visibility = View.VISIBLE
                        if (response.isSuccessful && response.body() != null) {
                            try {

                                // A null result, a missing or non-object "data" field, or a body
                                // Gson cannot map all throw inside this try. Each of these ends in
                                // the not-executable dialog.
                                val status = response.body()!!.getStatus()

                                // Only a positive result counts as success. For example, 57
                                // becomes appUserExamId, while 0 or a negative value shows the
                                // dialog.
                                if (status.result!! > 0) {

                                    appUserExamId = status.result!!

                                    val exam: Exam? =
                                        Gson().fromJson(
                                            response.body()!!.get("data").asJsonObject,
                                            Exam::class.java
                                        )
                                    questionList = exam!!.questions

                                    // An empty question list shows the dialog and skips initExam.
                                    // A non-empty list goes on to initExam, and any exception from
                                    // initExam is caught by the same handler.
                                    if (questionList!!.isEmpty()) {
                                        examNotExist()

                                    }
                                    questionList?.let {
                                        if (it.isNotEmpty()) {
                                            initExam()
                                        }

                                    }
                                } else {
                                    examNotExist()
                                }

                            } catch (e: Exception) {
                                examNotExist()
                            }
                        } else {
                            requireView().view_server_error_container?.visibility = View.VISIBLE
                            requireView().btn_send_exam?.visibility = View.GONE
                        }
                    }

                    // A transport failure shows the server-error panel and also opens the
                    // not-executable dialog.
                    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                        if (view == null) return
                        requireView().loading_exam?.visibility = View.GONE
                        requireView().view_server_error_container?.visibility = View.VISIBLE
                        requireView().btn_send_exam?.visibility = View.GONE
                        examNotExist()
                    }
                })
        } catch (ignored: Exception) {

        }

    }


    /**
     * The counter starts at the first question, so 12 questions show "1/12". The real send button
     * is swapped for a disabled placeholder until the next button is pressed on the last question.
     */
    private fun initExam() {
        requireView().tv_question_count.text = "1" + "/" + questionList!!.size.toString()

        val layoutManager = LinearLayoutManager(context)
        adapter.removeAllData()

        requireView().rc_exam_list.layoutManager = layoutManager
        requireView().rc_exam_list.isNestedScrollingEnabled = false

        adapter.multiRegister(ExamMultiLink())
        adapter.attachTo(requireView().rc_exam_list)
        adapter.loadData(questionList!!)

        requireView().btn_send_exam.visibility = View.GONE
        requireView().btn_send_exam_disabled.visibility = View.VISIBLE

        // Each row's next button is wired when the row is attached, as the list scrolls to it
        requireView().rc_exam_list.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            // Each time a row attaches, every row currently laid out is re-wired, so rows that
            // scroll into view get their next button connected.
            override fun onChildViewAttachedToWindow(view: View) = subscribeClickListener()
            override fun onChildViewDetachedFromWindow(view: View) {}
        })

        requireView().rc_exam_list.addOnItemTouchListener(
            ExamTouchListener()
        )

        // PagerSnapHelper stops on one row per fling. Its listener keeps currentPosition in step
        // with the row on screen, and the counter text reads currentPosition.
        requireView().rc_exam_list.attachSnapHelperWithListener(
            PagerSnapHelper(),
            SnapOnRecyclerView.Behavior.NOTIFY_ON_SCROLL, object : OnSnapPositionChangeListener {
                override fun onSnapPositionChange(position: Int) {
                    currentPosition = position
                }
            })

    }


    /**
     * findViewByPosition returns null for rows that are not laid out, so only attached rows get a
     * listener. Setting the listener again replaces the old one rather than stacking a second one.
     */
    internal fun subscribeClickListener() {
        val size = questionList!!.size
        (0..size).forEach {
            val view: View? =
                requireView().rc_exam_list.layoutManager!!.findViewByPosition(it)
            view?.findViewById<ImageView>(com.taavonsystem.tvn1124.R.id.nextItemClick)?.setOnClickListener {
                // The check uses the index from before advancing. With 5 questions, a tap while
                // currentQuestion is 4 reveals the real send button.
                if (currentQuestion == questionList!!.size - 1) {
                    requireView().btn_send_exam.visibility = View.VISIBLE
                    requireView().btn_send_exam_disabled.visibility = View.GONE
                }

                val oldPosition = currentQuestion
                // Whatever index nextItem returns becomes currentQuestion. It is given the
                // adapter's item count so it can see how many rows exist.
                currentQuestion = requireView().rc_exam_list.nextItem(currentQuestion, adapter.itemCount)
                if (oldPosition != currentQuestion) {
                    if (currentQuestion == questionList!!.size - 1) {
                    }
                }
                // The counter uses the snapped position, not currentQuestion. Snapped to index 2
                // of 5, it reads "3/5".
                requireView().tv_question_count.text =
                    (currentPosition + 1).toString() + "/" + questionList!!.size.toString()
            }
        }
    }

    /**
     * A null or empty answer adds nothing, so unanswered questions are left out of the payload. A
     * text answer is sent with optionId 0.
     */
    internal fun parseTextAnswer(question: Question) {

        if (question.answer.isNullOrEmpty())
            return

        val answer = Answers().apply {
            text = question.answer!!
            optionId = 0
            questionId = question.id
        }

        answersList.add(answer)
    }

    /**
     * For ExamType.EXAM the answer is a single option id, so "42" gives optionId 42. For other
     * types it is a list of id|time pairs: "42|15,43|20," gives (42, "15") and (43, "20"), and the
     * empty piece after the trailing comma is skipped.
     */
    internal fun parseSingleAnswer(question: Question) {

        if (question.answer.isNullOrEmpty())
            return

        if (examType == ExamType.EXAM) {
            val answer = Answers().apply {
                text = ""
                optionId = question.answer!!.toInt()
                questionId = question.id
            }

            answersList.add(answer)

        } else {
            question.answer!!.split(",").forEach { single ->
                if (single.isEmpty())
                    return@forEach

                val data = single.split("|")

                val answer = Answers().apply {
                    text = ""
                    // A non-numeric id throws NumberFormatException, and a piece without "|"
                    // throws IndexOutOfBoundsException. Entries already added for earlier pieces
                    // stay in answersList.
                    optionId = data[0].toInt()
                    questionId = question.id
                    queTime = data[1]
                }

                answersList.add(answer)
            }
        }
    }

    /**
     * The answer is a comma list of option ids with no time part for any exam type. For example,
     * "3,7," gives two entries, 3 and 7.
     */
    internal fun parseMultiAnswer(question: Question) {

        if (question.answer.isNullOrEmpty())
            return


        question.answer!!.split(",").forEach { mutli ->

            val answer = Answers()

            if (mutli.isEmpty())
                return@forEach

            answer.apply {
                text = ""
                optionId = mutli.toInt()
                questionId = question.id
            }

            answersList.add(answer)
        }
    }

    /**
     * Each question is routed by its question_type. Types other than text, single and multi
     * selection add no entries.
     */
    private fun sendAnswers() {

        answersList.clear()

        questionList?.forEach {
            if (it.question_type == QuestionType.TEXT_INPUT.value) {
                consume { parseTextAnswer(it) }

            } else if (it.question_type == QuestionType.SINGLE_SELECTION.value) {

                consume { parseSingleAnswer(it) }

            } else if (it.question_type == QuestionType.MULTI_SELECTION.value) {

                consume { parseMultiAnswer(it) }
            }
        }

        // Serialized as one JSON array of every collected Answers entry and sent as a text/plain
        // part.
        val answers: String = Gson().toJson(answersList)

        val body: RequestBody = RequestBody.create(MediaType.parse("text/plain"), answers)

        val examId = RequestBody.create(MediaType.parse("text/plain"), appUserExamId.toString())

        // Built on every submit, but only the dynamic path sends it.
        val data = RequestBody.create(MediaType.parse("text/plain"), queryString)

        if (apiAddress.isNotEmpty()) {
            sendDynamicApi(body, examId, apiAddress, data)
        } else {
            sendDefaultApi(body, examId)
        }
    }

    /**
     * Shows the spinner, then sends the answers, the exam id from the load and the query string to
     * the given api path.
     */
    private fun sendDynamicApi(
        body: RequestBody,
        examId: RequestBody,
        apiAddress: String,
        queryparam: RequestBody
    ) {
        requireView().loading_exam.visibility = View.VISIBLE

        try {

            ApiService.apiInterface.sendAnswersDynamicUrl(
                userToken =
                Utils.getInstance().getuserToken(
                    requireActivity().getMobile(),
                    MApp.getDataParser().getAppKey()
                ),
                api = apiAddress,
                answers = body,
                examId = examId,
                queryParams = queryparam
            ).enqueue(object : Callback<JsonObject> {
                override fun onResponse(
                    call: Call<JsonObject>,
                    response: Response<JsonObject>
                ) {
                    // An unsuccessful response or a null body hides the loading spinner and shows
                    // the server-error message.
                    if (response.isSuccessful && response.body() != null) {
                        // On success the spinner stops, a toast confirms, the send button is
                        // disabled and a PushEvent with AppSchema's onBackPress is posted. Any
                        // error while reading the reply's status is ignored after that.
                        requireView().loading_exam.visibility = View.GONE
                        Toast.makeText(
                            requireActivity(),
                            getString(R.string.answer_send_successful),
                            Toast.LENGTH_LONG
                        ).show()
                        requireView().btn_send_exam.isEnabled = false

                        EventBus.getDefault()
                            .post(PushEvent(AppSchema.getInstance().onBackPress))

                        try {
                            val status = response.body()!!.getStatus()
                            val statusResult = status.result

                            AppSchema.getInstance().statusSubmit

                            if (statusResult != null) {
                                statusResult.toInt()
                            }
                        } catch (e: Exception) {

                        }
                    } else {
                        showSendError()
                    }
                }

                // A transport failure, such as no connection or a timeout, shows only the
                // server-error toast.
                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    Toast.makeText(
                        requireActivity(),
                        getString(R.string.server_error),
                        Toast.LENGTH_LONG
                    ).show()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** A refused or empty reply to the answers: the spinner stops and the server error shows. */
    private fun showSendError() {
        requireView().loading_exam.visibility = View.GONE
        Toast.makeText(
            requireActivity(),
            getString(R.string.server_error),
            Toast.LENGTH_LONG
        ).show()
    }

    /**
     * Follows the same success and error handling as sendDynamicApi, but calls the fixed submit
     * endpoint with only the answers and the exam id.
     */
    private fun sendDefaultApi(body: RequestBody, examId: RequestBody) {
        requireView().loading_exam.visibility = View.VISIBLE



        try {
            ApiService.apiInterface.sendAnswers(
                userToken =
                Utils.getInstance().getuserToken(
                    requireActivity().getMobile(),
                    MApp.getDataParser().getAppKey()
                ),
                answers = body,
                examId = examId
            ).enqueue(object : Callback<JsonObject> {
                override fun onResponse(
                    call: Call<JsonObject>,
                    response: Response<JsonObject>
                ) {
                    if (response.isSuccessful && response.body() != null) {
                        requireView().loading_exam.visibility = View.GONE
                        Toast.makeText(
                            requireActivity(),
                            getString(R.string.answer_send_successful),
                            Toast.LENGTH_LONG
                        ).show()
                        requireView().btn_send_exam.isEnabled = false

                        EventBus.getDefault()
                            .post(PushEvent(AppSchema.getInstance().onBackPress))

                        try {

                            val status = response.body()!!.getStatus()

                            val statusResult = status.result
                            AppSchema.getInstance().statusSubmit
                            if (statusResult != null) {
                                statusResult.toInt()
                            }
                        } catch (e: Exception) {

                        }
                    } else {
                        showSendError()
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    Toast.makeText(
                        requireActivity(),
                        getString(R.string.server_error),
                        Toast.LENGTH_LONG
                    ).show()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The OK listener checks connectivity when it is pressed. When offline it shows a toast and
     * sends nothing, and the user can open the dialog again.
     */
    private fun confirmDialog() {
        requireContext().showMessage(
            null,
            getString(R.string.confirm_dialog),
            btnOk = getString(R.string.ok),
            btnCancel = getString(R.string.no), okListener = {
                if (isNetworkAvailable(MApp.applicationContext())) {
                    sendAnswers()
                } else {
                    Toast.makeText(
                        requireActivity(),
                        getString(R.string.network_error),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        )
    }

}
