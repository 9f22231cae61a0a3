/*
 * Subclasses DialogSelectedFile with its own callback interface, which adds no members, so it
 * behaves identically.
 */
package ir.mivaTo.lib.Core.FileUtils

import android.app.Activity

/**
 * The attach sheet of the feedback page; it works as DialogSelectedFile.
 */
class FeedBackDialogSelectedFile(activity: Activity?, intentFile: FeedBackDialogSelectedFile.IntentFile) :
    DialogSelectedFile(activity, intentFile) {

    interface IntentFile : DialogSelectedFile.IntentFile
}
