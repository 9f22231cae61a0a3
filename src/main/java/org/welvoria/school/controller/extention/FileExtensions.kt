/*
 * Downloads and opens files attached to tiles and web pages, and loads Lottie animations and
 * images from the server. The public entry points pick a target folder and file kind, then ask for
 * storage permission through Dexter. They then hand over to downloadTileFile, which reuses a
 * non-empty local copy or downloads with PRDownloader, then posts the file to the main screen
 * through openTileFile. loadJsonFileFromUrl follows the same reuse-or-download pattern with its
 * own cache folder. A file whose download fails is deleted, so a later call does not take a
 * partial copy for a finished one.
 */
package org.welvoria.school.controller.extention

import android.Manifest
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.downloader.Error
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.gson.Gson
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener

import ir.mivaTo.lib.AppSchema

import java.io.File
import java.io.FileInputStream

import org.greenrobot.eventbus.EventBus
import org.welvoria.school.controller.MApp
import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.model.eventBus.Event
import org.welvoria.school.model.eventDataModels.FileEventData

/**
 * Asks for the storage permission, then [onGranted]; a refusal only shows a toast.
 */
private fun withStoragePermission(context: Context, onGranted: () -> Unit) {
    // Only WRITE_EXTERNAL_STORAGE is asked for, and the granted callback runs onGranted directly
    // from the listener.
    Dexter.withContext(context)
        .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        .withListener(object : PermissionListener {
            override fun onPermissionGranted(response: PermissionGrantedResponse?) = onGranted()

            override fun onPermissionDenied(response: PermissionDeniedResponse?) {
                Toast.makeText(context, "دسترسی به حافظه داده نشد", Toast.LENGTH_LONG).show()
            }

            override fun onPermissionRationaleShouldBeShown(
                permission: PermissionRequest?, token: PermissionToken?
            ) {
                // Continuing lets the request go on to the system dialog instead of stopping when
                // a rationale would be due.
                token?.continuePermissionRequest()
            }
        }).check()
}

/**
 * Opens a downloaded file: the main screen's subscriber shows it by its kind (pdf, image, epub,
 * ...), with the local path as the event's contents.
 */
private fun openTileFile(fileKind: String, item: TileAdapterModel, path: String) {
    // For an epub, the path is also stored on the shared schema before the event is posted.
    if (fileKind == AppSchema.instance.epubExtension) AppSchema.instance.epubFile = path
    EventBus.getDefault().post(Event(fileKind, item, path))
}

/**
 * Downloads [fileName] of the tile into [folder] unless it is there already, then opens it.
 */
private fun downloadTileFile(
    context: Context,
    fileName: String,
    folder: File,
    fileKind: String,
    item: TileAdapterModel,
    onEnd: (() -> Unit)? = null
) {
    val file = File(folder, fileName)
    // An existing non-empty file counts as downloaded, while a zero-length leftover is downloaded
    // again.
    if (file.isFile && file.length() > 0) {
        onEnd?.invoke()
        openTileFile(fileKind, item, file.path)
        return
    }
    // The folder may not exist yet on a first download. PRDownloader writes into folder.path under
    // fileName.
    folder.mkdirs()
    // fileName doubles as the server path made absolute by getFullUrl, so "docs/a.pdf" becomes
    // ApiService.file + "/docs/a.pdf".
    PRDownloader.download(fileName.getFullUrl(), folder.path, fileName).build()
        .setOnCancelListener(ShowDownloadDialogCancelListener)
        .start(object : OnDownloadListener {
            override fun onDownloadComplete() {
                // onEnd runs before the file opens, so a waiting dialog closes before the file
                // screen appears.
                onEnd?.invoke()
                openTileFile(fileKind, item, file.path)
            }

            override fun onError(error: Error?) {
                // onEnd runs on failure too, so a waiting dialog closes either way.
                onEnd?.invoke()
                file.delete()
                Toast.makeText(context, "خطا در دریافت فایل", Toast.LENGTH_LONG).show()
            }
        })
}

/**
 * A file tile: after the storage permission, its first file is downloaded (paid files into the
 * app's own folder, the others into the documents folder) and opened as [fileKind].
 */
fun checkFileDownloadPermission(context: Context, item: TileAdapterModel, fileKind: String) {
    // Only the first entry of the eventData array is used. An empty array throws here, before any
    // permission is asked.
    val fileName = Gson().fromJson(item.eventData, Array<FileEventData>::class.java)[0].fileName
    // priceActive sends paid files to obbDir, the app's own storage.
    val folder = if (item.priceActive) context.obbDir
    else AppSchema.instance.getDownloadDocFolderPath()
    withStoragePermission(context) {
        downloadTileFile(context, fileName, folder, fileKind, item)
    }
}

/**
 * A file link of a web page: a pdf opens as a pdf, anything else by its extension.
 */
fun checkFileDownloadPermissionFromUrl(context: Context, item: TileAdapterModel, extension: String) {
    // Any extension containing "pdf", such as "pdf" or ".pdf", maps to the schema's pdfFile kind.
    val fileKind = if (extension.contains("pdf")) AppSchema.instance.pdfFile else extension
    checkFileDownloadPermission(context, item, fileKind)
}

/**
 * Downloads a file named by a web page while a waiting dialog shows [title], then opens it. Images
 * go to the images folder, the rest to the documents folder.
 */
fun showDownloadDialog(
    context: Context,
    title: String,
    fileName: String,
    fileKind: String,
    item: TileAdapterModel,
    extension: String
) {
    val folder = if (fileKind == AppSchema.instance.imageFile)
        AppSchema.instance.getDownloadImageFolderPath()
    else AppSchema.instance.getDownloadDocFolderPath()
    // An empty fileKind falls back to the page's extension, so "" with extension "docx" opens as
    // "docx".
    val kind = if (fileKind.isEmpty()) extension else fileKind
    withStoragePermission(context) {
        // The current activity from the schema is preferred, since a dialog needs a window. The
        // given context is used only when there is none.
        val dialog = showWaitingDialog(
            AppSchema.instance.activityContext ?: context, null, title, null, null
        )
        // The dismiss lambda becomes onEnd, so the dialog closes on success, on failure and when
        // the file is already present.
        downloadTileFile(context, fileName, folder, kind, item) { dialog.dismiss() }
    }
}

/**
 * Downloads a Lottie JSON file into the cache and plays it in [imv] in a loop; the shimmer hides
 * once it plays. A file already downloaded is played at once.
 */
fun loadJsonFileFromUrl(
    path: String,
    onLoaded: (() -> Unit)?,
    imv: LottieAnimationView,
    shimmer: ShimmerFrameLayout? = null
) {
    val context = imv.context
    // Files are cached under cacheDir/lottie and named after the URL's file name, so a second call
    // with the same URL plays the cached file.
    val folder = File(context.cacheDir, "lottie")
    val name = getFileNameFormUrl(path)
    val file = File(folder, name)
    // play parses the local file, with the path passed to Lottie as the composition's cache key.
    val play = {
        LottieCompositionFactory.fromJsonInputStream(FileInputStream(file), path)
            .addListener { composition ->
                imv.setComposition(composition)
                imv.repeatCount = LottieDrawable.INFINITE
                imv.playAnimation()
                // The shimmer hides only once a composition has loaded; on failure it stays
                // visible.
                shimmer?.visibility = View.GONE
                onLoaded?.invoke()
            }
            .addFailureListener(LoadJsonLottieFailureListener)
    }
    if (file.isFile && file.length() > 0) {
        play()
        return
    }
    folder.mkdirs()
    PRDownloader.download(path.getFullUrl(), folder.path, name).build()
        .setOnStartOrResumeListener(LoadJsonFileFromUrlStartOrResumeListener)
        .setOnPauseListener(LoadJsonFileFromUrlPauseListener)
        .setOnCancelListener(LoadJsonFileFromUrlCancelListener)
        .setOnProgressListener(LoadJsonFileFromUrlProgressListener)
        .start(object : OnDownloadListener {
            override fun onDownloadComplete() {
                play()
            }

            override fun onError(error: Error?) {
                file.delete()
                // Download errors reach the same failure listener as parse errors, with the path
                // as the throwable's message.
                LoadJsonLottieFailureListener.onResult(Throwable(path))
            }
        })
}

/**
 * Loads an image with a progress bar; [fullUrl] makes a server file name a full address first.
 */
fun ImageView.loadImagePb(context: Context, url: String, progressBar: ProgressBar?, fullUrl: Boolean) {
    // With fullUrl, "img/a.png" becomes ApiService.file + "/img/a.png". LoadImagePbNoop fills the
    // required callback.
    loadImage(context, if (fullUrl) url.getFullUrl() else url, progressBar, this, LoadImagePbNoop)
}
