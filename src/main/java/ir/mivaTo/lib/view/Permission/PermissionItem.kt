package ir.mivaTo.lib.view.Permission

import androidx.annotation.DrawableRes
import java.io.Serializable

/**
 * One permission to ask for, with the name and icon shown in the request.
 */
class PermissionItem(
    val permission: String,
    val permissionName: String,
    @DrawableRes val permissionIconRes: Int
) : Serializable
