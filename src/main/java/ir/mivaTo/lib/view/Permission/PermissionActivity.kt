/*
 * Reads the items and the indices of the missing ones from serializable extras and shows a dialog
 * that cannot be cancelled, listing only the missing items. The grant button asks Android for
 * those permissions under REQUEST_CODE. The callback comes from the static pendingCallback, and
 * every way out runs done, which clears that slot only while it still holds this activity's
 * callback. The requested flag is saved with the instance state, so a recreated activity shows the
 * dialog again only if grant had not been tapped.
 */
package ir.mivaTo.lib.view.Permission

import android.app.Activity
import android.app.Dialog
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat

import ir.mivaTo.lib.R

/**
 * Shows the request of MPermission and asks Android for the permissions not yet granted; the
 * answers go to MPermission's callback, then the activity closes.
 */
class PermissionActivity : Activity() {

    private var callback: PermissionCallback? = null
    private var items: List<PermissionItem> = emptyList()
    private var missing: List<Int> = emptyList()
    private var dialog: Dialog? = null
    private var requested = false

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once at creation; if the static slot is empty by now, the check below closes the
        // activity without calling anyone.
        callback = pendingCallback
        items = intent.getSerializableExtra(EXTRA_ITEMS) as? ArrayList<PermissionItem> ?: arrayListOf()
        missing = intent.getSerializableExtra(EXTRA_MISSING) as? ArrayList<Int> ?: arrayListOf()
        // Nothing to ask, or no one to tell, so the activity closes without any callback.
        if (callback == null || missing.isEmpty()) {
            finish()
            return
        }
        // Before grant is tapped, a recreated activity builds the dialog again, since onDestroy
        // dismissed the old one; after grant, it only waits for the result.
        requested = savedInstanceState?.getBoolean(STATE_REQUESTED) ?: false
        if (!requested) showRequest()
    }

    private fun showRequest() {
        val view = LayoutInflater.from(this).inflate(R.layout.lib_permission_dialog, null)
        view.findViewById<TextView>(R.id.tv_lib_permission_title).text = intent.getStringExtra(EXTRA_TITLE)
        view.findViewById<TextView>(R.id.tv_lib_permission_msg).text = intent.getStringExtra(EXTRA_MSG)
        val list = view.findViewById<LinearLayout>(R.id.ll_lib_permission_items)
        // Rows follow the order of missing, and each index points back into items.
        for (index in missing) {
            val row = LayoutInflater.from(this).inflate(R.layout.lib_permission_item, list, false)
            row.findViewById<ImageView>(R.id.imv_lib_permission_icon).setImageResource(items[index].permissionIconRes)
            row.findViewById<TextView>(R.id.tv_lib_permission_name).text = items[index].permissionName
            list.addView(row)
        }
        val request = Dialog(this)
        request.requestWindowFeature(Window.FEATURE_NO_TITLE)
        request.setContentView(view)
        request.setCancelable(false)
        val animStyle = intent.getIntExtra(EXTRA_ANIM_STYLE, 0)
        if (animStyle != 0) request.window?.setWindowAnimations(animStyle)
        view.findViewById<View>(R.id.btn_lib_permission_close).setOnClickListener {
            request.dismiss()
            close()
        }
        view.findViewById<View>(R.id.btn_lib_permission_grant).setOnClickListener {
            request.dismiss()
            requested = true
            // The permissions are asked in missing order, so index i of the result maps back to
            // missing[i].
            ActivityCompat.requestPermissions(this, missing.map { items[it].permission }.toTypedArray(), REQUEST_CODE)
        }
        dialog = request
        request.show()
    }

    private fun close() {
        callback?.onClose()
        done()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != REQUEST_CODE) return
        // an empty answer means the request was interrupted
        if (grantResults.isEmpty()) {
            close()
            return
        }
        permissions.forEachIndexed { i, permission ->
            val position = missing.getOrElse(i) { i }
            // A missing grant entry counts as a denial.
            if (grantResults.getOrNull(i) == PackageManager.PERMISSION_GRANTED) callback?.onGuarantee(permission, position)
            else callback?.onDeny(permission, position)
        }
        // done follows at once and drops the callback, so no later result can reach it.
        callback?.onFinish()
        done()
    }

    private fun done() {
        // Identity check: a newer request may have replaced pendingCallback, and clearing that
        // would leave its activity without a callback.
        if (pendingCallback === callback) pendingCallback = null
        callback = null
        finish()
        // Disables the exit animation of this activity.
        overridePendingTransition(0, 0)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(STATE_REQUESTED, requested)
    }

    override fun onDestroy() {
        // Closes a dialog that is still showing, so its window does not outlive the activity.
        dialog?.dismiss()
        super.onDestroy()
    }

    companion object {
        internal var pendingCallback: PermissionCallback? = null
        internal const val EXTRA_TITLE = "permission_title"
        internal const val EXTRA_MSG = "permission_msg"
        internal const val EXTRA_ANIM_STYLE = "permission_anim_style"
        internal const val EXTRA_ITEMS = "permission_items"
        internal const val EXTRA_MISSING = "permission_missing"
        private const val REQUEST_CODE = 4301
        private const val STATE_REQUESTED = "permission_requested"
    }
}
