/*
 * Drives the welcome screen's first-time sync. getData posts device and version details to the
 * sync endpoint and parses the returned data object into settings, menus, profile, access groups
 * and template lists. It hands those to saveWelcomeData on the main dispatcher and then starts
 * getZip. getZip downloads the base data zip into the app's obb directory, downloadCompleted
 * unzips it into CpData, and updateDbProcess runs UpdateDbProcess on the IO dispatcher over the
 * extracted files. A separate path, getImageZip and imageDownloadComplete, fetches an image zip
 * and extracts it into LCIData. callBack ends the flow by connecting the SignalR hub and either
 * showing the submit card or opening MainActivity, while network and parse failures post a retry
 * runnable on mHandler after 500 ms.
 */
package org.welvoria.school.view.fragment.authentication

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment

import com.downloader.PRDownloader
import com.downloader.request.DownloadRequest
import com.google.gson.Gson
import com.google.gson.JsonObject

import ir.mivaTo.lib.Core.Zip.IZipCallback
import ir.mivaTo.lib.Core.Zip.ZipManager
import ir.mivaTo.lib.Utils
import ir.mivaTo.lib.view.MButton
import ir.mivaTo.lib.view.MTextViewBold

import java.io.File
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.MediaType
import okhttp3.RequestBody

import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.api.ApiService
import org.welvoria.school.controller.core.MSharePk
import org.welvoria.school.controller.extention.certificate
import org.welvoria.school.controller.extention.getMobile
import org.welvoria.school.controller.extention.getVersionCode
import org.welvoria.school.controller.extention.initSendLogWorker
import org.welvoria.school.controller.extention.isNetworkAvailable
import org.welvoria.school.controller.extention.isShow
import org.welvoria.school.controller.extention.setAvatarPicUrl
import org.welvoria.school.controller.service.SignalRWebSocket
import org.welvoria.school.model.AccessGroups
import org.welvoria.school.model.Drawer
import org.welvoria.school.model.LogPosition
import org.welvoria.school.model.LogType
import org.welvoria.school.model.Profile
import org.welvoria.school.model.Settings
import org.welvoria.school.model.themeBuilder.Template
import org.welvoria.school.model.themeBuilder.TemplateChildes
import org.welvoria.school.model.themeBuilder.TemplateRows
import org.welvoria.school.mvvm.ui.activity.main.MainActivity
import ir.mivaTo.lib.AppSchema

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A Fragment for Welcome Screen and Sync Initial Setting
 */

class WelcomeFragment : Fragment() {
    /**
     * Keeps the image download request referenced after getImageZip builds and starts it.
     */
    private var downloadImgZipReq: DownloadRequest? = null
    /**
     * Set from the sync response's fileName, then passed to getZip, which builds the zip paths
     * from it.
     */
    private var fileName: String = ""
    var fileData: String = ""
    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment; it
     * schedules both retry runnables.
     */
    private var mHandler: Handler = Handler()
    /**
     * Set to "downloading" when getImageZip starts and back to "complete" when the image unzip
     * finishes.
     */
    private var zipImageDownloadingStatus = "complete"
    /**
     * Posted after failed or unparseable sync responses; each post first removes any pending copy,
     * so at most one is queued.
     */
    private var messageRunnable: Runnable = MessageRunnable(this)
    /**
     * Posted when getData finds no network.
     */
    private var netMessageRunnable: Runnable = NetMessageRunnable(this)

    companion object {
        // Returns a fragment with an empty arguments bundle.
        fun newInstance(): WelcomeFragment {
            val args = Bundle()
            val fragment = WelcomeFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The access selection loads in a main-dispatcher coroutine; the submit button, made visible
     * by callBack when an intro list exists, leads straight to startMainActivity.
     */
    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        GlobalScope.launch(Dispatchers.Main) {
            loadSelectedAccess()
        }

        requireView().findViewById<MButton>(R.id.btn_submit_welcome).setOnClickListener {
            startMainActivity()
        }
    }

    /**
     * Inflates frg_welcome without attaching it, because the fragment manager attaches the
     * returned view itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: Bundle?
    ): android.view.View? {
        // Inflate layout
        return inflater.inflate(R.layout.frg_welcome, container, false)
    }


    private fun startMainActivity() {
        // The flag key joins the hasLogin prefix with the installed version name, so each app
        // version gets its own login flag; a null package info throws here.
        MSharePk.putBoolean(
            requireActivity(),
            AppSchema.getInstance().hasLogin + MApp.getPackageInfo()!!.versionName, true
        )
        // registerAppVersion runs on the IO dispatcher and MainActivity starts only after it returns,
        // so the activity never opens before the data is ready.
        GlobalScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                registerAppVersion()
            }
            startActivity(Intent(requireActivity(), MainActivity::class.java))
            requireActivity().finish()
        }
    }

    /**
     * Starts the sync request; when offline it only schedules the no-network runnable, so nothing
     * else in the chain runs until a later call.
     */
    internal fun getData() {
        if (!requireContext().isNetworkAvailable()) {
            mHandler.removeCallbacks(netMessageRunnable)
            // removeCallbacks before postDelayed keeps a single pending no-network message even if
            // getData is called repeatedly.
            mHandler.postDelayed(netMessageRunnable, 500)
        } else {

            requireView().findViewById<MTextViewBold>(R.id.tv_preparing_status).text =
                requireActivity().resources.getString(R.string.connecting)

            // Queues an action log for the welcome API step before the request is sent.
            initSendLogWorker(0, LogType.Action, LogPosition.WelcomeApi)

            // The part named userId carries the stored serverDbVersion string, or "0" when nothing
            // is stored; updateDbProcess resets that value to "0".
            val userId = RequestBody.create(
                MediaType.parse("text/plain"),
                MSharePk.getString(
                    requireActivity(),
                    AppSchema.getInstance().serverDbVersion,
                    "0"
                )!!
            )
            val versionCode = RequestBody.create(
                MediaType.parse("text/plain"),
                getVersionCode().toString()
            )
            // Sends the SDK level and the release name separated by a space, for example "33 13".
            val sdkVer = RequestBody.create(
                MediaType.parse("text/plain"),
                "${Build.VERSION.SDK_INT.toString()} ${Build.VERSION.RELEASE}"
            )
            // Manufacturer and model joined by a single space.
            val modelName = RequestBody.create(
                MediaType.parse("text/plain"),
                Build.MANUFACTURER.toString() + " " + Build.MODEL.toString()
            )
            val deviceId = RequestBody.create(
                MediaType.parse("text/plain"),
                Utils.getInstance().deviceID
            )
            // Taken from selectedAccess, which starts as a default AccessGroups.
            val accessID =
                RequestBody.create(
                    MediaType.parse("text/plain"),
                    selectedAccess.accessId.toString()
                )
            // The token is derived from the stored mobile number and the app key; the callback
            // below runs asynchronously once the call completes.
            ApiService.apiInterface.getSyncData(
                Utils.getInstance().getuserToken(
                    getMobile(requireActivity()),
                    MApp.getDataParser().appKey
                ), userId, versionCode, sdkVer, modelName, deviceId, accessID
            )
                .enqueue(object :
                    Callback<JsonObject> {
                    override fun onResponse(
                        call: Call<JsonObject>,
                        response: Response<JsonObject>
                    ) {
                        // A failed response or empty body schedules the retry message; a
                        // successful response with a null body stops here because the branch below
                        // needs a body.
                        if (!response.isSuccessful || response.body() == null) {
                            mHandler.removeCallbacks(messageRunnable)
                            mHandler.postDelayed(messageRunnable, 500)
                        }
                        if (response.isSuccessful) {
                            val body = response.body()  //Get Pack From Response
                            if (body != null) {
                                // recheck Pack :
                                try {
                                    // Missing or mistyped fields throw and land in the catch,
                                    // which schedules the same retry.
                                    val data =
                                        body.get("data").asJsonObject  // see values in Pack

                                    // Stored in the field before getZip is called with it.
                                    fileName = data.get("fileName").asString
                                    val folder = data.get("folder").asString



                                    // The pic value is read only when has("pic") is true;
                                    // otherwise picUrl stays empty.
                                    val picUrl = if (data.has("pic")) data.get("pic").asString.setAvatarPicUrl() else ""
                                    // The pic URL goes to preferences only when the response
                                    // contains it, so any earlier stored value stays otherwise.
                                    if (data.has("pic")) {   //insert Image Url to Pref
                                        MSharePk.putString(
                                            requireActivity(),
                                            AppSchema.getInstance().picFile, picUrl
                                        )
                                    }


                                    // toString on the JSON element keeps quotes for string values,
                                    // so only a bare number parses; a quoted value throws into the
                                    // catch, and an absent key gives 0.
                                    val accessId =
                                        if (data.has("accessId")) data.get("accessId").toString().toInt() else 0 // Get Access Value

                                    // set setting
                                    var setting: Settings? = null
                                    // get returns null for an absent key, which leaves setting
                                    // null.
                                    val sett = data.get("setting")
                                    if (sett != null) {
                                        setting = Gson().fromJson(sett.toString(), Settings::class.java)
                                        // An empty or missing coin name is replaced with the
                                        // localized score label.
                                        if(setting!!.coinName.isNullOrEmpty()){
                                            setting.coinName = getString(R.string.score)
                                        }
                                    }


                                    //set menus
                                    val menus = Gson().fromJson(
                                        data.get("menus").toString(),
                                        Array<Drawer>::class.java
                                    ).toList()

                                    // set profile
                                    val fname = data.get("fname").toString()
                                    val lname = data.get("lname").toString()
                                    val score = data.get("score").toString()
                                    val wallet = if(data.has("walletCash")) data.get("walletCash").asString else "0"
                                    // JSON string elements print with surrounding quotes, so
                                    // "\"abc\"" becomes abc after the replace. Score goes through
                                    // toInt and needs a bare number, while wallet is read with
                                    // asString and defaults to "0".
                                    val profile = Profile(
                                        fname.replace("\"", ""),
                                        lname.replace("\"", ""),
                                        picUrl,
                                        score.toInt(),wallet
                                    )

                                    // set AccessList
                                    var access: List<AccessGroups> = ArrayList()
                                    // Each optional array below stays an empty list when its key
                                    // is missing.
                                    if (data.has("access"))
                                        access = data.get("access").asJsonArray.run {
                                            Gson().fromJson(this, Array<AccessGroups>::class.java).toList()
                                        }

                                    //Set Template
                                    var template: List<Template> = ArrayList()
                                    if (data.has("template"))
                                        template = data.get("template").asJsonArray.run {
                                            Gson().fromJson(this, Array<Template>::class.java)
                                                .toList()
                                        }


                                    var rows: List<TemplateRows> = ArrayList()
                                    if (data.has("rows"))
                                        rows = data.get("rows").asJsonArray.run {
                                            Gson().fromJson(this, Array<TemplateRows>::class.java)
                                                .toList()
                                        }


                                    var childes: List<TemplateChildes> = ArrayList()
                                    if (data.has("childes"))
                                        childes = data.get("childes").asJsonArray.run {
                                            Gson().fromJson(this, Array<TemplateChildes>::class.java)
                                                .toList()
                                        }

                                    // launch only schedules the save on the main dispatcher and
                                    // does not wait, so getZip below starts without waiting for
                                    // saveWelcomeData to finish; the Ref wrappers carry the parsed
                                    // values into that call.
                                    GlobalScope.launch(Dispatchers.Main) {
                                        saveWelcomeData(
                                            response, Ref.IntRef().apply { element = accessId },
                                            Ref.ObjectRef<List<AccessGroups>>().apply { element = access },
                                            Ref.ObjectRef<Settings?>().apply { element = setting },
                                            menus,
                                            profile,
                                            Ref.ObjectRef<List<Template>>().apply { element = template },
                                            Ref.ObjectRef<List<TemplateRows>>().apply { element = rows },
                                            Ref.ObjectRef<List<TemplateChildes>>().apply { element = childes }
                                        )
                                    }
                                    Log.d("fileName", fileName)
                                    Log.d("folder", folder)
                                    // Begins the base data download using the file name and folder
                                    // from this response.
                                    getZip(fileName, folder)
                                } catch (ex: Exception) {
                                    // Any parse failure shows the retry dialog after 500 ms,
                                    // replacing any pending one.
                                    mHandler.removeCallbacks(messageRunnable)
                                    mHandler.postDelayed(messageRunnable, 500)
                                }
                            }
                        }
                    }

                    // A network failure or an exception while making the request schedules the
                    // retry message after 500 ms.
                    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                        //Failed Connection

                        mHandler.removeCallbacks(messageRunnable)
                        mHandler.postDelayed(messageRunnable, 500)
                    }
                })
        }
    }

    /**
     * Read by the image progress listener and by the image unzip finish handler; they update the
     * progress text or call callBack only while it is true.
     */
    private var zipDownloadCompleted = false

    /**
     * For fileName "abc_1.zip" the zip is kept at <obbDir>/abc_1_img.zip and fetched from
     * api/download/GetBaseData/abc_1_img.zip on the base URL. The LCIData extraction folder is
     * wiped and recreated at the start of each call.
     */
    fun getImageZip(
        fileName: String = "",
        folder: String = "",
        force: Boolean = false
    ) {
        zipImageDownloadingStatus = "downloading"
        // replace removes every ".zip" occurrence, not only a trailing one.
        val tempName = fileName.replace(".zip", "")
        val basePath =
            MApp.applicationContext().obbDir.toString() + "/" + tempName + "_img.zip"
        val tempPath = MApp.applicationContext().obbDir.toString() + "/LCIData/"
        val tempFile = File(tempPath)
        tempFile.deleteRecursively()
        if (force)
            // force deletes the stored zip, so the check below sees no file and downloads again.
            File(basePath).deleteRecursively()

        if (!tempFile.exists()) tempFile.mkdir() // creat file Directory Path ZipData
        try {
                certificate()
                // An existing zip larger than one byte is a file, so the first inner branch runs
                // and the method calls itself with force; that deletes the zip and downloads it
                // afresh on the second pass.
                if (File(basePath).isFile && File(basePath).length().toInt() > 1) {
                    if (File(basePath).isFile)
                        getImageZip(fileName, folder, true)
                    else if (File(basePath).length().toInt() >= 1)
                        downloadCompleted(fileName,folder)
                } else {
                    val ApiUrl = ApiService.baseUrl + "api/download/GetBaseData/" + tempName + "_img.zip"
                    downloadImgZipReq = PRDownloader.download(ApiUrl, MApp.applicationContext().obbDir.toString() ,
                        "$tempName" +  "_img.zip").build()
                    downloadImgZipReq!!
                        .setOnStartOrResumeListener(ImageZipStartListener)
                        .setOnPauseListener(ImageZipPauseListener)
                        .setOnCancelListener(ImageZipCancelListener)
                        .setOnProgressListener { progress ->
                            //**Handle Progress Download -- Main Thread --**
                            if (progress.currentBytes > 0 && progress.totalBytes > 0) {
                                if(zipDownloadCompleted)  {
                                    // Integer percentage, for example 512 of 2048 bytes gives 25;
                                    // both counts are checked positive first, so there is no
                                    // division by zero.
                                    val progressPercent: Long =
                                        progress.currentBytes * 100 / progress.totalBytes
                                    requireView().findViewById<MTextViewBold>(R.id.tv_preparing_status).text =
                                        "${requireActivity().resources.getString(R.string.receiving_patch_data)} ${progressPercent}%"
                                }
                            }
                        }.start(ImageZipDownloadListener(this, fileName, folder))
                }
        } catch (e: Exception) {
            // Any exception from certificate or the download setup clears the loadingHomeData
            // flag.
            AppSchema.getInstance().loadingHomeData = false
        }
    }

    /**
     * A missing or empty image zip, or a name not ending in .zip, triggers a forced re-download
     * through getImageZip; otherwise the zip is extracted into LCIData with the app key.
     */
    fun imageDownloadComplete(fileName: String, folder: String) {
        val tempName = fileName.replace(".zip", "")
        val basePath =
            MApp.applicationContext().obbDir.toString() + "/" + tempName + "_img.zip"
        val tempPath = MApp.applicationContext().obbDir.toString() + "/LCIData/"
        if (File(basePath).isFile) {
            if (File(basePath).length().toInt() == 0)
                getImageZip(fileName, folder, true)
            else {
                val fName: String = File(basePath).name
                if (fName.endsWith(".zip")) {
                    ZipManager.unzip(basePath, tempPath, MApp.getDataParser().appKey,
                        object : IZipCallback {
                            override fun onStart() {
                                Log.d(
                                    "WelcomeLogs",
                                    "شروع استخراج اطلاعات عکس ها"
                                )

                            }

                            override fun onProgress(percentDone: Int) {
                                Log.d("unzip image progress", "$percentDone %")
                            }

                            // The finish handler ignores the success flag: it logs, marks the
                            // image download complete and calls callBack when zipDownloadCompleted
                            // is set.
                            override fun onFinish(success: Boolean) {
                                Log.d("ExtractTest",File(tempPath).listFiles()?.size.toString())
                                if (File(tempPath).isDirectory)
                                    // deleteOnExit only schedules removal at JVM exit, so the
                                    // extracted files remain for the running process.
                                    File(tempPath).deleteOnExit()

                                initSendLogWorker(0, LogType.Action,LogPosition.ExtractZip)
                                zipImageDownloadingStatus = "complete"
                                if(zipDownloadCompleted) callBack()
                            }

                        }
                    )
                } else {
                    getImageZip(fileName, folder, true)
                }
            }

        } else {
            getImageZip(fileName, folder, true)
        }
    }

    /**
     * Same shape as getImageZip but for the base data: the file is saved as <obbDir>/<name>.zip
     * but downloaded from the server's <name>_Small.zip, and CpData is cleared before each
     * attempt.
     */
    fun getZip(fileName: String = "", folder: String = "", force: Boolean = false) {
        requireView().findViewById<MTextViewBold>(R.id.tv_preparing_status).text =
            requireActivity().resources.getString(R.string.receiving_data)
        Log.d("WelcomeLogs", "شروع  متد دریافت زیپ ")
        val tempName = fileName.replace(".zip", "")
        val basePath =
            MApp.applicationContext().obbDir.toString() + "/" + tempName + ".zip"
        val tempPath = MApp.applicationContext().obbDir.toString() + "/CpData/"
        val tempFile = File(tempPath)
        tempFile.deleteRecursively()
        if (force)
            // force removes the stored zip, so the next check falls through to a fresh download.
            File(basePath).deleteRecursively()

        if (!tempFile.exists()) tempFile.mkdir() // creat file Directory Path ZipData
        try {
            certificate()
            Log.d(
                "Status",
                "Filename : " + fileName + " Is Force ? " + force + " IsFile : " + File(basePath).isFile
                        + " length : " + File(basePath).length().toInt() + " basePath : " + basePath
            )

            // As in getImageZip, an existing zip of more than one byte leads to a recursive forced
            // call that deletes it, so the data is fetched again.
            if (File(basePath).isFile && File(basePath).length().toInt() > 1) {
                Log.d("WelcomeLogs", "فایل از قبل وجود داشته است  ")
                // اگر قبلا دانلود انجام شده است
                if (File(basePath).isFile)
                    getZip(fileName, folder, true)
                else if (File(basePath).length().toInt() >= 1)
                    downloadCompleted(fileName, folder)
            } else {
                Log.d("WelcomeLogs", "فایل از قبل وجود نداشته است ")
                // برای بار اول و یا زمانی که فایل موجود نباشه
                val ApiUrl = ApiService.baseUrl + "api/download/GetBaseData/" + tempName + "_Small.zip"
                // The listener gets this fragment, fileName and folder so it can continue the
                // chain once the download ends.
                PRDownloader.download(ApiUrl, MApp.applicationContext().obbDir.toString() ,
                    "$tempName" +  ".zip").build()
                    .setOnStartOrResumeListener(ZipStartListener)
                    .setOnPauseListener(ZipPauseListener)
                    .setOnCancelListener(ZipCancelListener)
                    .setOnProgressListener { progress ->
                        //**Handle Progress Download **
                        if (progress.currentBytes > 0 && progress.totalBytes > 0) {
                            // The same integer percentage as the image progress, shown with the
                            // receiving-data label.
                            val progressPercent: Long =
                                progress.currentBytes * 100 / progress.totalBytes
                            requireView().findViewById<MTextViewBold>(R.id.tv_preparing_status).text =
                                "${requireActivity().resources.getString(R.string.receiving_data)} ${progressPercent}%"
                        }
                    }.start(ZipDownloadListener(this, fileName, folder))
            }
        } catch (e: Exception) {
            AppSchema.getInstance().loadingHomeData = false
        }
    }

    /**
     * Unzips the base zip into CpData and hands the result to DownloadCompletedCallback together
     * with dataFile. For fileName "abc_1.zip" the prefix before the first underscore is "abc",
     * giving <obbDir>/CpData/abc_BaseData.txt.
     */
    internal fun downloadCompleted(fileName: String, folder: String) {
        //**** Already Download Completed ****
        Log.d("WelcomeLogs", "دانلود تکمیل شده است $fileName")
        val tempName = fileName.replace(".zip", "")
        val basePath =
            MApp.applicationContext().obbDir.toString() + "/" + tempName + ".zip"
        val tempPath = MApp.applicationContext().obbDir.toString() + "/CpData/"
        val tempFileName = tempName.split('_')[0]
        val dataFile = "$tempPath$tempFileName" + "_BaseData.txt"

        if (File(basePath).isFile) {
            Log.d("WelcomeLogs", "فایل زیپ وجود دارد  ")

            // An empty zip restarts the whole sync with getData instead of only downloading again.
            if (File(basePath).length().toInt() == 0) // File Downloaded With Error
            {
                Log.d(
                    "WelcomeLogs",
                    "فایل با خطا دانلود شده است صبر برای تکمیل دانلود "
                )
                getData()
            } else {
                //**Download Completed - Check Format (Zip Or Other) And UnZip**
                val fName: String = File(basePath).name
                if (fName.endsWith(".zip")) {
                    ZipManager.unzip(basePath, tempPath,MApp.getDataParser().appKey,
                        DownloadCompletedCallback(this, tempPath, dataFile, fileName, folder))
                }else{
                    Log.d("WelcomeLogs", "فایل با خطا دانلود شده است صبر برای تکمیل دانلود ")
                    getData()
                }
            }
        } else {
            Log.d("WelcomeLogs", "فایل وجود ندارد - صبر برای تکمیل انلود 1 ثانیه   ")
            // A missing zip is fetched again with force.
            getZip(fileName, folder, true)
        }
    }

    /**
     * Continues only when the extraction folder holds at least one entry. listFiles returns null
     * for a missing folder, which counts as empty and sends control back to getZip without force.
     */
    internal fun updateDbProcess(
        s: String?,
        tempPath: String,
        fileName: String,
        folder: String
    ) {
        val dirNew: File = File(tempPath)
        val files = dirNew.listFiles() ?: emptyArray()
        if (files.size >= 1) {
            requireView().findViewById<MTextViewBold>(R.id.tv_preparing_status).text =
                requireActivity().resources.getString(R.string.insert_data)
            // Resets the stored server DB version to "0", which getData sends as its userId part
            // on the next sync.
            MSharePk.putString(
                MApp.applicationContext(),
                AppSchema.getInstance().serverDbVersion,
                "0"
            )
            MApp.getDatabase()!!.getAppDao()
            GlobalScope.launch(Dispatchers.IO) {
                // UpdateDbProcess runs on the IO dispatcher with the extraction folder and a
                // reference back to this fragment.
                UpdateDbProcess(this@WelcomeFragment,dirNew).run()
            }
        } else {
            //**Didn't Find Any Data In Zip Or Zip Contain Array Data **
            getZip(fileName, folder)
        }
    }

    /**
     * Wrapped in runOnUiThread so it can be called from callbacks off the main thread, such as the
     * unzip finish handler, and still touch views.
     */
    internal fun callBack() {
        requireActivity().runOnUiThread {
            // Connects the SignalR hub with the same token getData sends.
            SignalRWebSocket.instance(requireActivity()).connectToHub(
                Utils.getInstance().getuserToken(
                    getMobile(requireActivity()),
                    MApp.getDataParser().appKey
                )
            )
            requireView().findViewById<MTextViewBold>(R.id.tv_preparing_status).text =
                requireActivity().resources.getString(R.string.ready_to_enter)
            requireView().findViewById<LinearLayout>(R.id.pv_lottie_loading).visibility =
                View.GONE


            // With a non-empty intro list the submit card is shown and the user enters through the
            // button; otherwise MainActivity opens at once.
            if (!MApp.getDataParser().introList.isNullOrEmpty())
                isShow(true, requireView().findViewById<CardView>(R.id.cv_waiting_submit))
            else
                startMainActivity()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears fileData when the view goes away.
        fileData = ""
        // Both pending retries are removed here so neither fires after the view is gone.
        mHandler.removeCallbacks(messageRunnable)
        mHandler.removeCallbacks(netMessageRunnable)
    }


    /**
     * getData reads its accessId for the accessID part; it stays a default AccessGroups until
     * reassigned.
     */
    internal var selectedAccess: AccessGroups = AccessGroups()

}
