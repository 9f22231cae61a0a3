/*
 * Exercises MPermission's multi-permission request under Robolectric. The shadow application
 * grants permissions, and PermissionActivity is built from the captured intent. The tests click
 * its dialog buttons and feed answers to onRequestPermissionsResult. Every callback is written to
 * events as a string, so whole sequences can be compared.
 */
package ir.mivaTo.lib.view.Permission

import android.Manifest
import android.content.pm.PackageManager
import ir.mivaTo.lib.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MPermissionTest {
    private val app = RuntimeEnvironment.getApplication()
    private val events = mutableListOf<String>()

    /**
     * Positions are recorded so a test can tell which item of the list an answer belongs to.
     */
    private val callback = object : PermissionCallback {
        override fun onClose() { events.add("close") }
        override fun onFinish() { events.add("finish") }
        override fun onDeny(permission: String, position: Int) { events.add("deny $permission $position") }
        override fun onGuarantee(permission: String, position: Int) { events.add("grant $permission $position") }
    }

    /**
     * Two items in a fixed order: camera at index 0 and microphone at index 1.
     */
    private fun ask() = MPermission.create(app)
        .title("title")
        .permissions(listOf(
            PermissionItem(Manifest.permission.CAMERA, "camera", R.drawable.permission_ic_camera),
            PermissionItem(Manifest.permission.RECORD_AUDIO, "mic", R.drawable.permission_ic_micro_phone)
        ))
        .msg("msg")
        .animStyle(R.style.PermissionAnimFade)
        .checkMutiPermission(callback)

    /**
     * Expects the request to start PermissionActivity and builds it from that same intent. Each
     * built activity is kept in opened so closeAll can close it.
     */
    private fun openRequest(): PermissionActivity {
        ask()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(PermissionActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(PermissionActivity::class.java, intent).setup().also { opened += it }.get()
    }

    private val opened = ArrayList<ActivityController<PermissionActivity>>()

    @After
    fun closeAll() = opened.forEach { it.close() }

    @Test
    fun allGrantedFinishesWithoutAsking() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        ask()

        assertEquals(listOf("finish"), events)
        // With nothing missing, only onFinish fires and no activity is started.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun asksOnlyTheMissingOnesAndReportsEachAnswer() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val activity = openRequest()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btn_lib_permission_grant).performClick()

        val request = shadowOf(activity).lastRequestedPermission
        // Only the ungranted permission is requested. Its reported position, 1, is its index in
        // the original list, not in the request.
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), request.requestedPermissions.toList())
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED))

        // The denial is reported, then finish, and the activity finishes itself.
        assertEquals(listOf("deny ${Manifest.permission.RECORD_AUDIO} 1", "finish"), events)
        assertEquals(true, activity.isFinishing)
    }

    @Test
    fun grantedAnswerAndClose() {
        val activity = openRequest()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btn_lib_permission_grant).performClick()
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED))
        // Results follow the request's order: camera granted at 0, microphone denied at 1, then
        // finish.
        assertEquals(listOf("grant ${Manifest.permission.CAMERA} 0", "deny ${Manifest.permission.RECORD_AUDIO} 1", "finish"), events)

        events.clear()
        openRequest()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btn_lib_permission_close).performClick()
        // Closing the dialog reports only close, with no finish.
        assertEquals(listOf("close"), events)
    }
}
