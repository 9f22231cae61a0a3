/*
 * Shows one survey in a bottom sheet. The survey id comes from the eventData of the serialized
 * TileAdapterModel argument. The stored Survey, read as LiveData through the view model, fills the
 * answer list and the question title, and tapping an answer sends the tapped id over the SignalR
 * socket. The clicked flag is shared state: it is set by a tap, by a SET_SURVEYS bus event or by a
 * stored survey, and it is copied into isDone when a vote response is saved. onCreateView must run
 * before onViewCreated, because it reads the argument and builds the view model.
 */
package org.welvoria.school.mvvm.ui.fragment.survey

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.core.AppDatabase
import org.welvoria.school.controller.service.SignalRWebSocket
import org.welvoria.school.databinding.FragmentSurveyBinding
import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.model.eventBus.GenericEvent
import org.welvoria.school.model.signalr.SignalMethods
import org.welvoria.school.mvvm.data.models.local.survey.Survey
import org.welvoria.school.mvvm.ui.base.BaseViewModelFactory
import org.welvoria.school.mvvm.util.Resource
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SurveyFragment : BottomSheetDialogFragment() {

    internal lateinit var surveyViewModel: SurveyViewModel
    private lateinit var mBinding: FragmentSurveyBinding
    /**
     * The adapter's callback passes back an Int for the tapped answer, and that Int is sent on as
     * the survey id.
     */
    private var adapter = SurveyAdapter {
        onAnsweredClicked(it)
    }
    /**
     * True once the user has answered. observeSurveyResponse writes it into isDone on each vote it
     * stores.
     */
    private var clicked = false

    private var survey = Survey()
    var item = TileAdapterModel()

    /**
     * The answer is sent first. clicked is then set so that a later vote response is stored as
     * done.
     */
    private fun onAnsweredClicked(lesId: Int) {
        signalRSetSurvey(lesId)
        clicked = true
    }

    /**
     * Invokes the server method named by SET_SURVEYS with the id as its only argument. No reply is
     * read here.
     */
    private fun signalRSetSurvey(surveyId: Int) {
        //set answer
        SignalRWebSocket.instance(requireContext()).invokeMethod(SignalMethods.SET_SURVEYS.value, surveyId)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        dialog?.setCanceledOnTouchOutside(true)
        // The repository and factory are built by hand from the application context each time the
        // view is created.
        val db = AppDatabase.instance(MApp.applicationContext())
        val enhanceRepository = SurveyRepository(db)
        val viewModelProviderFactory =
            BaseViewModelFactory(MApp.applicationContext() as Application, enhanceRepository)

        // eventData holds the survey id as text, and every query below converts it with toInt.
        item = arguments?.getSerializable("itemEvent") as TileAdapterModel
        surveyViewModel =
            viewModelProviderFactory.create(SurveyViewModel::class.java)
        mBinding = FragmentSurveyBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MyBottomDialogStyle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(mBinding.rvSurveyAnswers) {
            adapter = adapter
            layoutManager = LinearLayoutManager(requireContext())
        }
        mBinding.executePendingBindings()

        // The stored-survey lookup runs on IO. observeSurveyId is attached only after that lookup
        // returns.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                surveyViewModel.getSurveyId(item.eventData.toInt())
            }
            observeSurveyId()
        }

        observeSurveyResponse()
        observeSurvey()
    }

    internal fun observeSurveyId() {
        surveyViewModel.surveyId.observe(viewLifecycleOwner) {
            // A stored record for this survey restores clicked from its isDone. For example,
            // eventData "12" with a stored id 12 and isDone true sets clicked to true. Both
            // branches then ask for vote info for the same id.
            if (it !== null && it.id == item.eventData.toInt()) {
                clicked = it.isDone
                observeSurvey()
                surveyViewModel.getVoteInfo(item.eventData.toInt())
            } else {
                //means that survey is not answered yet
                clicked = false
                surveyViewModel.getVoteInfo(item.eventData.toInt())
            }
        }
    }

    private fun observeSurvey() {
        // Each call adds another observer on the local Survey for this id. A null row keeps the
        // previous survey, so an empty Survey() is used until data arrives.
        surveyViewModel.getSurvey(item.eventData.toInt()).observe(viewLifecycleOwner) {
            if (it !== null) {
                survey = it
            }
            // isDone sets the adapter's click state, and the answer list is resubmitted and fully
            // redrawn on every emission.
            adapter.setClickState(survey.isDone)
            adapter.submitList(survey.ansList)
            adapter.notifyDataSetChanged()

            with(mBinding) {
                with(rvSurveyAnswers) {
                    adapter = this@SurveyFragment.adapter
                    layoutManager = LinearLayoutManager(requireContext())
                }

                questionTitle = survey.question
                executePendingBindings()
            }
        }
    }

    private fun observeSurveyResponse() {
        surveyViewModel.survey.observe(viewLifecycleOwner, Observer { response ->

            when (response) {
                is Resource.Success -> {

                    // A vote from the server is saved locally with isDone taken from clicked.
                    response.data?.vote?.let {
                        it.isDone = clicked
                        surveyViewModel.upsertSurvey(it)
                    }
                }
                is Resource.Error -> {
                }
                is Resource.Loading -> {
                }
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // Registration is tied to start and stop. Because the subscriber is sticky, the last
        // sticky GenericEvent, if any, is delivered again on each registration.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun getSurveys(genericEvent: GenericEvent) {
        // Only SET_SURVEYS messages count. They mark the survey answered and re-observe the stored
        // survey.
        if (genericEvent.message == SignalMethods.SET_SURVEYS.value) {
            clicked = true
            observeSurvey()
        }
    }
}
