package org.welvoria.school.view.fragment.content.drawer

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import com.yalantis.ucrop.view.GestureCropImageView
import java.io.File
import android.widget.EditText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.welvoria.school.MainThreadCallbacks
import org.welvoria.school.R
import org.welvoria.school.TestBackend
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.api.ApiService
import org.welvoria.school.mvvm.ui.activity.main.MainActivity
import org.welvoria.school.view.fragment.content.drawer.SignedIn.idleUntil

@RunWith(RobolectricTestRunner::class)
class EditProfileFragmentTest {

    private lateinit var main: MainActivity
    private lateinit var screen: View

    @Before
    fun openFromTheProfile() {
        TestBackend.server
        // On a device Retrofit calls back on the main thread, where the screen's answers run.
        MainThreadCallbacks.on(ApiService.apiInterface)
        main = SignedIn.main()
        SignedIn.profile(main).requireView().findViewById<View>(R.id.ll_edit_btn_container).performClick()
        idleUntil { (main.fragNavController.getCurrentFrag() as? EditProfileFragment)?.view != null }
        screen = main.fragNavController.getCurrentFrag()!!.requireView()
    }

    @After
    fun closeAll() {
        MainThreadCallbacks.off(ApiService.apiInterface)
        crop?.close()
        SignedIn.close()
    }

    private var crop: ActivityController<UCropActivity>? = null

    private fun submit(first: String, last: String) {
        screen.findViewById<EditText>(R.id.et_edit_profile_first_name).setText(first)
        screen.findViewById<EditText>(R.id.et_edit_profile_last_name).setText(last)
        screen.findViewById<View>(R.id.btn_edit_profile_confirm).performClick()
    }

    private fun stored() = runBlocking(Dispatchers.IO) { MApp.database!!.profileDao.getProfile() }!!

    @Test
    fun newNamesAreSavedAndTheScreenGoesBack() {
        submit("Sara", "Ahmadi")
        idleUntil { stored().lname == "Ahmadi" && main.fragNavController.getCurrentFrag() is ProfileFragment }
        assertEquals("Sara", stored().fname)
    }

    @Test
    fun aPickedPhotoOpensTheCropScreenOnIt() {
        // a photo in the phone's gallery; storage and camera granted earlier
        val pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).apply { mkdirs() }
        File(pictures, "me.jpg").outputStream().use { Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(main.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        screen.findViewById<View>(R.id.cv_edit_profile_photo).performClick()
        val gallery = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        gallery.listView.performItemClick(null, 0, 0)
        gallery.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // the crop screen (uCrop, jetified) opens on the photo
        val toCrop = generateSequence { shadowOf(main).nextStartedActivityForResult }
            .first { it.intent.component?.className == UCropActivity::class.java.name }
        assertEquals(File(pictures, "me.jpg").path, toCrop.intent.getParcelableExtra<Uri>(UCrop.EXTRA_INPUT_URI)!!.path)
        val cropping = Robolectric.buildActivity(UCropActivity::class.java, toCrop.intent).setup().also { crop = it }.get()
        assertTrue(cropping.findViewById<View>(R.id.image_view_crop) is GestureCropImageView)
    }

    @Test
    fun anEmptyFirstNameIsRefusedAndNothingIsStored() {
        val before = stored().lname
        submit("", "Rahimi")
        val end = System.currentTimeMillis() + 2_000
        idleUntil { System.currentTimeMillis() > end }
        assertEquals(before, stored().lname)
        assertTrue(main.fragNavController.getCurrentFrag() is EditProfileFragment)
        // the refusal leaves the loading view up, as the screen handles only a success
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.pv_profile).visibility)
    }
}
