/*
 * Loads an exam or practice set from the server, shows its questions in a single RecyclerView, and
 * submits the collected answers. newInstance writes the exam id, type and optional JSON settings
 * into companion fields that the new instance reads later, so it has to run before the fragment's
 * view is created. A successful load registers one row layout per question type on the shared
 * adapter and fills it. In practice mode, rows after the current question are blurred and revealed
 * one at a time through each row's next control, with the real send button appearing only after
 * the last one. Confirming the send button rebuilds answersList from every question's answer
 * string and posts it either to the address from the JSON settings or to the default endpoint.
 */
package org.welvoria.school.view.fragment.content

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.JsonObject

import ir.mivaTo.lib.AppSchema
import ir.mivaTo.lib.Utils

import kotlinx.android.synthetic.main.fragment_exam.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.MediaType
import okhttp3.RequestBody

import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.adapter.exam.QuestionMultiAdp
import org.welvoria.school.controller.adapter.exam.QuestionSingleAdp
import org.welvoria.school.controller.adapter.exam.QuestionTextAdp
import org.welvoria.school.controller.api.ApiService
import org.welvoria.school.controller.core.BaseFragment
import org.welvoria.school.controller.extention.consume
import org.welvoria.school.controller.extention.createTemplateApi
import org.welvoria.school.controller.extention.getMobile
import org.welvoria.school.controller.extention.getParamsMapFromQueryString
import org.welvoria.school.controller.extention.getStatus
import org.welvoria.school.controller.extention.isNetworkAvailable
import org.welvoria.school.controller.extention.openMobileDataSetting
import org.welvoria.school.controller.extention.openWifiSetting
import org.welvoria.school.controller.extention.showMessage
import org.welvoria.school.controller.extention.nextItem
import org.welvoria.school.model.enums.ExamType
import org.welvoria.school.model.enums.QuestionType
import org.welvoria.school.model.eventBus.PushEvent
import org.welvoria.school.model.exam.Answers
import org.welvoria.school.model.exam.Exam
import org.welvoria.school.model.exam.Question
import org.welvoria.school.mvvm.other.moretype.com.werb.library.MoreAdapter
import org.welvoria.school.mvvm.other.moretype.com.werb.library.link.MultiLink
import org.welvoria.school.mvvm.other.moretype.com.werb.library.link.RegisterItem
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.backgroundColor

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * All per-exam settings come from the companion object, not from the arguments bundle, so every
 * instance reads whatever the latest newInstance call stored.
 */
class ExamFragment : BaseFragment() {
    /**
     * Handed to AppSchema in onViewCreated and not changed anywhere else in this class, so it is
     * always 0 there.
     */
    var currentPosition = 0;
    /**
     * Index of the furthest question revealed in practice mode; checkQuestions shows rows
     * 0..currentQuestion and blurs the rest, and taps on a row's next control advance it.
     */
    var currentQuestion = 0;
    /**
     * Running total of absolute vertical scroll in pixels, so scrolling up adds to it just as
     * scrolling down does.
     */
    var yPosition = 0;
    /**
     * Value of yPosition when the blur and click listeners were last refreshed by the scroll
     * listener.
     */
    var checkPointYPosition = 0;

    /**
     * Stays null until a successful exam response is parsed in getQuestions.
     */
    var questionList: List<Question>? = null
    /**
     * Keyed by the question id as a string; entries are overwritten, not removed, when questions
     * are loaded again.
     */
    private var questionMap: MutableMap<String, Question> = HashMap() // to pass as a map to the recycler view to use in the item views
    /**
     * Rebuilt from scratch on every sendAnswers call by the three parse methods, in questionList
     * order.
     */
    private var answersList = ArrayList<Answers>()
    /**
     * Reused across reloads, which is why initExam empties it before loading new data.
     */
    val adapter: MoreAdapter = MoreAdapter()

    /**
     * These fields are shared by every ExamFragment instance in the process, and newInstance
     * overwrites them on each call.
     */
    companion object {

        // Sent as a text/plain part when the questions are requested.
        var examID = "";
        // Set from the positive status result of the exam response and sent back as the exam id
        // part with the answers.
        var appUserExamId: Int = 0;
        var apiAddress: String = ""
        var queryString: String = ""
        var jsonData: JsonObject? = null

        // Read in onViewCreated, initExam and parseSingleAnswer; touching it before any
        // newInstance call throws UninitializedPropertyAccessException.
        lateinit var examType: ExamType;
        var queryParams: Map<String, String> = HashMap()
        // The arguments bundle is left empty; the returned fragment depends only on the companion
        // fields set here.
        fun newInstance(examId: String, type: ExamType = ExamType.EXAM, jsonContent: String? = null): ExamFragment {
            val args = Bundle()
            examID = examId
            examType = type
            // A null or empty jsonContent leaves jsonData null, and then apiAddress, queryString
            // and queryParams stay empty.
            apiAddress = ""
            queryString = ""
            queryParams = HashMap()
            // A non-empty but malformed jsonContent makes Gson throw a JsonSyntaxException, which
            // escapes newInstance.
            jsonData = if (jsonContent.isNullOrEmpty()) null else Gson().fromJson (jsonContent, JsonObject::class.java)

            jsonData?.apply {
                apiAddress = if (has("api")) get("api").toString() else ""
                // queryString is read as plain text when it is a string value, so it has no
                // surrounding quotes when it is sent as the data part in sendAnswers.
                queryString = if (has("queryParams")) get("queryParams").let { if (it.isJsonPrimitive) it.asString else it.toString() } else ""

                //parse it for url based code if exist
                queryString = createTemplateApi(queryString, 0, "")

                queryParams = getParamsMapFromQueryString (queryString)

            }
            // Removes every double quote, e.g. \"exam/send\" becomes exam/send; an empty result
            // makes sendAnswers use the default endpoint.
            apiAddress = apiAddress.replace("\"", "")
            val fragment = ExamFragment().apply {
                arguments = args
            }
            return fragment
        }
    }

    /**
     * The bar colour is read from the database on the IO dispatcher and applied on the main
     * thread; Color.parseColor throws IllegalArgumentException for a string it cannot parse.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        GlobalScope.launch(Dispatchers.Main) {
            val barColor = withContext(Dispatchers.IO) {
                MApp.database?.getAppDao()?.getSettings()?.barColor
            }
            // The safe call on btn_send_exam skips the colour when the view is already gone once
            // the database read returns.
            barColor?.also {
                btn_send_exam?.setBackgroundColor(Color.parseColor(barColor))
            }
        }

        // AppSchema gets the exam type and position before the question request starts.
        AppSchema.instance.examType = (examType.value)
        AppSchema.instance.currentExamPosition = (currentPosition)
        getQuestionRequest()
        // Both retry buttons rerun the full request, including the network check and the reset of
        // the error panels.
        btn_retry.setOnClickListener { getQuestionRequest() }
        btn_retry_server.setOnClickListener { getQuestionRequest() }
        btn_send_exam.setOnClickListener {
            confirmDialog()
        }
        btn_exam_mobile_setting.setOnClickListener {
            openMobileDataSetting()
        }
        btn_exam_wifi_setting.setOnClickListener {
            openWifiSetting()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_exam, container, false)
    }

    /**
     * Without a network connection the server is not called at all; only the network error panel
     * stays visible, with its mobile data and Wi-Fi setting buttons.
     */
    private fun getQuestionRequest() {
        if (isNetworkAvailable(MApp.applicationContext())) {
            view_network_error_container.visibility = View.GONE
            view_server_error_container.visibility = View.GONE
            btn_send_exam.visibility = View.GONE
            loading_exam.visibility = View.VISIBLE
            getQuestions()
        } else {
            view_network_error_container.visibility = View.VISIBLE
            btn_send_exam.visibility = View.GONE
            loading_exam.visibility = View.GONE
        }
    }

    /**
     * The dialog's second button text is empty; confirming posts a PushEvent carrying
     * AppSchema.instance.onBackPress on the default EventBus.
     */
    private fun examNotExist(){
        Utils().confirmDialog(
            MApp.applicationContext(),
            getString(R.string.exam_not_execute),
            getString(R.string.yes),
            ""
        ) {
            EventBus.getDefault()
                    .post(PushEvent(AppSchema.instance.onBackPress))
        }
    }

    private fun getQuestions() {

        view_network_error_container.visibility = View.GONE
        view_server_error_container.visibility = View.GONE
        // Local handler for a transport failure or an unsuccessful response; its safe calls let it
        // run without throwing after the view has been destroyed.
        fun whenError() {
            loading_exam?.visibility = View.GONE
            view_server_error_container?.visibility = View.VISIBLE
            btn_send_exam?.visibility = View.GONE
            examNotExist()
        }
        try {
            // The exam id goes out as a text/plain request body, next to a user token built from
            // the mobile number and the app key.
            val examId = RequestBody.create(MediaType.parse("text/plain"), examID)
            val call = ApiService.apiInterface.getExam(
                Utils.instance.getuserToken(requireActivity().getMobile(), MApp.dataParser.appKey),
                examId
            )
            call.enqueue(object : Callback<JsonObject> {
                override fun onResponse(
                    call: Call<JsonObject>,
                    response: Response<JsonObject>
                ) {
                    // The spinner is hidden first; the send button is shown only for a successful
                    // response, and any other response shows the server error view.
                    loading_exam?.visibility = View.GONE
                    if (response.isSuccessful && response.body() != null) {
                        btn_send_exam?.visibility = View.VISIBLE
                        try {
                        // test if server status is OK
                        val status = response.body()!!.getStatus()
                        // A null result throws here and is caught below, so it ends in the same
                        // dialog as a non-positive result; for example, a result of 57 becomes
                        // appUserExamId 57.
                        val result = status.result!!
                        if (result > 0) {
                            appUserExamId = status.result!!
                            // A missing or non-object data field throws as well and ends in
                            // examNotExist.
                            val exam = Gson().fromJson(
                                response.body()!!["data"].asJsonObject,
                                Exam::class.java
                            )
                            questionList = exam!!.questions
                            questionList!!.forEach { item ->
                                questionMap[item.id.toString()] = item
                            }
                            // An empty question list shows the not-exist dialog and skips
                            // initExam; a non-empty one builds the list.
                            if (questionList!!.isEmpty()) {
                                examNotExist()
                            }
                            if (questionList != null) {
                                if (!questionList!!.isEmpty()) {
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
                        whenError()
                    }
                }

                // A transport failure or an unsuccessful response reaches whenError, which also
                // shows the server error view; a bad body only shows the dialog.
                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    whenError()
                }
            })
        } catch (e: Exception) {
        }
    }

    private fun initExam() {

        // The counter starts at the first question, e.g. "1/8" for eight questions.
        tv_question_count.text = ("1/${questionList!!.size}")

        val layoutManager = LinearLayoutManager(context)
         // Clears rows from an earlier load so a retry does not append duplicate questions.
         adapter.removeAllData()
            rc_exam_list.layoutManager = layoutManager
            rc_exam_list.isNestedScrollingEnabled = false
            adapter
                .multiRegister(object : MultiLink<Question>() {
                    override fun link(data: Question): RegisterItem {
                        var item: RegisterItem? = null
                        when (data.question_type) {
                            QuestionType.TEXT_INPUT.value -> {
                                item =
                                    RegisterItem(
                                        R.layout.row_question_text,
                                        QuestionTextAdp::class.java,
                                        null,
                                        questionMap.toMap()
                                    )
                            }
                            QuestionType.SINGLE_SELECTION.value -> {
                                item =
                                    RegisterItem(
                                        R.layout.row_question_single,
                                        QuestionSingleAdp::class.java,
                                        null,
                                        questionMap.toMap()
                                    )
                            }
                            QuestionType.MULTI_SELECTION.value -> {
                                item =
                                    RegisterItem(
                                        R.layout.row_question_multi,
                                        QuestionMultiAdp::class.java,
                                        null,
                                        questionMap.toMap()
                                    )
                            }
                        }
                        // A question_type that matches none of the three values leaves item null,
                        // and this line throws a NullPointerException.
                        return item!!
                    }
                })
            // The adapter is attached to the RecyclerView before the questions are loaded into it.
            adapter.attachTo(rc_exam_list)
            adapter.loadData(questionList!!)

    // Practice mode only: the working send button is swapped for its disabled copy until the last
    // question has been reached.
    if (examType == ExamType.PRACTICE) {
        btn_send_exam.visibility = View.GONE
        btn_send_exam_disabled.visibility = View.VISIBLE
        // Runs after the current main-thread work, so rows that are already laid out can be found
        // by position; rows without a view are skipped by the callees.
        Handler().postDelayed({
            checkQuestions()
            subscribeClickListener()
        }, 10)

        // Rows bound while scrolling are new views without blur or listeners, so both are
        // reapplied after every 100 pixels of accumulated scroll; for example, dy values of 30, 40
        // and 50 reach 120 and trigger one refresh.
        rc_exam_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                yPosition += Math.abs(dy)
                if (Math.abs(checkPointYPosition - yPosition) > 100) {
                    checkPointYPosition = yPosition
                    checkQuestions()
                    subscribeClickListener()
                }
            }
        })
        }

    }

    /**
     * Only rows that currently have a view get a listener on their nextItemClick image; rows bound
     * later get one from the next scroll refresh.
     */
    private fun subscribeClickListener() {

            for (i in 0..questionList!!.size) {
                val textImageView =
                        rc_exam_list.layoutManager!!.findViewByPosition(i)?.findViewById<ImageView>(com.taavonsystem.tvn1124.R.id.nextItemClick)
                if (textImageView  != null) {
                    textImageView.setOnClickListener {
                        // Checked before advancing: with 5 questions, tapping while
                        // currentQuestion is 4 shows the real send button.
                        if (currentQuestion == (questionList!!.size) - 1){
                            btn_send_exam.visibility = View.VISIBLE
                            btn_send_exam_disabled.visibility = View.GONE
                        }
                        // currentQuestion becomes whatever index nextItem returns for the current
                        // index and the adapter's item count.
                        currentQuestion = rc_exam_list.nextItem(currentQuestion, adapter.itemCount)
                        // The newly current row is revealed 100 ms after the tap instead of
                        // immediately.
                        Handler().postDelayed({
                            showQuestion(currentQuestion)
                        }, 100)
                        // The counter shows the question just advanced to, for example "2/N"
                        // after the first tap.
                        tv_question_count.text = "${currentQuestion + 1}/${questionList!!.size}"
                    }
                }
            }
    }

    /**
     * Shows every row up to currentQuestion and blurs every later one; for example, with
     * currentQuestion 1, rows 0 and 1 are shown and rows 2 onward are hidden.
     */
    private fun checkQuestions() {

            for (i in 0..questionList!!.size) {
            if (i<=currentQuestion){
                showQuestion(i)
            }
                else{
                if (i>currentQuestion){
                    hideQuestion(i)
                }
                }
            }

    }
    /**
     * A position with no laid-out view makes every lookup null, so nothing changes; any exception
     * is only logged.
     */
    internal fun showQuestion(position: Int) {
            try {
                val viewHolder = rc_exam_list.layoutManager?.findViewByPosition(position)
                val rl_single_question_container = viewHolder?.findViewById<RelativeLayout>(R.id.rl_single_question_container)
                val ll_single_question_container = viewHolder?.findViewById<LinearLayout>(R.id.ll_single_question_container)
                val imv_blur_effect = viewHolder?.findViewById<ImageView>(R.id.imv_blur_effect)
                // Resets the background to white and drops the blur image so the question content
                // is visible again.
                rl_single_question_container?.backgroundColor = ContextCompat.getColor(requireContext(),R.color.white)
                ll_single_question_container?.visibility = View.VISIBLE
                imv_blur_effect?.visibility = View.GONE
            } catch (e: Exception) {
                Log.d("blur failed at :", position.toString() + e)
            }
    }

    /**
     * Sizes the blur image to the row's card, then hides the content with INVISIBLE, which keeps
     * its space so the row height does not change.
     */
    private fun hideQuestion(position:Int){
            try {

                val viewHolder = rc_exam_list.layoutManager?.findViewByPosition(position)
                val cv_single_question_container = viewHolder?.findViewById<CardView>(R.id.cv_single_question_container)
                val ll_single_question_container = viewHolder?.findViewById<LinearLayout>(R.id.ll_single_question_container)
                val imv_blur_effect = viewHolder?.findViewById<ImageView>(R.id.imv_blur_effect)
                // With no view at this position the safe-call assignment is skipped entirely; a
                // row that has the blur image but no card throws at !! and is only logged.
                imv_blur_effect?.layoutParams?.width = cv_single_question_container?.width!!
                imv_blur_effect?.layoutParams?.height = cv_single_question_container?.height!!
                imv_blur_effect?.visibility = View.VISIBLE
                ll_single_question_container?.visibility = View.INVISIBLE
            } catch (e: Exception) {
                Log.d("blur failed at :", position.toString() + e)
            }
    }
    /**
     * Text answers are sent with optionId 0; a null or empty answer adds no entry.
     */
    internal fun parseTextAnswer(question: Question) {
        val answer = question.answer
        if (!answer.isNullOrEmpty()) {
            val tmpAnswers = Answers()
            tmpAnswers.text = answer
            tmpAnswers.optionId = 0
            tmpAnswers.questionId = question.id
            answersList.add(tmpAnswers)
        }
    }

    /**
     * In exam mode the answer holds one option id, e.g. "12" gives optionId 12; otherwise it holds
     * comma-separated option|time pairs.
     */
    internal fun parseSingleAnswer(question: Question) {
        val answer = question.answer
        if (!answer.isNullOrEmpty()) {
            if (examType == ExamType.EXAM) {
                val tmpAnswers = Answers()
                tmpAnswers.text = ""
                tmpAnswers.optionId = answer.toInt()
                tmpAnswers.questionId = question.id
                answersList.add(tmpAnswers)
            } else {
                // For example "12|30,15|45" adds two entries, option 12 with time "30" and option
                // 15 with time "45"; a pair without "|" throws at iList[1], and a non-numeric id
                // throws NumberFormatException.
                val aList = answer.split(",")
                for (item in aList) {
                    if (item.isNotEmpty()) {
                        val iList = item.split("|")
                        val tmpAnswers = Answers()
                        tmpAnswers.text = ""
                        tmpAnswers.optionId = iList[0].toInt()
                        tmpAnswers.questionId = question.id
                        tmpAnswers.queTime = iList[1]
                        answersList.add(tmpAnswers)
                    }
                }
            }
        }
    }

    /**
     * The answer is a comma-separated list of option ids, e.g. "3,7," adds options 3 and 7, and
     * the empty piece after the trailing comma is skipped.
     */
    internal fun parseMultiAnswer(question: Question) {
        val answer = question.answer
        if (!answer.isNullOrEmpty()) {
            val aList = answer.split(",")

            for (item in aList) {
                val tmpAnswers = Answers()
                if (item.isNotEmpty()) {
                    tmpAnswers.text = ""
                    tmpAnswers.optionId = item.toInt()
                    tmpAnswers.questionId = question.id
                    answersList.add(tmpAnswers)
                }
            }
        }
    }

    /**
     * Clearing first means repeated sends never carry entries from an earlier attempt.
     */
    private fun sendAnswers() {
        answersList.clear()

            if (questionList != null) {
                for (question in questionList!!) {

                    // Each parse call runs through consume; questions whose type matches none of
                    // the three values add nothing.
                    when (question.question_type) {
                        QuestionType.TEXT_INPUT.value -> {
                                consume { parseTextAnswer(question) }
                        }
                        QuestionType.SINGLE_SELECTION.value -> {
                                consume { parseSingleAnswer(question) }
                        }
                        QuestionType.MULTI_SELECTION.value -> {
                                consume { parseMultiAnswer(question) }
                        }
                    }
                }

            }
            // The list is serialized to a JSON array string and sent as a text/plain part.
            val answers = Gson().toJson(answersList)
        val jAnswers = RequestBody.create(MediaType.parse("text/plain"), answers)
        val reqExamId = RequestBody.create(MediaType.parse("text/plain"), appUserExamId.toString())
        // Carries queryString after template processing in newInstance; only the dynamic endpoint
        // receives it.
        val data = RequestBody.create(MediaType.parse("text/plain"), queryString)
        // A non-empty address from the JSON settings selects the dynamic endpoint; otherwise the
        // default one is used.
        if (apiAddress.isNotEmpty()) {
            sendDynamicApi(jAnswers, reqExamId, apiAddress, data)
        } else {
            sendDefaultApi(jAnswers, reqExamId)
        }

    }

    /**
     * Posts the answers, the exam id and the data part to url; on success it hides the spinner,
     * shows a toast, disables the send button and posts the back-press event.
     */
    private fun sendDynamicApi(
        jAnswers: RequestBody,
        reqExamId: RequestBody,
        url: String,
        data: RequestBody
    ) {
        loading_exam.visibility = View.VISIBLE
        try {
            val call = ApiService.apiInterface.sendAnswersDynamicUrl(
                Utils.instance.getuserToken(requireActivity().getMobile(), MApp.dataParser.appKey),
                url,
                jAnswers,
                reqExamId,
                data
            )
            call.enqueue(object : Callback<JsonObject> {
                override fun onResponse(
                    call: Call<JsonObject>,
                    response: Response<JsonObject>
                ) {
                    // A non-successful response hides the spinner and shows a server error
                    // message.
                    if (response.isSuccessful && response.body() != null) {
                        loading_exam.visibility = View.GONE
                        Toast.makeText(requireActivity(), getString(R.string.answer_send_successful), Toast.LENGTH_LONG).show()
                        // Disabling the button keeps this screen from submitting the same answers
                        // a second time.
                        btn_send_exam.isEnabled = false
                        EventBus.getDefault().post(PushEvent(AppSchema.instance.onBackPress))
                        try {
                            val testData: Int? = response.body()!!.getStatus().result
                            val examType = AppSchema.instance.statusSubmit

                            testData?.also {
                                when (it) {
                                    else -> {

                                    }
                                }
                            }
                        } catch (_: Exception) {
                        }
                    } else {
                        loading_exam?.visibility = View.GONE
                        // The error toast is shown only while the fragment still has a context.
                        context?.let {
                            Toast.makeText(it, it.getString(R.string.server_error), Toast.LENGTH_LONG).show()
                        }
                    }
                }

                // A transport failure shows the same server-error toast as an unsuccessful
                // response.
                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    context?.let {
                        Toast.makeText(it, it.getString(R.string.server_error), Toast.LENGTH_LONG).show()
                    }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Follows the same success and error handling as sendDynamicApi but sends only the answers and
     * the exam id.
     */
    private fun sendDefaultApi(
        jAnswers: RequestBody,
        reqExamId: RequestBody
    ) {
        // As with the dynamic endpoint, any response hides the spinner.
        loading_exam.visibility = View.VISIBLE
        try {
            val call = ApiService.apiInterface.sendAnswers(
                Utils.instance.getuserToken(requireActivity().getMobile(), MApp.dataParser.appKey),
                jAnswers,
                reqExamId
            )
            call.enqueue(object : Callback<JsonObject> {
                override fun onResponse(
                    call: Call<JsonObject>,
                    response: Response<JsonObject>
                ) {
                    if (response.isSuccessful && response.body() != null) {
                        loading_exam.visibility = View.GONE
                        Toast.makeText(
                            requireActivity(),
                            getString(R.string.answer_send_successful),
                            Toast.LENGTH_LONG
                        ).show()
                        btn_send_exam.isEnabled = false
                        EventBus
                            .getDefault()
                            .post(PushEvent(AppSchema.instance.onBackPress))
                        try {
                            val testData: Int? = response.body()!!.getStatus().result
                            val examType = AppSchema.instance.statusSubmit

                            testData?.also {
                                when (it) {
                                    else -> {
                                    }
                                }
                            }
                        } catch (_: Exception) {
                        }
                    } else {
                        loading_exam?.visibility = View.GONE
                        context?.let {
                            Toast.makeText(it, it.getString(R.string.server_error), Toast.LENGTH_LONG).show()
                        }
                    }
                }

                // A transport failure shows the server-error toast while the fragment still has a
                // context.
                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    context?.let {
                        Toast.makeText(it, it.getString(R.string.server_error), Toast.LENGTH_LONG).show()
                    }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /*********************************************************  dialogs  ***********************************************************/
    private fun confirmDialog() {
        // Answers are sent only after the user confirms; the confirm action checks the network
        // again, and when offline it shows a toast and sends nothing.
        showMessage(
                requireContext(),
                null,
                getString(R.string.confirm_dialog),
                getString(R.string.ok),
                getString(R.string.no),
                {
                    if (isNetworkAvailable(MApp.applicationContext())) {
                        sendAnswers()
                    } else {
                        Toast.makeText(requireActivity(), getString(R.string.network_error), Toast.LENGTH_LONG)
                                .show()
                    }
                }
        )
    }

}
