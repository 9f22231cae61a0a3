/*
 * Finishes the splash screen's data sync. onResponse parses the profile, menu drawers and settings
 * from the body's data object and puts the profile on AppSchema. It then writes all three to the
 * database in a background coroutine. Only after the writes does it mark the activity as having
 * settings, dismiss the waiting dialog and start the main screen. Every failure path (an HTTP
 * error, an empty body, a parse exception or a network failure) instead dismisses the dialog and
 * schedules activity.messageRunnable 500 ms later.
 */
package org.welvoria.school.view.activity

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.orhanobut.dialogplus.DialogPlus

import ir.mivaTo.lib.AppSchema

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.core.MSharePk
import org.welvoria.school.controller.extention.setAvatarPicUrl
import org.welvoria.school.model.Drawer
import org.welvoria.school.model.Profile
import org.welvoria.school.model.Settings

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Handles the splash sync response: stores the profile in AppSchema, saves drawers, settings and
 * profile to the database, then opens the main activity.
 */
class SplashSyncDataCallback(private val activity: SplashActivity) : Callback<JsonObject?> {
    override fun onResponse(call: Call<JsonObject?>, response: Response<JsonObject?>) {
        // Both checks are needed, because a 2xx response can still carry a null body.
        if (response.isSuccessful && response.body() != null) {
            // Any missing field or wrong JSON type throws inside this block and lands in the
            // catch. For example, a missing fname gives a null element whose asString fails.
            try {
                // "pic" is read only when present; a response without it keeps an empty picture.
                val profilePic = if (response.body()!!["data"].asJsonObject.has("pic")) {
                    setAvatarPicUrl(response.body()!!["data"].asJsonObject["pic"].asString)
                } else ""
                // The stored picture value is written only when the response holds a picture, so
                // an earlier stored value survives a response without one.
                if (response.body()!!["data"].asJsonObject.has("pic"))
                    MSharePk.putString(MApp.applicationContext(), AppSchema.getInstance().picFile, profilePic)
                val fName = response.body()!!["data"].asJsonObject["fname"].asString
                val lName = response.body()!!["data"].asJsonObject["lname"].asString
                val score = response.body()!!["data"].asJsonObject["score"].asString
                // A missing walletCash falls back to "0" rather than failing the sync.
                val wallet = if (response.body()!!["data"].asJsonObject.has("walletCash")) {
                    response.body()!!["data"].asJsonObject["walletCash"].asString
                } else "0"

                // Strips literal quote characters from the names, so a"b becomes ab.
                val firstName = fName.replace("\"", "")
                val lastName = lName.replace("\"", "")
                // A non-numeric score throws NumberFormatException, which the catch block turns
                // into a retry.
                val scoreValue = Integer.parseInt(score)

                val profile = Profile(
                    firstName,
                    lastName,
                    profilePic,
                    scoreValue,
                    wallet
                )
                // Set before the drawers and settings are parsed, so AppSchema keeps the new
                // profile even if a later step throws.
                AppSchema.getInstance().userProfile = profile

                // menus must be a JSON array of Drawer objects; setting is parsed separately into
                // one Settings object.
                val drawers = Gson().fromJson(
                    response.body()!!["data"].asJsonObject["menus"].toString(),
                    Array<Drawer>::class.java
                ).toList()
                val settings = Gson().fromJson(
                    response.body()!!["data"].asJsonObject["setting"].toString(),
                    Settings::class.java
                )
                // An empty or null coinName falls back to the localized score label.
                if (settings.coinName.isNullOrEmpty()) {
                    settings.coinName = MApp.applicationContext().getString(R.string.score)
                }
                // Database writes run off the main thread; the dialog dismissal and
                // startMainActivity follow only after all three writes finish.
                GlobalScope.launch(Dispatchers.IO) {
                    // The surrounding try ends when launch returns, so exceptions thrown inside
                    // this coroutine do not reach the catch below.
                    val appDao = MApp.getDatabase()!!.getAppDao()
                    val profileDao = MApp.getDatabase()!!.profileDao
                    withContext(Dispatchers.IO) {
                        appDao.deleteAndInsertDrawers(drawers)
                        appDao.deleteAndInsertSettings(settings)
                        profileDao.insertAndUpdate(profile)
                    }
                    activity.runOnUiThread {
                        // hasSetting becomes true only on this success path; the failure paths
                        // leave it unchanged.
                        activity.hasSetting = true
                        if (AppSchema.getInstance().waitingDialog != null) {
                            (AppSchema.getInstance().waitingDialog as DialogPlus).dismiss()
                        }
                        activity.startMainActivity()
                    }
                }
            } catch (e: Exception) {
                // Each failure path dismisses the dialog before rescheduling, matching the else
                // branch and onFailure.
                if (AppSchema.getInstance().waitingDialog != null) {
                    (AppSchema.getInstance().waitingDialog as DialogPlus).dismiss()
                }
                // Removing first keeps at most one pending messageRunnable on the handler.
                activity.mHandler.removeCallbacks(activity.messageRunnable)
                activity.mHandler.postDelayed(activity.messageRunnable, 500)
            }
        } else {
            // An HTTP error or an empty body is handled exactly like a parse failure.
            if (AppSchema.getInstance().waitingDialog != null) {
                (AppSchema.getInstance().waitingDialog as DialogPlus).dismiss()
            }
            activity.mHandler.removeCallbacks(activity.messageRunnable)
            activity.mHandler.postDelayed(activity.messageRunnable, 500)
        }
    }

    /**
     * Network failure takes the same path as a parse failure.
     */
    override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
        if (AppSchema.getInstance().waitingDialog != null) {
            (AppSchema.getInstance().waitingDialog as DialogPlus).dismiss()
        }
        activity.mHandler.removeCallbacks(activity.messageRunnable)
        activity.mHandler.postDelayed(activity.messageRunnable, 500)
    }
}
