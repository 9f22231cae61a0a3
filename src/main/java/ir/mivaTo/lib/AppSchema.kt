/*
 * A single shared AppSchema instance holds app-wide state and constants that other classes read
 * and write directly. It keeps adapter and slider maps keyed by position or id, references to a
 * Context and a WebView, and many string keys naming item types, commands and server query
 * fragments. Its file helpers build paths by joining the external storage root with the folder
 * constants declared near the end of the class. Its image helpers decode a file in two passes to
 * shrink it, then turn or mirror a bitmap to match an EXIF orientation value.
 */
package ir.mivaTo.lib

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.os.Environment
import android.webkit.WebView

import androidx.lifecycle.MutableLiveData

import ir.mivaTo.lib.Model.NameValue
import ir.mivaTo.lib.view.Banner.BannerView
import ir.mivaTo.lib.view.MViewPager

import java.io.File

class AppSchema {
    companion object {
        /**
         * Created as soon as the companion initializes, so getInstance normally returns this
         * object; it is nullable only so getInstance can build a fresh one if it is ever cleared.
         */
        private var ourInstance:AppSchema? = AppSchema()
        fun getInstance():AppSchema {
            if (ourInstance==null) ourInstance= AppSchema()
            return ourInstance as AppSchema
        }
        /**
         * The JvmName annotation lets Java callers reach the same singleton through a getter named
         * instance().
         */
        @get:JvmName("instance") val instance: AppSchema get() = getInstance()
    }
    var pager:MViewPager?= null
    val statusSubmit = 0

    /**
     * These maps are keyed by an Int supplied by callers and store Any, so readers must cast
     * values back to the type the writer stored.
     */
    var rollAdapter = HashMap<Int,Any>()
    var rollAdapterData = HashMap<Int,Any>()
    var rollAdapterAnswered = HashMap<Int,Boolean>()

    /**
     * Observers are told of a change only when a map is set or posted, not when the held HashMap
     * is changed in place.
     */
    val liveSimpleAdapters = MutableLiveData<HashMap<Int,Any>>()
    val dropDownList = HashMap<Int,Any>()


    var middleSlider: MutableMap<String,BannerView?> = HashMap()

    var sliderTiles: MutableMap<String, List<Any>?> = HashMap()

    /**
     * Two-level map: the outer key selects a group and the inner key selects a list within it.
     */
    var dataContainer: MutableMap<String, MutableMap<String, List<Any>?>> = HashMap()

    var voteResult: MutableMap<String, List<Any>?> = HashMap()


    var formFields = ArrayList<String>()

    var activityContext:Context? = null
    var contentWebView: WebView? = null

    var startSplashActivity = "splash"


    /**
     * The folder constant must start and end with a slash because the parts are joined with no
     * separator; with name "update" this gives the storage root followed by
     * "/.saman/Version/update.apk".
     */
    fun getDownloadAppFolderPath(name:String):File{
        return File(Environment.getExternalStorageDirectory().toString() + versionAppFolder + name + ".apk")
    }
    /**
     * Unlike the app path, no extension is added here, so name must carry its own.
     */
    fun getDownloadDocFolderPath(name:String): File{
        return File(Environment.getExternalStorageDirectory().toString() + downloadDoc + name)
    }
    fun getDownloadImageFolderPath(name: String): File{
        return File(Environment.getExternalStorageDirectory().toString() + convertImage + name)
    }

    /**
     * These overloads return the folder itself; File drops the trailing slash when it normalizes
     * the path.
     */
    fun getDownloadAppFolderPath():File{
        return File(Environment.getExternalStorageDirectory().toString() + versionAppFolder )
    }
    fun getDownloadDocFolderPath(): File{
        return File(Environment.getExternalStorageDirectory().toString() + downloadDoc)
    }
    fun getDownloadImageFolderPath(): File{
        return File(Environment.getExternalStorageDirectory().toString() + convertImage)
    }


    /**
     * Calculates the sample size needed to decode an image close to the requested size
     */
    private fun calculateInSampleSize(options : BitmapFactory.Options, reqWidth : Int, reqHeight : Int): Int {
        // Raw height and width of image
        val height = options.outHeight
        // outHeight and outWidth are only filled after a bounds-only decode, so this must run
        // after that pass.
        val width = options.outWidth
        var inSampleSize = 1

        // When the image already fits in both dimensions, the sample size stays 1 and the image is
        // decoded at full size.
        if (height > reqHeight || width > reqWidth) {
            // Calculate ratios
            val heightRatio = Math.round(height.toFloat() / reqHeight.toFloat())
            // Example: a 4000x3000 image with a 1000x1000 request gives widthRatio 4 and
            // heightRatio 3, and the smaller value, 3, is picked so neither side drops below the
            // request.
            val widthRatio = Math.round(width.toFloat() / reqWidth.toFloat())

            // Use the smaller of the two ratios
            inSampleSize = if (heightRatio < widthRatio) heightRatio else widthRatio
        }
        return inSampleSize
    }

    /**
     * Decodes the image at [path], downsampled to roughly [width] x [height]
     */
    fun getSmallBitMap(path : String, width : Int, height : Int): Bitmap {
        // First pass: with inJustDecodeBounds set, decodeFile reads only the dimensions into
        // options and allocates no pixels.
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        options.inSampleSize = calculateInSampleSize(options, width, height)
        // This flag must be cleared, or the second decode would again return only bounds and no
        // bitmap.
        options.inJustDecodeBounds = false
        val sourceBitmap = BitmapFactory.decodeFile(path, options)
        return sourceBitmap
    }


    /**
     * EXIF orientation values map to a Matrix. ORIENTATION_NORMAL and any unrecognized value
     * return the same bitmap untouched and not recycled.
     */
    fun rotateBitmap(bitmap: Bitmap, orientation: Int): Bitmap? {
        val matrix = Matrix()
        when (orientation) {
            ExifInterface.ORIENTATION_NORMAL -> return bitmap
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.setScale(-1F, 1F)
            ExifInterface.ORIENTATION_ROTATE_180 -> matrix.setRotate(180F)
            // setRotate replaces the matrix and postScale is applied after it, so the image is
            // rotated first and then mirrored across the vertical axis.
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> {
                matrix.setRotate(180F)
                matrix.postScale(-1F, 1F)
            }
            ExifInterface.ORIENTATION_TRANSPOSE -> {
                matrix.setRotate(90F)
                matrix.postScale(-1F, 1F)
            }
            ExifInterface.ORIENTATION_ROTATE_90 -> matrix.setRotate(90F)
            ExifInterface.ORIENTATION_TRANSVERSE -> {
                matrix.setRotate(-90F)
                matrix.postScale(-1F, 1F)
            }
            ExifInterface.ORIENTATION_ROTATE_270 -> matrix.setRotate(-90F)
            else -> return bitmap
        }
        // On success the input bitmap is recycled, so callers must use only the returned bitmap.
        // If createBitmap throws an Exception, null is returned and the input is not recycled.
        try {
            val bmRotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            bitmap.recycle()
            return bmRotated
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

    }
    /**
     * These are relative font paths; they are plain vars, so changing them affects every later
     * reader.
     */
    var fontPath = "Fonts/sh_normal.ttf"
    var fontPathBold = "Fonts/sh_bold.ttf"
    var fontPathDN = "Fonts/IRANSansDN.ttf"
    var fontPathDNBold = "Fonts/IRANSansDN_Bold.ttf"
    var fontPathSans = "Fonts/IRANSansWeb_Light.ttf"
    var fontPathSansBold = "Fonts/IRANSans_Bold.ttf"

    /**
     * Both stay 0.0 until a caller stores the real screen size.
     */
    var displayHeight = 0.0
    var displayWidth = 0.0

    var insertTileFilesToDB = false
    var statusBarHeight = 0
    /**
     * String tags for item and action types; most are vars, so the values seen by readers depend
     * on whether anyone reassigned them.
     */
    var reservation = "Reservation"
    var toast = "Toast"
    var simple = "Simple"
    var shortcut = "Shortcut"
    var exlink = "ExLink"
    var link = "Link"
    var gallery = "Gallery"
    var autotype = "AutoType"
    var html = "Html"
    var file = "File"
    var stream = "Stream"
    var profile = "Profile"
    var fragment = "Fragment"
    var dial = "Dial"
    var extension = "Extension"
    var buy = "Buy"
    var back = "Back"
    var question = "Question"
    var practice = "Practice"
    var onlineExam = "OnlineExams"
    var menu = "Menu"
    var slider  = "Slider"
    var feedBack = "Feedback"
    var QRCode = "QRCode"
    var message = "Message"
    var forum = "Forum"
    var disabled = "Disabled"
    var scrollHorizontal = "ScrollHorizontal"
    var scrollVertical = "ScrollVertical"
    var loginStep = "LoginStep"
    var simpleLive = "SimpleLive"
    var request = "Request"
    var painSendRequest = "PainSendRequest"
    var upload = "Upload"
    var pdfFile = "Pdf"
    var imageFile = "Image"
    var picFile = "Pic"
    var countDown = "CountDown"
    var editProfile =  "EditProfile"
    val template = "Template"
    val exFile = "ExFile"
    val formBuilder = "FormBuilder"
    val formElement = "FormElement"
    val rouletteEvent = "Roulette"
    val dropDown = "DropDown"
    val liveSimple = "LiveSimple"
    var rate = "Rate"
    var liveRate = "LiveRate"
    var showFavorites = "Favs"
    var showBookmarks = "BookMark"
    var home = "Home"
    var exit = "Exit"
    var invitation = "Invitation"
    var bmiFragment = "BmiFragment"
    var bmrFragment = "BmrFragment"
    var programFragment = "ProgramFragment"
    var managementFragment = "ManagementFragment"
    var consultationFragment = "ConsultationFragment"
    var studentProfileFragment = "StudentProfileFragment"

    /**
     * Negative status codes sit apart from the positive ones below, where 1 means new user, 2
     * existing user and 3 code.
     */
    val userExistError = -21
    var currentExamPosition = 0
    var examType = 0
    var currentPosition = 0
    var lastParentId = 0
    var prevPosition = 0

    val appId = "YOUR_APP_ID"
    val statusError = -1
    val statusNewUser = 1
    val statusExistUser = 2
    val statusCode = 3
    var painProfileId = 0
    var userProfile: Any? = null
    var appUpdate: Any? = null
    var bmiInserted = false
    var databaseUpdateNeeded = false

    var webPages = 0
    val activeCode = "active_code"
    val mobileNumber = "mobileNumber"

    var waitingDialog: Any? = null



    val one = 1
    val minusOne = -1
    val commentPage = "commentPage"

    var homeSwipeRefresher: Any? = null

    var indexHome = 0

    var indexMenu = 0

    var indexSplash = 0
    /**
     * Ten entries; "10000000000001" occurs twice, so a value lookup finds only its first position.
     */
    val msgNumber = arrayListOf("10000000000001","200000001","5000000001","100000002","30000001",
        "30000000000002","5000000003","10000000000001","10000004","10000000000005")

    val hasLogin: String = "hasLogin"

    val childId: String = "childId"

    var homeId = "0"
    var score = "0"
    var videoExtension = ".mp4"

    var videoPlayer = "videoPlayer"
    var videoFromWebView = "videoFromWebView"
    var videoFromSignalR = "videoFromSignalR"
    var audioFromWebView = "audioFromWebView"
    var audioExtension = "audio"
    var pdfExtension = "application/pdf"
    var videosExtension = "video"
    var imageExtention = "image"
    var formExtension = "form"


    var pageHistoryLastIndex = 0

    var loadingHomeData = false


    var serverDbVersion = "dbversion"

    /**
     * This is the only folder constant declared as var, so reassigning it moves every path built
     * by the app-folder helpers.
     */
    var versionAppFolder = "/.saman/Version/"
    val convertImage = "/.saman/Image/"
    val downloadDoc = "/.saman/Doc/"
    val avatar = "file"

    var drawer = "drawer"
    var type: String = "type"
    var notification = ""

    var refCode: String = "refcode"

    var drawerFeedback = "feedback"
    var content = "content"
    var remain = "remain"

    var home_bg = "home_bg"
    var tileId = "tileId"

    var hideAppBar = "hideAppBar"
    var showAppBar = "showAppBar"
    var progressDialog = "progressDialog"
    var refreshDesign = "refreshDesign"

    /**
     * Query fragments ending in "=" expect a value appended directly; for example, sync plus "12"
     * gives "sync&DbVersion=12", and nothing here encodes the appended value.
     */
    var getData = "new_get_data_2"
    var newgetData = "new_get_data_3"
    var getHtmlText = "get_html&TileId="

    var sync = "sync&DbVersion="
    var newSync = "new_sync_3&DbVersion="

    var setFireBaseId = "set_firebaseid&firebaseid="
    var register = "newservice/submitcode_2"

    var setLog = "content_studied&id="
    var setBookmark = "set_bookmark&bookmarkId="

    var qrCodeExtenstion = "qrCodeExtenstion"


    var feedbackUrl = "add_feedback&text="

    var recerate = "recerate"

    var clickDisable = false


    var name: String = "name"
    var family: String = "family"
    var birthDate: String = "birthDate"

    var orientation = "Orientation"
    var portrait = "portrait"
    var fileName = "FileName"
    var setLike = "set_like&id="
    var databaseName = "classpluss"


    var searchClose = "searchClose"




    var passCode = "passCode"
    var passEnable = "passEnable"

    var epubExtension = "application/epub+zip"
    var epubFile = ""
    var toolbarBackground = ""

    /*******************Template-Service******************/
    val templateId= "templateId"
    val templateApiLink= "apiLink"
    val templateMethod= "method"
    val templateScrollMode= "scrollMode"

    /*******************Template-Service******************/

    var themeBackground = ""
    var showBookIcon: String = "showBookIcon"
    var hideBookIcon = "hideBookIcon"

    var popFragment = "popFragment"


    var pageChange = "pageChange"

    var onBackPress = "onBackPress"

    var showWifiSetting = "wifiSetting"
    var showMobileSetting = "mobileSetting"


    var mobile = ""
    /**
     * Held as a String starting at "0", so it can be appended directly to the sync fragments.
     */
    var dbVersion: String = "0"


    var closeApp = "closeApp"
    var reloadPage = "reloadPage"
    var reloadData = "reloadData"
    var checkUpgrade = "checkUpgrade"
    var getZip = "getZip"
    var showMessage = "showMessage"

    var setLoginTimer = "setLoginTimer"



    var loadAppNetProblem: String = "loadAppNetProblem"

    var disableSwipeRefresher: String = "disableSwipeRefresher"

    var closeForm = "closeForm"

    var initProfileDetails = "initProfileDetails"



    var forceLogOut = "forceLogOut"
    var openPdfIntent = "openPdfIntent"

    var getZipData = "getZipData"
    var zipFileName = ""
    var zipFolderName = ""
    var headerTitle = ""

    /**
     * Maps a service key to its TemplateServiceStatus; the adapter list and result maps alongside
     * it are filled by callers.
     */
    var dynamicWebServices    = HashMap<String, TemplateServiceStatus>()
    var dynamicApiAdapters    = java.util.ArrayList<NameValue>()
    var templateAdapterResult = HashMap<Int, String>()
    var templateReferenceData = HashMap<String, String>()
    var formBuilderData = ""


    /**
     * Inside this function, convertImage names the property of the same name, so it returns the
     * same folder as getDownloadImageFolderPath().
     */
    fun convertImage(): File{
        return File(Environment.getExternalStorageDirectory().toString() + convertImage)
    }

    var painAndGainDatabaseName = "PainAndGainDB"

    /**
     * Remembers a position for each slider, keyed by an Int id chosen by callers.
     */
    var sliderPositionHistory = HashMap<Int,Int>()
    var getZipDataStatus = HashMap<String,String>()
}
