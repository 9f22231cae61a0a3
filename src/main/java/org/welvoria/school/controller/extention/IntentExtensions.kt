/*
 * Starts system screens and other apps from any context: the dialer, the browser, the share sheet,
 * the package installer and network settings. Every start goes through startNewTask, which adds
 * FLAG_ACTIVITY_NEW_TASK because an application context, as used by several callers here, has no
 * task of its own.
 */
package org.welvoria.school.controller.extention

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

import androidx.core.content.FileProvider

import java.io.File

import org.welvoria.school.controller.MApp

private fun Context.startNewTask(intent: Intent) {
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}

fun Context.openDialer(number: String?) {
    // A null number opens the dialer with an empty "tel:" address.
    startNewTask(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${number.orEmpty()}")))
}

@JvmName("openDialerOf")
fun openDialer(context: Context, number: String?) = context.openDialer(number)

/**
 * Opens the address in Chrome when it is installed, otherwise in any browser.
 */
fun openUrlInChrome(context: Context, url: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    // Pinning the package makes the start throw ActivityNotFoundException when Chrome is absent.
    // The catch then clears it so any browser can take the plain VIEW intent.
    intent.setPackage("com.android.chrome")
    try {
        context.startNewTask(intent)
    } catch (e: ActivityNotFoundException) {
        intent.setPackage(null)
        context.startNewTask(intent)
    }
}

fun Context.shareLink(text: String) {
    val intent = Intent(Intent.ACTION_SEND)
    intent.type = "text/plain"
    intent.putExtra(Intent.EXTRA_TEXT, text)
    startNewTask(Intent.createChooser(intent, null))
}

@JvmName("shareLinkOf")
fun shareLink(context: Context, text: String) = context.shareLink(text)

fun shareImage(context: Context, text: String, uri: Uri) {
    val intent = Intent(Intent.ACTION_SEND)
    intent.type = "image/*"
    intent.putExtra(Intent.EXTRA_TEXT, text)
    intent.putExtra(Intent.EXTRA_STREAM, uri)
    // The read grant lets the receiving app open the content uri in EXTRA_STREAM.
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    context.startNewTask(Intent.createChooser(intent, null))
}

/**
 * Hands the downloaded package to the system installer, through the app's file provider
 * ("<package>.provider", the authority the app's callers name).
 */
fun installApk(path: String, context: Context = MApp.applicationContext()) {
    // The authority is the package name plus ".provider", for example "org.example.provider".
    // getUriForFile throws for a path outside the provider's configured folders.
    val uri = FileProvider.getUriForFile(context, context.packageName + ".provider", File(path))
    val intent = Intent(Intent.ACTION_VIEW)
    intent.setDataAndType(uri, "application/vnd.android.package-archive")
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    context.startNewTask(intent)
}

fun openWifiSetting() {
    MApp.applicationContext().startNewTask(Intent(Settings.ACTION_WIFI_SETTINGS))
}

fun openMobileDataSetting() {
    MApp.applicationContext().startNewTask(Intent(Settings.ACTION_DATA_ROAMING_SETTINGS))
}
