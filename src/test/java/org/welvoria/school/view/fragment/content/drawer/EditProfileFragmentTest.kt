/*
 * Robolectric tests of the profile edit screen, run against the whole app: each test signs in
 * through SignedIn, opens Profile from the drawer and then its edit button. Each judges the
 * outcome by the profile row in MApp.database and by the fragment fragNavController shows.
 * Retrofit answers are moved to the main thread for each test and moved back in closeAll. The
 * photo test builds uCrop's activity itself from the intent the app started and hands its result
 * back to MainActivity by hand; it needs SelfSetMatrix and openJavaIo for the crop to run under
 * Robolectric.
 */
package org.welvoria.school.view.fragment.content.drawer

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import com.yalantis.ucrop.view.GestureCropImageView
import java.io.File
import java.lang.invoke.MethodHandles
import java.lang.invoke.MethodType
import java.net.URL
import android.widget.EditText
import android.widget.ImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLegacyMatrix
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
import sun.misc.Unsafe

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
        // The click only asks for navigation; the fragment and its view appear after later looper
        // passes, hence the wait before requireView.
        idleUntil { (main.fragNavController.getCurrentFrag() as? EditProfileFragment)?.view != null }
        screen = main.fragNavController.getCurrentFrag()!!.requireView()
    }

    @After
    fun closeAll() {
        MainThreadCallbacks.off(ApiService.apiInterface)
        // Only the photo test sets crop, so it is null elsewhere; it is closed before
        // SignedIn.close tears down the main and welcome screens.
        crop?.close()
        SignedIn.close()
    }

    /**
     * Controller of the UCropActivity built in the photo test, kept in a field so closeAll closes
     * it even when an assertion fails midway.
     */
    private var crop: ActivityController<UCropActivity>? = null

    private fun submit(first: String, last: String) {
        screen.findViewById<EditText>(R.id.et_edit_profile_first_name).setText(first)
        screen.findViewById<EditText>(R.id.et_edit_profile_last_name).setText(last)
        screen.findViewById<View>(R.id.btn_edit_profile_confirm).performClick()
    }

    /**
     * Each call queries the database afresh, so idleUntil conditions see a save as it lands; the
     * trailing !! fails the test at once if no profile row exists.
     */
    private fun stored() = runBlocking(Dispatchers.IO) { MApp.database!!.profileDao.getProfile() }!!

    @Test
    fun newNamesAreSavedAndTheScreenGoesBack() {
        submit("Sara", "Ahmadi")
        // Saving and the return to ProfileFragment are awaited together, as either can come first.
        idleUntil { stored().lname == "Ahmadi" && main.fragNavController.getCurrentFrag() is ProfileFragment }
        assertEquals("Sara", stored().fname)
    }

    @Test
    @Config(shadows = [SelfSetMatrix::class])
    fun aPickedPhotoIsCroppedUploadedAndShownOnTheProfile() {
        // a photo in the phone's gallery; storage and camera granted earlier
        val pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).apply { mkdirs() }
        File(pictures, "me.jpg").outputStream().use { Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(main.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        screen.findViewById<View>(R.id.cv_edit_profile_photo).performClick()
        // The photo click shows a chooser dialog; its first list item is chosen before the
        // positive button, and the idle runs what that click posts.
        val gallery = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        gallery.listView.performItemClick(null, 0, 0)
        gallery.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // the crop screen (uCrop, jetified) opens on the photo; its "crop" action crops it
        val toCrop = generateSequence { shadowOf(main).nextStartedActivityForResult }
            .first { it.intent.component?.className == UCropActivity::class.java.name }
        // toCrop is the first intent started for result whose component is UCropActivity:
        // generateSequence takes and drops the earlier ones, and first throws
        // NoSuchElementException once none is left. The crop must read the gallery file itself.
        assertEquals(File(pictures, "me.jpg").path, toCrop.intent.getParcelableExtra<Uri>(UCrop.EXTRA_INPUT_URI)!!.path)
        // Must come before buildActivity, since the crop screen loads its image during setup.
        openJavaIo()
        val cropping = Robolectric.buildActivity(UCropActivity::class.java, toCrop.intent).setup().also { crop = it }.get()
        // The bitmap and the crop menu item are ready only after later looper passes, so both are
        // awaited before the click.
        idleUntil { cropping.findViewById<GestureCropImageView>(R.id.image_view_crop).drawable != null && cropping.findViewById<View?>(R.id.menu_crop) != null }
        cropping.findViewById<View>(R.id.menu_crop).performClick()
        idleUntil { cropping.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(cropping).resultCode)
        val cropped = File(UCrop.getOutput(shadowOf(cropping).resultIntent)!!.path!!)
        // receiveResult finds the request code under which toCrop's intent was started and
        // delivers RESULT_OK with uCrop's result intent to MainActivity, as if the crop had
        // returned.
        shadowOf(main).receiveResult(toCrop.intent, Activity.RESULT_OK, shadowOf(cropping).resultIntent)

        // saved with new names, the cropped photo is uploaded and the profile shows it
        submit("Sara", "Ahmadi")
        idleUntil { stored().pic.orEmpty().isNotEmpty() && main.fragNavController.getCurrentFrag() is ProfileFragment }
        // Fetching the stored picture URL must give exactly the cropped file's bytes, so the
        // upload sent the crop output unchanged.
        assertArrayEquals(cropped.readBytes(), URL(stored().pic).readBytes())
        val profile = main.fragNavController.getCurrentFrag()!!.requireView()
        // the placeholder avatar goes once the picture is loaded
        idleUntil { profile.findViewById<View>(R.id.imv_profile_avatar).visibility == View.GONE }
        assertNotNull(profile.findViewById<ImageView>(R.id.imv_profile_pic).drawable)
    }

    /**
     * Opens java.io to this JVM's classes as `--add-opens java.base/java.io=ALL-UNNAMED` would: Robolectric's
     * FileDescriptor interceptor, which ParcelFileDescriptor.close reaches from uCrop's image loading, reads the
     * private FileDescriptor.fd. Not in surefire's argLine, where it changed how PdfRenderer fails in another class.
     */
    private fun openJavaIo() {
        // theUnsafe is read reflectively, then used to read the static IMPL_LOOKUP field by base
        // and offset, which needs no access check on that field.
        val unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as Unsafe
        val field = MethodHandles.Lookup::class.java.getDeclaredField("IMPL_LOOKUP")
        val lookup = unsafe.getObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field)) as MethodHandles.Lookup
        // IMPL_LOOKUP can reach the non-public Module.implAddOpensToAllUnnamed; Object's module is
        // java.base, so java.io is opened to every unnamed module for the rest of the run.
        lookup.findVirtual(Module::class.java, "implAddOpensToAllUnnamed", MethodType.methodType(Void.TYPE, String::class.java))
            .invokeWithArguments(Any::class.java.module, "java.io")
    }

    @Test
    fun anEmptyFirstNameIsRefusedAndNothingIsStored() {
        val before = stored().lname
        submit("", "Rahimi")
        val end = System.currentTimeMillis() + 2_000
        // With no success to wait for, the loop runs about 2 s of wall time, each pass moving the
        // looper clock 100 ms, so a save, had one started, has time to land.
        idleUntil { System.currentTimeMillis() > end }
        assertEquals(before, stored().lname)
        assertTrue(main.fragNavController.getCurrentFrag() is EditProfileFragment)
        // the refusal leaves the loading view up, as the screen handles only a success
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.pv_profile).visibility)
    }
}

/**
 * Robolectric's (legacy graphics) Matrix.set(m) clears the matrix before copying m, so m.set(m) leaves the identity,
 * where a device changes nothing; uCrop's TransformImageView calls setImageMatrix(mCurrentImageMatrix), which does
 * just that, so its crop read an identity matrix ("x + width must be <= bitmap.width()").
 */
@Implements(value = Matrix::class, isInAndroidSdk = false)
class SelfSetMatrix : ShadowLegacyMatrix() {
    @Implementation
    override fun set(src: Matrix?) {
        // Shadow.extract gives src's shadow, which is this one only when src is the matrix being
        // set; then nothing is done and its values stay. A null src or any other matrix goes to
        // the legacy copy.
        if (src == null || Shadow.extract<Any>(src) !== this) super.set(src)
    }
}
