/*
 * Builds a permission request and decides whether any UI is needed. The builder collects settings;
 * checkMutiPermission checks each item against the granted permissions and either reports finish
 * at once or passes the settings to PermissionActivity as intent extras. A callback cannot travel
 * in an intent, so it is parked in PermissionActivity.pendingCallback, which is set before the
 * activity starts.
 */
package ir.mivaTo.lib.view.Permission

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

/**
 * Runtime permissions with an explanation first: permissions already granted are not asked
 * again; for the rest PermissionActivity shows title, message and the items, then asks Android.
 */
class MPermission private constructor() {

    class Builder internal constructor(private val context: Context?) {
        private var title: String? = null
        private var msg: String? = null
        private var animStyle = 0
        private var permissions: List<PermissionItem> = emptyList()

        fun title(title: String?): Builder {
            this.title = title
            return this
        }

        fun msg(msg: String?): Builder {
            this.msg = msg
            return this
        }

        fun animStyle(animStyle: Int): Builder {
            this.animStyle = animStyle
            return this
        }

        fun permissions(permissions: List<PermissionItem?>): Builder {
            // Null entries are dropped here, so every position later reported counts only the
            // non-null items.
            this.permissions = permissions.filterNotNull()
            return this
        }

        fun checkMutiPermission(callback: PermissionCallback) {
            // With a null context the call returns at once and the callback is never called.
            val context = context ?: return
            // Example: items [camera, storage, mic] with only storage granted give missing [0, 2].
            val missing = ArrayList<Int>()
            permissions.forEachIndexed { index, item ->
                if (ContextCompat.checkSelfPermission(context, item.permission) != PackageManager.PERMISSION_GRANTED)
                    missing.add(index)
            }
            if (missing.isEmpty()) {
                callback.onFinish()
                return
            }
            PermissionActivity.pendingCallback = callback
            val intent = Intent(context, PermissionActivity::class.java)
                .putExtra(PermissionActivity.EXTRA_TITLE, title)
                .putExtra(PermissionActivity.EXTRA_MSG, msg)
                .putExtra(PermissionActivity.EXTRA_ANIM_STYLE, animStyle)
                .putExtra(PermissionActivity.EXTRA_ITEMS, ArrayList(permissions))
                .putExtra(PermissionActivity.EXTRA_MISSING, missing)
            // Starting an activity from a context that is not an activity needs a new task.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    companion object {
        fun create(context: Context?): Builder = Builder(context)
    }
}
