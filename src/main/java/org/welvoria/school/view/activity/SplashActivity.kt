/*
 * Runs a splash screen that plays a bundled video while it checks login and syncs the app's base
 * data, then opens MainActivity. A delayed mRunnable on mDelayHandler fires 20 s after start, or
 * 100 ms after the video ends. getAppData asks the server for a zip name and folder and passes
 * them to getZip, which downloads the archive into obbDir. The download listener and the unzip
 * callback are given this activity and the names, so the chain moves on through downloadCompleted,
 * updateDbProcess and startMainActivity. Retry and dialog runnables share mHandler, and onCreate
 * must run before onResume or onStop because it creates mDelayHandler.
 */
package org.welvoria.school.view.activity

import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.downloader.PRDownloader
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import ir.mivaTo.lib.AppSchema
import ir.mivaTo.lib.Core.ScalableVideoView
import ir.mivaTo.lib.Core.Zip.ZipManager
import ir.mivaTo.lib.StackFragment.FragNavController
import ir.mivaTo.lib.StackFragment.FragNavTransactionOptions
import ir.mivaTo.lib.Utils
import java.io.File
import kotlinx.android.synthetic.main.activity_splash.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.RequestBody
import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.api.ApiService
import org.welvoria.school.controller.core.BaseFragment
import org.welvoria.school.controller.core.MSharePk
import org.welvoria.school.controller.extention.certificate
import org.welvoria.school.controller.extention.getMobile
import org.welvoria.school.controller.extention.initSendLogWorker
import org.welvoria.school.controller.extention.isNetworkAvailable
import org.welvoria.school.controller.extention.showWaitingDialog
import org.welvoria.school.controller.extention.getVersionCode
import org.welvoria.school.controller.utils.painandgain.painCheckBmi
import org.welvoria.school.model.AccessGroups
import org.welvoria.school.model.LogPosition
import org.welvoria.school.model.LogType
import org.welvoria.school.mvvm.ui.activity.main.MainActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@Suppress("DEPRECATION")
class SplashActivity : AppCompatActivity(),
    BaseFragment.FragmentNavigation {

    /**
     * Read from MSharePk under the passEnable key in onCreate, defaulting to false when nothing is
     * stored.
     */
    var hasPassword = false
    var hasSetting = false
    var isLogin = false
    private var hasLogin = false
    /**
     * Set from the last successful getAppData response; getZip and downloadCompleted take a
     * parameter of the same name that shadows it.
     */
    private var fileName = ""

    /**
     * Created in onCreate; onResume and onStop dereference it with !!, so they depend on onCreate
     * having run first.
     */
    private var mDelayHandler: Handler? = null
    /**
     * Fallback delay in milliseconds before mRunnable runs if the video never completes; the
     * completion listener replaces it with 100 ms.
     */
    private val splashDelay: Long = 20000
    private var splashSavedInstanceState: Bundle? = null

    /**
     * The three navigation overrides below forward to this controller, which hosts fragments in
     * splash_container.
     */
    private var fragNavController = FragNavController(
        supportFragmentManager, R.id.splash_container
    )
    /**
     * Its accessId is sent as the accessId part by both getSyncData and getAppData.
     */
    var selectedAccess = AccessGroups()

    override fun onCreate(savedInstanceState: Bundle?) {
        // FLAG_SECURE is set before super.onCreate so the window is secure from creation, which
        // blocks screenshots and display on non-secure screens.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        super.onCreate(savedInstanceState)

        painCheckBmi()

        setContentView(R.layout.activity_splash)

        AppSchema.instance.homeId = "0"

        initSendLogWorker(0, LogType.Open, LogPosition.Splash)

        splashSavedInstanceState = savedInstanceState

        mDelayHandler = Handler()
        hasPassword = MSharePk.getBoolean(this, AppSchema.instance.passEnable, false)

        // The fallback is posted before the video is set up, so mRunnable still runs after 20 s if
        // the raw resource is missing or playback throws.
        mDelayHandler!!.postDelayed(mRunnable, splashDelay)
        splash_video.setDisplayMode(ScalableVideoView.DisplayMode.FULL_SCREEN)
        AppSchema.instance.databaseUpdateNeeded = true
        try {
            // getIdentifier returns 0 when no raw resource named "splash" exists; then no video
            // plays and only the 20 s fallback is left. Exceptions are swallowed so that a
            // playback failure does not prevent checkLogin.
            val resourceId =
                this.resources.getIdentifier("splash", "raw", this.packageName)
            if (resourceId != 0) {
                val uri = Uri.parse("android.resource://" + this.packageName + "/" + resourceId)
                splash_video.setVideoURI(uri)
                splash_video.start()

                // On completion the pending 20 s post is removed before a 100 ms one is added, so
                // mRunnable runs once, shortly after playback, and not a second time later.
                splash_video.setOnCompletionListener { mp: MediaPlayer? ->
                    mDelayHandler!!.removeCallbacks(mRunnable)
                    mDelayHandler!!.postDelayed(mRunnable, 100)
                }

            }
        } catch (e: Exception) {
        }
        checkLogin()
    }

    private fun checkLogin() {
        // CheckLoginBlock runs on GlobalScope, so it is not cancelled when the activity is destroyed
        // and can still call back into a finished activity.
        GlobalScope.launch { CheckLoginBlock(this@SplashActivity).run() }
    }


    override fun onDestroy() {
        // The null check covers destruction before onCreate created the handler; the Close log is
        // sent in either case.
        if (mDelayHandler != null) {
            mDelayHandler!!.removeCallbacks(mRunnable)
            splash_video.stopPlayback()
        }
        initSendLogWorker(0, LogType.Close, LogPosition.Splash)
        super.onDestroy()
    }

    override fun onStop() {
        // Callbacks are removed only while the video is still playing; once it has completed, the
        // 100 ms post stays scheduled through onStop.
        if (splash_video.isPlaying) {
            splash_video.stopPlayback()
            mDelayHandler!!.removeCallbacks(mRunnable)
        }
        super.onStop()
    }

    override fun onResume() {
        // onResume also runs right after onCreate, so removing first keeps a single pending post
        // and restarts the full 20 s countdown, including on every return to the foreground.
        mDelayHandler!!.removeCallbacks(mRunnable)
        mDelayHandler!!.postDelayed(mRunnable, splashDelay)
        splash_video.start()

        super.onResume()
    }


    /**
     * Holds the retry and dialog runnables; each caller removes a runnable before posting it, so
     * at most one copy of each is pending.
     */
    var mHandler: Handler = Handler()
    var messageRunnable: Runnable = SplashActivityMessageRunnable(this)

    private var netMessageRunnable: Runnable = SplashActivityNetMessageRunnable(this)

    /**
     * Posted 500 ms after getSyncData starts its request and shows the shared waiting dialog with
     * the loading text.
     */
    private var waitingRunnable: Runnable = object : Runnable {
        override fun run() {
            showWaitingDialog(
                this@SplashActivity, null, getString(
                    R.string.loading_data_please_wait
                ), null, null
            )
        }
    }

    /**
     * Initialized during construction, before onCreate posts it, even though it is declared below
     * onCreate.
     */
    private val mRunnable: Runnable = SplashActivityMRunnable(this)

    /**
     * Without network it schedules netMessageRunnable 1 s later and sends nothing. Otherwise it
     * queues the waiting dialog and sends each field as its own text/plain part.
     */
    internal fun getSyncData() {
        if (!isNetworkAvailable(this)) {
            mHandler.removeCallbacks(netMessageRunnable)
            mHandler.postDelayed(netMessageRunnable, 1000)
            return
        }
        mHandler.removeCallbacks(waitingRunnable)
        mHandler.postDelayed(waitingRunnable, 500)

        tv_loading_desc.text = "برقراری ارتباط..."

        // Falls back to "0" when no version is stored; updateDbProcess also writes "0" before an
        // import, so the next request reports "0".
        val currentServerDbVersion = RequestBody.create(
            MediaType.parse("text/plain"),
            MSharePk.getString(
                this,
                AppSchema.instance.serverDbVersion,
                "0"
            )
        )

        val app_version: RequestBody = RequestBody.create(
            MediaType.parse("text/plain"),
            getVersionCode().toString()
        )

        // SDK level and release name joined by one space, for example "34 14" on SDK 34.
        val os_version: RequestBody = RequestBody.create(
            MediaType.parse("text/plain"),
            Build.VERSION.SDK_INT.toString() + " " + Build.VERSION.RELEASE.toString()
        )

        val app_model: RequestBody = RequestBody.create(
            MediaType.parse("text/plain"),
            Build.MANUFACTURER + " " + Build.MODEL
        )

        val deviceUUID: RequestBody = RequestBody.create(
            MediaType.parse("text/plain"),
            Utils.instance.deviceID
        )

        val accessId: RequestBody = RequestBody.create(
            MediaType.parse("text/plain"),
            selectedAccess.accessId.toString()
        )

        // The user token is built from the stored mobile number and the app key. The result is
        // handled by SplashSyncDataCallback and not by the inline callback used in getAppData.
        ApiService.apiInterface.getSyncData(
            Utils.instance.getuserToken(
                getMobile(this),
                MApp.dataParser.appKey
            ), currentServerDbVersion, app_version
            , os_version, app_model, deviceUUID, accessId
        ).enqueue(

            SplashSyncDataCallback(this)

        )
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        try {
            fragNavController.onSaveInstanceState(outState)
        } catch (e: Exception) {
        }
    }



    /**
     * Unlike popFragment, the transactionOptions argument is not passed to the controller.
     */
    override fun pushFragmentSaveCurrent(
        fragment: Fragment,
        transactionOptions: FragNavTransactionOptions?
    ) {
        fragNavController.pushFragmentSaveCurrent(fragment)
    }

    override fun pushFragment(fragment: Fragment) {
        fragNavController.pushFragment(fragment)
    }

    override fun popFragment(transactionOptions: FragNavTransactionOptions?) {
        fragNavController.popFragment(transactionOptions)
    }

    /**
     * GetDataBlock runs on the main thread, so it can touch views directly.
     */
    internal fun getData() {
        GlobalScope.launch(Dispatchers.Main) {
            GetDataBlock(this@SplashActivity).run()
        }
    }

    /**
     * Same network check and retry as getSyncData, but no waiting dialog is posted here.
     */
    internal fun getAppData() {

        if (!isNetworkAvailable(this)) {
            mHandler.removeCallbacks(netMessageRunnable)
            mHandler.postDelayed(netMessageRunnable, 1000)
            return
        }

        tv_loading_desc.text = "برقراری ارتباط..."

        val currentServerDbVersion = RequestBody.create(
            MediaType.parse("text/plain"),
            MSharePk.getString(this, AppSchema.instance.serverDbVersion, "0")
        )

        val app_version: RequestBody = RequestBody.create(
            MediaType.parse("text/plain"),
            getVersionCode().toString()
        )

        val os_version: RequestBody = RequestBody.create(
            MediaType.parse("text/plain"),
            Build.VERSION.SDK_INT.toString() + " " + Build.VERSION.RELEASE.toString()
        )

        val app_model: RequestBody = RequestBody.create(
            MediaType.parse("text/plain"),
            Build.MANUFACTURER + " " + Build.MODEL
        )

        val deviceUUID: RequestBody = RequestBody.create(
            MediaType.parse("text/plain"),
            Utils.instance.deviceID
        )

        val accessId: RequestBody = RequestBody.create(
            MediaType.parse("text/plain"),
            selectedAccess.accessId.toString()
        )

        // This uses the same endpoint and fields as getSyncData, but the response is read here to
        // pick the zip file name and folder instead of going through SplashSyncDataCallback.
        ApiService.apiInterface.getSyncData(
            Utils.instance.getuserToken(
                getMobile(this),
                MApp.dataParser.appKey
            ), currentServerDbVersion, app_version
            , os_version, app_model, deviceUUID, accessId
        ).enqueue(
            object : Callback<JsonObject> {
                override fun onResponse(
                    call: Call<JsonObject>,
                    response: Response<JsonObject>
                ) {
                    // An unsuccessful response or null body leaves this callback with no further
                    // step scheduled.
                    if (response.isSuccessful && response.body() != null) {

                        try {
                            // Expects a body shaped {"data": {"fileName": ..., "folder": ...}}; a
                            // missing key or a non-string value throws, and the catch below shows
                            // an error text and falls back to getData.
                            fileName = response.body()!!.get("data")
                                .asJsonObject.get("fileName").asString
                            val folderName =
                                response.body()!!.get("data").asJsonObject.get("folder").asString

                            getZip(fileName, folderName)

                        } catch (e: Exception) {
                            tv_loading_desc.text = "خطا در دریافت داده"
                            getData()
                        }
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    // A transport failure schedules messageRunnable 1 s later, replacing any
                    // pending copy.
                    mHandler.removeCallbacks(messageRunnable)
                    mHandler.postDelayed(messageRunnable, 1000)
                }
            }
        )
    }

    /**
     * Picks a local archive name, clears the extraction folder, then either restarts itself with
     * force or starts a download whose listener receives this activity, fileName and folder.
     */
    fun getZip(fileName: String = "", folder: String = "", force: Boolean = false) {
        Toast.makeText(applicationContext, "در حال دریافت اطلاعات", Toast.LENGTH_SHORT).show();
        Log.d("SplashActivity", "شروع  متد دریافت زیپ ")
        // replace removes every ".zip" occurrence, for example "base_12.zip" becomes "base_12".
        var oldFileName = fileName.replace(".zip", "")

        // With an empty name, the name of the last entry returned by listing obbDir is used,
        // stripped the same way.
        if (fileName.length == 0) {
            var obbFileDir: File = File("${MApp.applicationContext().obbDir}/");
            var obbFiles = obbFileDir.listFiles();

            if (obbFiles.size > 0) {
                oldFileName = obbFiles.get(obbFiles.lastIndex).name.replace(".zip", "");
            }
        }

        var fileBaseDir = "${MApp.applicationContext().obbDir}/$oldFileName.zip"

        var fileName_folderPath = "${MApp.applicationContext().obbDir}/CpData/"
        var fileName_folder = File(fileName_folderPath);
        // CpData is deleted on every call and recreated, so files from an earlier extraction never
        // mix with the next one.
        fileName_folder.deleteRecursively();
        // force deletes the local zip so the size check below fails and a new download starts.
        if (force) {
            File(fileBaseDir).deleteRecursively();
        }
        if (!fileName_folder.exists()) {
            fileName_folder.mkdir();
        }

        var baseDataPath = "$fileName_folderPath$oldFileName" + "_BaseData.txt"
        var baseData = File(baseDataPath)

        try {
            certificate()
            Log.d(
                "Status",
                "Filename : " + fileName.toString() + " Is Force ? " + force.toString() + " IsFile : " + File(
                    fileBaseDir
                ).isFile.toString() + " length : " + File(fileBaseDir).length().toInt().toString() + " basePath : " + fileBaseDir
            );
            // An existing zip larger than 1 byte leads to a recursive call with force set to true;
            // that call deletes the zip, so when fileName is given it reaches the download branch.
            if (File(fileBaseDir).isFile && File(fileBaseDir).length().toInt() > 1) {
                Log.d(
                    "SplashActivity",
                    "فایل از قبل وجود داشته است  "
                )
                if (File(fileBaseDir).isFile) {
                    getZip(fileName, folder, true)
                } else if (File(fileBaseDir).length().toInt() >= 1) {
                    downloadCompleted(fileName, folder);
                }
            } else {
                Log.d("SplashActivity", "فایل از قبل وجود نداشته است ")
                // For "base_12" this fetches baseUrl +
                // "api/download/GetBaseData/base_12_Small.zip" and saves it as obbDir/base_12.zip.
                PRDownloader.download(
                    ApiService.baseUrl + "api/download/GetBaseData/" + oldFileName + "_Small.zip",
                    MApp.applicationContext().obbDir.toString(),
                    "$oldFileName.zip"
                )
                    .build()
                    .setOnStartOrResumeListener(SplashActivityGetZipStartListener())
                    .setOnPauseListener(SplashActivityGetZipPauseListener())
                    .setOnCancelListener(SplashActivityGetZipCancelListener())
                    .setOnProgressListener(SplashActivityGetZipProgressListener())
                    .start(SplashActivityGetZipDownloadListener(this, fileName, folder))
            }
        } catch (e: Exception) {
            // Any exception here, including one from certificate, only clears loadingHomeData;
            // nothing is retried.
            AppSchema.instance.loadingHomeData = false;
        }
    }

    /**
     * Checks the downloaded zip and either unzips it, restarts through getData, or calls getZip
     * again with force.
     */
    internal fun downloadCompleted(fileName: String, folder: String) {
        Log.d(
            "SplashActivity",
            "دانلود تکمیل شده است${fileName}"
        );
        var oldFileName = fileName.replace(".zip", "");
        var fileBaseDir = "${MApp.applicationContext().obbDir}/$oldFileName.zip"
        var extractPath = "${MApp.applicationContext().obbDir}/CpData/"
        var fileName_folder = File(extractPath)
        // Only the part before the first underscore is kept, for example "base_12" gives
        // CpData/base_BaseData.txt.
        var destinationPath = extractPath + oldFileName.split('_')[0] + "_BaseData.txt"
        var baseData = File(destinationPath)

        if (File(fileBaseDir).isFile) {
            Log.d("SplashActivity", "فایل زیپ وجود دارد  ")
            // A zero-length file is treated as an incomplete download and the flow restarts
            // through getData.
            if (File(fileBaseDir).length().toInt() == 0 || !File(
                    fileBaseDir
                ).name.endsWith(".zip")
            ) {
                Log.d(
                    "SplashActivity",
                    "فایل با خطا دانلود شده است صبر برای تکمیل دانلود "
                )
                getData()
            } else {
                // The archive is decrypted with the app key while unzipping. DownloadCompletedCallback carries
                // the paths on to the next step.
                ZipManager.unzip(
                    fileBaseDir, extractPath, MApp.dataParser.appKey,
                    DownloadCompletedCallback(
                        this,
                        extractPath, destinationPath, fileName, folder
                    )
                );
            }
        } else {
            Log.d(
                "SplashActivity",
                "فایل وجود ندارد - صبر برای تکمیل انلود 1 ثانیه   "
            )
            // A missing zip forces a new download through getZip.
            getZip(fileName, folder, true)
        }

    }


    /**
     * Imports every extracted tile file on an IO coroutine and then opens MainActivity; an empty
     * extraction folder sends the flow back to getZip.
     */
    internal fun updateDbProcess(
        baseData: String?,
        extractPath: String,
        fileName: String,
        folder: String
    ) {


        val directory = File(extractPath)
        // listFiles returns null for a missing or unreadable directory, which is treated as empty
        // here.
        val files = directory.listFiles() ?: emptyArray()
        // listFiles returns null for a missing or unreadable directory, which is taken as empty so
        // it falls through to the else branch.
        if (files.size >= 1) {
            // The stored server version is reset to "0" before importing, so later sync requests
            // report version "0".
            MSharePk.putString(
                MApp.applicationContext(),
                AppSchema.instance.serverDbVersion, "0"
            )
            MApp.database!!.getAppDao()
            GlobalScope.launch(Dispatchers.IO) {

                val appDao = MApp.database!!.getFullTilesDao()

                // The directory is listed again inside the coroutine; if it is empty by then, the
                // loop and callBack are both skipped.
                if ((directory.listFiles()?.size ?: 0) >= 1) {
                    for (f in directory.listFiles() ?: emptyArray()) {

                        // BaseData files are skipped; every other extracted file is parsed as a
                        // JSON array of tiles.
                        if (!(f.name.endsWith("_BaseData.txt"))) {
                            var text = f.readText()
                            // Errors are swallowed per file, so one bad file does not stop the
                            // remaining files from being imported.
                            try {
                                // withContext runs each insert in turn and rethrows its
                                // exceptions here, so the catch below sees parse errors.
                                withContext(Dispatchers.IO) {

                                    insertTilesAndDelete(appDao, text, f)
                                }
                            } catch (ex: Exception) {
                            }
                        }
                    }

                    // callBack is called once the loop ends, after every insert has finished,
                    // so MainActivity starts only after the import completes.
                    callBack();
                }
            }
        } else {
            // Called without force; an existing zip still leads getZip to recurse with force and
            // download it again.
            getZip(fileName, folder)
        }
    }

    /**
     * Switches to the UI thread before startMainActivity, because the caller runs on an IO
     * coroutine.
     */
    private fun callBack() {
        runOnUiThread {
            run {
                startMainActivity();
            }
        }
    }

    /**
     * Saves the app version off the main thread, then clears the shared waiting dialog, opens
     * MainActivity and finishes the splash so back does not return to it.
     */
    internal fun startMainActivity() {
        GlobalScope.launch(Dispatchers.Main) {
            // saveAppVersion runs off the main thread. The dialog is cleared and navigation happens
            // only after it returns.
            withContext(Dispatchers.IO) {
                saveAppVersion()
            }
            AppSchema.instance.waitingDialog = null
            val i = Intent(this@SplashActivity, MainActivity::class.java)
            startActivity(i)
            finish()
        }
    }


}
