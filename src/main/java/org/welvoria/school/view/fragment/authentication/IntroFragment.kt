/*
 * Shows intro slides taken from a list shared through the companion, and announces the end of the
 * intro over EventBus. newInstance must run first, because it fills that list from
 * MApp.dataParser, and setupIntro reads it later.
 */
package org.welvoria.school.view.fragment.authentication

import android.os.Bundle
import com.telbevo.fragmentstepperproject.OnFragmentInteractionListener
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.extention.initSendLogWorker
import org.welvoria.school.model.Intro
import org.welvoria.school.model.LogPosition
import org.welvoria.school.model.LogType
import org.welvoria.school.model.eventBus.Event
import org.welvoria.school.view.fragment.Auth.BaseIntro
import org.greenrobot.eventbus.EventBus

class IntroFragment : BaseIntro() {
    private var listener: OnFragmentInteractionListener? = null
    /**
     * Logs an Action at the Intro position, then adds one copied slide per entry in list order. If
     * an entry throws, the slides already added stay and the rest are skipped.
     */
    override fun setupIntro() {
        initSendLogWorker(0,LogType.Action, LogPosition.Intro, "")
        try {
            for (i in 0 until introArrayList.size) {

                addSlide(Intro(introArrayList[i].order,introArrayList[i].image,
                    introArrayList[i].title,introArrayList[i].backgroundImage
                    ,introArrayList[i].contentImage,introArrayList[i].buttonImage))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    override fun onFinish(slide: Intro) {
        // The end of the intro is reported only as an IntroEnds event. onBack and onNext do
        // nothing.
        EventBus.getDefault().post(Event("IntroEnds"))
    }

    override fun onBack(slide: Intro) {

    }
    override fun onNext(slide: Intro) {

    }
    companion object {
        var introArrayList:  List<Intro> = ArrayList()
        fun newInstance(): IntroFragment {
            val args = Bundle()
            introArrayList = MApp.dataParser.introList
            val fragment = IntroFragment()
            fragment.setArguments(args)
            return fragment
        }
    }
}
