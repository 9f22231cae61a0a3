/*
 * Decides where the splash screen goes when this runnable fires, doing the work in a coroutine on
 * the main thread. A user who is not logged in gets the video stopped and is sent to login. A
 * logged-in user without settings starts a data sync instead. With settings present, the video
 * stops and the user either sees a password frame or, with no password, has log and data-fetch
 * workers queued and is sent to the main screen.
 */
package org.welvoria.school.view.activity

import android.content.Intent
import android.widget.FrameLayout

import ir.mivaTo.lib.Core.ScalableVideoView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.welvoria.school.R
import org.welvoria.school.controller.extention.getMobile
import org.welvoria.school.controller.extention.initGetPainDataWorker
import org.welvoria.school.controller.extention.initSendLogWorker
import org.welvoria.school.controller.extention.isShow
import org.welvoria.school.model.LogPosition
import org.welvoria.school.model.LogType
import org.welvoria.school.model.painandgain.DataType
import org.welvoria.school.model.painandgain.PainApiData
import org.welvoria.school.mvvm.ui.activity.main.MainActivity

class SplashActivityMRunnable(private val activity: SplashActivity) : Runnable {
    override fun run() {
        // Does nothing if the activity is already finishing, so no screen is started from a
        // closing activity.
        if (!activity.isFinishing) {
            // GlobalScope is not bound to the activity's lifecycle, and Dispatchers.Main keeps
            // view lookups and startActivity on the UI thread.
            GlobalScope.launch(Dispatchers.Main) {
                if (!activity.isLogin) {
                    activity.findViewById<ScalableVideoView>(R.id.splash_video)
                        .stopPlayback()
                    val intent = Intent(activity.applicationContext, LoginActivity::class.java)
                    activity.startActivity(intent)
                    activity.finish()
                } else {
                    if (!activity.hasSetting) {
                        // On this branch the video is not stopped and no screen is started here.
                        activity.getSyncData()
                    } else {
                        activity.findViewById<ScalableVideoView>(R.id.splash_video).stopPlayback()
                        // With a password set, the activity stays open: the video is hidden and
                        // the password frame is shown, with no workers queued and no navigation.
                        if (activity.hasPassword) {
                            isShow(false, activity.findViewById<ScalableVideoView>(R.id.splash_video))
                            isShow(true, activity.findViewById<FrameLayout>(R.id.frame_pass))
                        } else {
                            initSendLogWorker(0, LogType.Open, LogPosition.Main)
                            // Three fetch workers are queued, one per data type. Each gets the
                            // same mobile number and a different process endpoint.
                            initGetPainDataWorker(
                                PainApiData(
                                    "http://flow.example/Api/Flow/MapProcess/103?withData=false",
                                    activity.getMobile(),
                                    DataType.FOOD_CATEGORY
                                )
                            )
                            initGetPainDataWorker(
                                PainApiData(
                                    "http://flow.example/Api/Flow/MapProcess/105?withData=false",
                                    activity.getMobile(),
                                    DataType.SERVING_UNIT
                                )
                            )
                            initGetPainDataWorker(
                                PainApiData(
                                    "http://flow.example/Api/Flow/MapProcess/102?withData=false",
                                    activity.getMobile(),
                                    DataType.EXERCISE_CATEGORY
                                )
                            )
                            // The main screen is opened only after the workers are queued. finish
                            // removes the splash from the back stack.
                            val intent =
                                Intent(activity.applicationContext, MainActivity::class.java)
                            activity.startActivity(intent)
                            activity.finish()
                        }
                    }
                }

            }
        }
    }
}
