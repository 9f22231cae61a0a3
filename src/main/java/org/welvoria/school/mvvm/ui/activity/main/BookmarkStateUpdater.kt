/*
 * Stores or removes the current home item as a local bookmark, then swaps the two bookmark icons
 * on the main activity. The database work runs on the IO dispatcher. The view changes run after it
 * returns, on the caller's dispatcher, so update must be called from a coroutine on the main
 * thread. bookState is the state before the toggle, matching what BookmarkRequest sends.
 */
package org.welvoria.school.mvvm.ui.activity.main

import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import ir.mivaTo.lib.AppSchema
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.model.BookmarkTiles

class BookmarkStateUpdater(private val activity: MainActivity, private val bookState: Boolean) {

    suspend fun update() {
        withContext(Dispatchers.IO) {
            //insert or delete book mark
            val db = MApp.getDatabase()
            // Throws if the database has not been created.
            val fullTilesDao = db!!.getFullTilesDao()

            // false means not yet bookmarked, so a row is inserted; true removes it. homeId must
            // parse as an integer, or parseInt throws NumberFormatException out of update.
            if (!bookState) {
                val bookmarkTiles = BookmarkTiles(
                    Integer.parseInt(
                        AppSchema
                            .instance
                            .homeId
                    )
                )
                fullTilesDao.insertBookmark(bookmarkTiles)
            } else {
                val bookmarkTiles = BookmarkTiles(
                    Integer.parseInt(
                        AppSchema
                            .instance
                            .homeId
                    )
                )
                fullTilesDao.deleteBookmark(bookmarkTiles)
            }
        }

        // Reached only after the insert or delete has finished. After a delete the border icon is
        // shown; after an insert the filled icon is shown.
        if (bookState) {
            Log.d("bookState", "imv_main_book_border")
            activity.findViewById<AppCompatImageView>(R.id.imv_main_book_border).visibility =
                View.VISIBLE
            activity.findViewById<AppCompatImageView>(R.id.imv_main_book).visibility = View.GONE
        } else {
            Log.d("bookState", "imv_main_book")
            activity.findViewById<AppCompatImageView>(R.id.imv_main_book_border).visibility =
                View.GONE
            activity.findViewById<AppCompatImageView>(R.id.imv_main_book).visibility = View.VISIBLE
        }
    }
}
