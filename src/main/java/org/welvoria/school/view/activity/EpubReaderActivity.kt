/*
 * Shows an EPUB book in a reader view, blocks screen capture, and asks for storage read permission
 * before loading the book. onCreate flags the window as secure, inflates the layout, and tints the
 * status bar and toolbar with colour strings from AppSchema. It then starts the permission dialog
 * and wires up the toolbar buttons. The book path comes from AppSchema.instance.epubFile and is
 * opened only in the dialog's onFinish callback, while closing the dialog finishes the activity.
 * The theme button switches the reader between its light and dark themes, and the page button
 * opens a chapter list drawn in the current theme.
 */
package org.welvoria.school.view.activity

import android.Manifest
import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import `in`.nashapp.epublibdroid.EpubReaderView
import ir.mivaTo.lib.AppSchema
import ir.mivaTo.lib.Core.StatusBarUtil
import ir.mivaTo.lib.view.Permission.MPermission
import ir.mivaTo.lib.view.Permission.PermissionCallback
import ir.mivaTo.lib.view.Permission.PermissionItem
import org.welvoria.school.R

class EpubReaderActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The secure flag is set before super.onCreate and setContentView, so the window carries
        // it from its first frame. It blocks screenshots and keeps the content off non-secure
        // displays.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_epub_reader)
        // Color.parseColor throws IllegalArgumentException if the AppSchema string is not a colour
        // it can parse, so a bad theme value stops onCreate here.
        StatusBarUtil.setColor(
            this, Color.parseColor(
                AppSchema.instance.themeBackground
            ), 20
        )
        findViewById<RelativeLayout>(R.id.rl_epub_toolbar_back).setBackgroundColor(
            Color.parseColor(
                AppSchema.instance.toolbarBackground
            )
        )
        // The click listeners below are attached whatever the permission outcome is, so the
        // buttons exist even if no book has been opened yet.
        checkPermission()
        findViewById<AppCompatImageView>(R.id.imv_main_epub_backward).setOnClickListener {
            onBackPressed()
        }
        findViewById<AppCompatImageView>(R.id.imv_epub_theme).setOnClickListener {
            // This is a two-way toggle. If the current theme equals THEME_LIGHT it becomes
            // THEME_DARK, and any other value, dark included, becomes light. Each findViewById
            // call returns the same reader view.
            if (findViewById<EpubReaderView>(R.id.epub_reader).GetTheme() == findViewById<EpubReaderView>(
                    R.id.epub_reader
                ).THEME_LIGHT
            ) {
                findViewById<EpubReaderView>(R.id.epub_reader).SetTheme(
                    findViewById<EpubReaderView>(R.id.epub_reader).THEME_DARK
                )
            }
            else {
                findViewById<EpubReaderView>(R.id.epub_reader).SetTheme(
                    findViewById<EpubReaderView>(R.id.epub_reader).THEME_LIGHT
                )
            }
        }
        findViewById<AppCompatImageView>(R.id.imv_epub_page).setOnClickListener {
            // The dialog is given the reader's current theme so the chapter list matches the page
            // colours.
            findViewById<EpubReaderView>(R.id.epub_reader).ListChaptersDialog(findViewById<EpubReaderView>(
                R.id.epub_reader
            ).GetTheme())
        }
    }

    /**
     * Builds a one-item request for READ_EXTERNAL_STORAGE, with its explanation string and icon,
     * and hands it to the MPermission dialog.
     */
    private fun checkPermission() {
        val list = ArrayList<PermissionItem>()
        list.add(
            PermissionItem(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                getString(R.string.select_file_msg), R.drawable.permission_ic_storage
            )
        )

        MPermission.create(this).title(getString(R.string.login_permission_title))
            .permissions(list)
            .msg(getString(R.string.select_file_permission_msg))
            .animStyle(R.style.PermissionAnimFade)
            .checkMutiPermission(object : PermissionCallback {
                // Closing the dialog ends the activity, so the reader is never left showing
                // without a book.
                override fun onClose() {
                    finish()
                }

                override fun onFinish() {
                    // The book is opened first, and then the reader jumps to position (0, 0), so
                    // reading always starts from the same point rather than a saved one.
                    findViewById<EpubReaderView>(R.id.epub_reader).OpenEpubFile(AppSchema.instance.epubFile)
                    findViewById<EpubReaderView>(R.id.epub_reader).GotoPosition(0, 0)
                    findViewById<EpubReaderView>(R.id.epub_reader).setEpubReaderListener(object :
                        EpubReaderView.EpubReaderListener {
                        override fun OnBookStartReached() {

                        }

                        override fun OnChapterChangeListener(chapter: Int) {

                        }

                        override fun OnBookEndReached() {
                        }

                        override fun OnLinkClicked(url: String) {

                        }

                        override fun OnSingleTap() {

                        }

                        override fun OnPageChangeListener(
                            chapterIndex: Int,
                            pageIndex: Int,
                            progressStart: Float,
                            progressEnd: Float
                        ) {

                        }

                        override fun OnTextSelectionModeChangeListner(enabled: Boolean?) {

                        }
                    })
                }

                override fun onDeny(permission: String, position: Int) {
                }

                override fun onGuarantee(permission: String, position: Int) {
                }

            })
    }
}
