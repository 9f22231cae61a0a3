/*
 * Lets the user change their first name, last name and profile photo, then sends the change to the
 * server and mirrors it locally. The photo flow runs from a permission prompt through the Matisse
 * picker (request 1000) to a UCrop crop. The crop's output file is kept in imageFile and shown in
 * the circle view. On confirm, a null imageFile sends the names alone through editProfileNoImage;
 * otherwise a multipart upload goes through editProfile. On a success status, each path updates
 * the shared companion profile and the profile DAO on the IO dispatcher, posts a LoadAppEvent and
 * calls insertProfileForm. That call sends the full name to a form endpoint and, on answer or
 * failure, refreshes the drawer and fires a back event.
 */
package org.welvoria.school.view.fragment.content.drawer

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.media.ExifInterface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import androidx.cardview.widget.CardView

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jaiselrahman.filepicker.model.MediaFile
import com.yalantis.ucrop.UCrop
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy

import ir.mivaTo.lib.AppSchema
import ir.mivaTo.lib.Utils
import ir.mivaTo.lib.view.CircleImageView
import ir.mivaTo.lib.view.MButton
import ir.mivaTo.lib.view.MEditText
import ir.mivaTo.lib.view.Permission.MPermission
import ir.mivaTo.lib.view.Permission.PermissionCallback
import ir.mivaTo.lib.view.Permission.PermissionItem

import java.io.File

import kotlin.random.Random

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.api.ApiService
import org.welvoria.school.controller.core.BaseFragment
import org.welvoria.school.controller.core.DataParser
import org.welvoria.school.controller.extention.createPicProfileRand
import org.welvoria.school.controller.extention.eventClick
import org.welvoria.school.controller.extention.getFullUrl
import org.welvoria.school.controller.extention.getMobile
import org.welvoria.school.controller.extention.getStatus
import org.welvoria.school.controller.extention.hideLoading
import org.welvoria.school.controller.extention.initSendLogWorker
import org.welvoria.school.controller.extention.loadImage
import org.welvoria.school.controller.extention.setDrawerProfileDetails
import org.welvoria.school.controller.extention.showLoading
import org.welvoria.school.controller.myclasses.MyGlideEngine
import org.welvoria.school.model.LogPosition
import org.welvoria.school.model.LogType
import org.welvoria.school.model.Profile
import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.model.eventBus.LoadAppEvent
import org.welvoria.school.model.eventBus.PushEvent

import org.greenrobot.eventbus.EventBus

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EditProfileFragment : BaseFragment() {
    private var exif: ExifInterface? = null
    /**
     * Set only after a crop result arrives in onActivityResult; whether it is null is the one
     * thing submitEditProfile checks to choose between the image upload and the names-only
     * request.
     */
    private var imageFile: File? = null
    private var selectedUri: Uri? = null

    /**
     * Copied from profile.pic in onViewCreated, with null mapped to "pic"; it is only used there
     * to decide whether the stored picture is loaded into the circle view.
     */
    private var picUrl: String = "pic"

    private val photoPaths = ArrayList<MediaFile>()


    companion object {
        lateinit var profile: Profile
        fun newInstance(profileDetails: Profile): EditProfileFragment {
            val args = Bundle()
            // The profile lives in a companion property, not in the Bundle, so it is shared by
            // every instance; onSaveInstanceState keeps a copy so it can be put back when the
            // process is recreated. Reading it before newInstance has run throws
            // UninitializedPropertyAccessException.
            profile = profileDetails
            val fragment = EditProfileFragment()
            fragment.arguments = args
            return fragment
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.frg_edit_profile, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The companion profile is written as JSON under the key "profile", the same key
        // onViewCreated reads back from savedInstanceState.
        outState.putString("profile", Gson().toJson(profile))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and a null Intent are ignored, so backing out of the picker or the
        // cropper leaves imageFile and the shown photo unchanged.
        if (resultCode == Activity.RESULT_OK)
            if (data != null)

                when (requestCode) {
                    // 1000 is the request code passed to forResult in checkPermission; since the
                    // picker is limited to one item, index 0 is the chosen path, and it goes
                    // straight into cropping.
                    1000 -> {
                        val fileName = Matisse.obtainPathResult(data)[0]
                        cropImage(fileName)
                    }
                    UCrop.REQUEST_CROP -> {
                        // This request code comes from the intent started in cropImage, so the
                        // output URI is the destination file built there.
                        val resultUri = UCrop.getOutput(data!!)

                        // From here on imageFile points at the cropped JPEG, which switches the
                        // next submit to the multipart upload in editProfile.
                        imageFile = File(resultUri?.path)
                        requireView().findViewById<CircleImageView>(R.id.imv_edit_profile).loadImage(
                            requireContext(),
                            resultUri!!.path!!,
                            null,
                            false,
                            {
                                // Once the cropped image is loaded, the placeholder avatar is
                                // hidden so only the new photo shows.
                                requireView().findViewById<ImageView>(
                                    R.id.imv_edit_profile_avatar
                                )?.visibility = ImageView.GONE
                            }
                        )

                    }

                }
    }

    private fun randFileName(): String {
        // nextInt(from, until) excludes the upper bound, so names run from temp43564 up to
        // temp93742892.
        return "temp" + Random.nextInt(43564, 93742893)
    }

    private fun cropImage(filePath: String) {
        val from = File(filePath)
        // The extension, dot included, is cut from the last dot of the path: for
        // /sdcard/DCIM/a.b.png, x points at the final dot and e is ".png". A path with no dot
        // gives x = -1, and substring then throws.
        val x = filePath.lastIndexOf(".")
        val e = from.path.substring(x)
        // replace swaps every occurrence of the file name within the path, so the crop output
        // lands in the source's folder under a random name, e.g. /sdcard/DCIM/temp51234.png.
        val des = from.path.replace(from.name, randFileName() + e)
        var t = File(des)
        if (t.exists())
            t.deleteOnExit()
        t = File(des)
        val sourceUri = Uri.fromFile(from)
        val destinationUri = Uri.fromFile(t)
        val options = UCrop.Options()
        // The result is encoded as JPEG at quality 100 whatever the source type, while the
        // destination name keeps the source extension.
        options.setCompressionQuality(100)
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG)
        options.setFreeStyleCropEnabled(true)
        options.setShowCropGrid(true)
        // The result is capped at 250 by 250 pixels; free-style cropping lets the user pick any
        // aspect ratio within that. The result returns under UCrop.REQUEST_CROP.
        UCrop.of(sourceUri, destinationUri)
            .withMaxResultSize(250, 250)
            .withOptions(options)
            .getIntent(requireActivity()).let { startActivityForResult(it, UCrop.REQUEST_CROP) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A saved JSON copy replaces the companion profile before any field is read below, so
        // after recreation the name fields and picture come from the values saved in
        // onSaveInstanceState.
        savedInstanceState?.getString("profile")?.let {
            profile = Gson().fromJson(it, Profile::class.java)
        }

        // Runs every time the view is created, including after recreation, so one visit can log
        // more than once.
        initSendLogWorker(
            actionType = LogType.Action,
            position = LogPosition.EditProfile,
            detailId = 0
        )

        requireView().findViewById<MEditText>(R.id.et_edit_profile_first_name).apply {
            setText(profile.fname)
        }
        requireView().findViewById<MEditText>(R.id.et_edit_profile_last_name).apply {
            setText(profile.lname)
        }
        picUrl = profile.pic ?: "pic"

        requireView().findViewById<MButton>(R.id.btn_edit_profile_cancel).setOnClickListener {
            // Cancel only asks the host to pop this fragment through the event bus; nothing typed
            // here is sent or stored.
            EventBus.getDefault().post(PushEvent(AppSchema.instance.popFragment))
        }

        requireView().findViewById<MButton>(R.id.btn_edit_profile_confirm).setOnClickListener {
            submitEditProfile()
        }

        // Tapping the photo card starts the chain of permission prompt, picker and cropper that
        // ends in onActivityResult.
        requireView().findViewById<CardView>(R.id.cv_edit_profile_photo).setOnClickListener {
            checkPermission()
        }

        // "pic" marks a profile without a stored picture
        if (picUrl != "pic" && picUrl.isNotEmpty()) {
            // The placeholder is hidden at once and again in the load callback, so it stays hidden
            // whether or not the load finishes.
            requireView().findViewById<ImageView>(
                R.id.imv_edit_profile_avatar
            ).visibility = ImageView.GONE
            requireView().findViewById<CircleImageView>(
                R.id.imv_edit_profile
            ).loadImage(requireContext(), picUrl.createPicProfileRand()) {
                requireView().findViewById<ImageView>(
                    R.id.imv_edit_profile_avatar
                )?.visibility = ImageView.GONE
            }
        }
    }

    private fun submitEditProfile() {

        // Both branches read and trim the two name fields; here it happens directly, and in the
        // image branch editProfile does it.
        if (imageFile == null) {
            val firstNameStr = requireView().findViewById<MEditText>(R.id.et_edit_profile_first_name)
                .text.toString().trim()
            val lastNameStr =
                requireView().findViewById<MEditText>(R.id.et_edit_profile_last_name).text.toString()
                    .trim()
            // Retrofit's enqueue returns at once and on Android delivers callbacks on the main
            // thread afterwards, so showLoading below still runs before any answer can hide the
            // loading view.
            uploadProfileNoImage(firstNameStr, lastNameStr)
            showLoading(
                requireView().findViewById(R.id.pv_profile),
                requireView().findViewById(R.id.anim_loading)
            )
        } else {
            showLoading(
                requireView().findViewById(R.id.pv_profile),
                requireView().findViewById(R.id.anim_loading)
            )
            editProfile()
        }


    }

    private fun editProfile() {
        // The whole cropped file becomes the body of the part, declared as multipart/form-data.
        val imageBody: RequestBody =
            RequestBody.create(
                MediaType.parse("multipart/form-data"), imageFile
            )

        // The form field name comes from AppSchema.instance.avatar, and the file name is the
        // random temp name chosen in cropImage.
        val image = MultipartBody.Part.createFormData(
            AppSchema.instance.avatar,
            imageFile!!.name, imageBody
        )
        val firstNameStr = requireView().findViewById<MEditText>(R.id.et_edit_profile_first_name)
            .text.toString().trim()
        val lastNameStr =
            requireView().findViewById<MEditText>(R.id.et_edit_profile_last_name).text.toString()
                .trim()
        uploadProfile(firstNameStr, lastNameStr, image)
    }


    private fun uploadProfile(
        fName: String,
        lastName: String,
        multipartBody: MultipartBody.Part
    ) {


        try {
            // Each name travels as its own text/plain part; the token is built from the stored
            // mobile number and the app key held by MApp.dataParser.
            val firstName = RequestBody.create(MediaType.parse("text/plain"), fName)
            val family = RequestBody.create(MediaType.parse("text/plain"), lastName)

            ApiService.apiInterface.editProfile(
                Utils.instance.getuserToken(
                    getMobile(MApp.applicationContext()),
                    MApp.dataParser.appKey
                ), firstName, family, multipartBody
            ).enqueue(object : Callback<JsonObject> {
                override fun onResponse(
                    call: Call<JsonObject>,
                    response: Response<JsonObject>
                ) {
                    // A non-success HTTP code is handled the same way as a network failure; a null
                    // body skips all handling.
                    if (response.isSuccessful) {
                        if (response.body() != null)
                            try {
                                // Only a status result equal to AppSchema.instance.one counts as
                                // success; any other result hides the loading view and shows
                                // an error.
                                if (response.body()!!.getStatus().result == AppSchema.instance.one) {


                                    // The new picture URL is read from data.pic when present; an
                                    // empty url keeps the previous profile.pic. A missing data
                                    // object throws, which lands in the catch below.
                                    var url = ""
                                    if (response.body()!!.get("data").asJsonObject.has("pic"))
                                        url = response.body()!!.get("data").asJsonObject.get("pic").asString

                                    // launch only schedules this block, so hideLoading, the toast
                                    // and insertProfileForm below run first. Inside it, the
                                    // profile is changed and written to the DAO on the IO
                                    // dispatcher. The LoadAppEvent with the updated JSON is posted
                                    // back on the main thread only after that write ends.
                                    GlobalScope.launch(Dispatchers.Main) {
                                        withContext(Dispatchers.IO) {
                                            val profileDao = MApp.database!!.profileDao
                                            profile.fname = fName
                                            profile.lname = lastName
                                            if (url.isNotEmpty())
                                                profile.pic = url.getFullUrl()
                                            // fname and lname were just set from non-null strings,
                                            // so the !! calls hold here; a null pic is passed as
                                            // an empty string.
                                            profileDao.updateProfileInfo(profile.fname!!, profile.lname!!, profile.pic ?: "")
                                        }
                                        EventBus.getDefault().post(
                                            LoadAppEvent(
                                                AppSchema.instance.initProfileDetails,
                                                Gson().toJson(profile)
                                            )
                                        )
                                    }

                                    // Hidden here and again when insertProfileForm gets its
                                    // answer, so the loading view may be hidden twice.
                                    hideLoading(
                                        requireView().findViewById(R.id.pv_profile),
                                        requireView().findViewById(R.id.anim_loading)
                                    )

                                    Toast.makeText(
                                        requireContext(),
                                        getString(R.string.send_successfully),
                                        Toast.LENGTH_SHORT
                                    ).show()


                                    // This starts a second request whose answer hides the loading
                                    // view and shows a toast again, then fires the back event.
                                    insertProfileForm(fName, lastName)
                                } else {
                                    showUploadError()
                                }
                            } catch (e: Exception) {
                            }
                    } else {
                        showUploadError()
                    }
                }

                // A network failure hides the loading view and shows an error.
                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    showUploadError()
                }
            })


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same flow as uploadProfile but without a file part, for when no crop has been made since the
     * screen opened.
     */
    private fun uploadProfileNoImage(fName: String, lastName: String) {

        try {

            val firstName = RequestBody.create(MediaType.parse("text/plain"), fName)
            val family = RequestBody.create(MediaType.parse("text/plain"), lastName)

            ApiService.apiInterface.editProfileNoImage(
                Utils.instance.getuserToken(
                    getMobile(MApp.applicationContext()),
                    MApp.dataParser.appKey
                ), firstName, family
            )
                .enqueue(object : Callback<JsonObject> {
                    override fun onResponse(
                        call: Call<JsonObject>,
                        response: Response<JsonObject>
                    ) {
                        if (response.isSuccessful) {
                            if (response.body() != null)
                                try {
                                    // Success means the same status check as the image path;
                                    // profile.pic is left as it was.
                                    if (response.body()!!.getStatus().result == AppSchema.instance.one) {

                                        GlobalScope.launch(Dispatchers.Main) {
                                            withContext(Dispatchers.IO) {
                                                val profileDao = MApp.database!!.profileDao
                                                profile.fname = fName
                                                profile.lname = lastName
                                                // The two-argument DAO call carries only the names,
                                                // matching the unchanged profile.pic.
                                                profileDao.updateProfileInfo(profile.fname!!, profile.lname!!)
                                            }
                                            EventBus.getDefault().post(
                                                LoadAppEvent(
                                                    AppSchema.instance.initProfileDetails,
                                                    Gson().toJson(profile)
                                                )
                                            )
                                        }

                                        hideLoading(
                                            requireView().findViewById(R.id.pv_profile),
                                            requireView().findViewById(R.id.anim_loading)
                                        )

                                        Toast.makeText(
                                            requireContext(),
                                            getString(R.string.send_successfully),
                                            Toast.LENGTH_SHORT
                                        ).show()
                                        // As on the image path, the form update runs after the
                                        // toast, and its answer closes the screen.
                                        insertProfileForm(fName, lastName)
                                    }
                                } catch (e: Exception) {
                                }
                        }

                    }

                    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                        showUploadError()
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showUploadError() {
        // view is null once the fragment's view is destroyed, so a callback arriving after that
        // returns before touching any view.
        val v = view ?: return
        hideLoading(v.findViewById(R.id.pv_profile), v.findViewById(R.id.anim_loading))
        Toast.makeText(requireContext(), getString(R.string.send_error), Toast.LENGTH_SHORT).show()
    }

    /**
     * Asks for storage and camera access in one prompt; only onFinish moves on to the picker, and
     * the other callbacks are empty.
     */
    private fun checkPermission() {
        val permissionItems = ArrayList<PermissionItem>()
        permissionItems.add(
            PermissionItem(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                getString(R.string.select_file_msg),
                R.drawable.permission_ic_storage
            )
        )
        permissionItems.add(
            PermissionItem(
                Manifest.permission.CAMERA,
                getString(R.string.camera_permission_title),
                R.drawable.permission_ic_camera
            )
        )
        MPermission.create(requireActivity())
            .title(getString(R.string.login_permission_title))
            .permissions(permissionItems)
            .msg(getString(R.string.permission_msg))
            .animStyle(R.style.PermissionAnimFade)
            .checkMutiPermission(object : PermissionCallback {
                override fun onClose() {
                }

                override fun onFinish() {
                    // The picker allows one JPEG or PNG image and offers camera capture stored
                    // through the given FileProvider authority. The result comes back under
                    // request code 1000 to onActivityResult.
                    Matisse
                        .from(this@EditProfileFragment)
                        .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                        .originalEnable(true)
                        .countable(false)
                        .maxSelectable(1)
                        .capture(true)
                        .captureStrategy(CaptureStrategy(false, "com.taavonsystem.tvn1124.provider"))
                        .imageEngine(MyGlideEngine())
                        .forResult(1000)
                }

                override fun onDeny(permission: String, position: Int) {
                }

                override fun onGuarantee(permission: String, position: Int) {
                }
            })
    }

    /**
     * Sends the names joined by one space under the key FullName to the form identified by
     * AppSchema.instance.painProfileId; "Ana" and "Lee" give "Ana Lee". Unlike the upload methods,
     * it builds the token with requireActivity and DataParser.instance.
     */
    @Throws(Exception::class)
    fun insertProfileForm(fName: String, lName: String) {

        val formsHashMap = HashMap<String, String>()
        formsHashMap["FullName"] = "$fName $lName"
        ApiService.apiInterface.updateFormData(
            Utils.instance.getuserToken(getMobile(requireActivity()), DataParser.instance.appKey),
            AppSchema.instance.painProfileId,
            formsHashMap
        ).enqueue(object : Callback<JsonObject> {

            // Any HTTP response, whatever its status code or body, counts as done here and shows
            // the success text.
            override fun onResponse(
                call: Call<JsonObject>,
                response: Response<JsonObject>
            ) {
                view?.let {
                    hideLoading(
                        it.findViewById(R.id.pv_profile),
                        it.findViewById(R.id.anim_loading)
                    )
                }
                // The toast is skipped once the fragment is no longer added, and the loading view
                // is hidden only while the view exists.
                if (isAdded)
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.send_successfully),
                        Toast.LENGTH_SHORT
                    ).show()
                // The drawer refresh and the back event through eventClick run in both callbacks,
                // so the screen is left whether the form update succeeded or failed.
                setDrawerProfileDetails()
                val eventModel = TileAdapterModel()
                eventModel.event = AppSchema.instance.back
                eventClick(eventModel)
            }

            // Mirrors onResponse except for the error toast, so a failed form update still closes
            // the screen after the profile itself was saved.
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                view?.let {
                    hideLoading(
                        it.findViewById(R.id.pv_profile),
                        it.findViewById(R.id.anim_loading)
                    )
                }
                if (isAdded)
                    Toast.makeText(requireContext(), getString(R.string.send_error), Toast.LENGTH_SHORT)
                        .show()
                setDrawerProfileDetails()
                val eventModel = TileAdapterModel()
                eventModel.event = AppSchema.instance.back
                eventClick(eventModel)
            }
        })
    }
}
