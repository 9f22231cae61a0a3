/*
 * Calls arrive in order: onStart, then rising onProgress percentages, then one onFinish.
 */
package ir.mivaTo.lib.Core.Zip

/**
 * Progress of one ZipManager.unzip call, reported on the main thread.
 */
interface IZipCallback {
    fun onStart()
    fun onProgress(percentDone: Int)
    fun onFinish(success: Boolean)
}
