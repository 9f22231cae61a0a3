/*
 * Shows the bookmarked tiles read from the local database as a list, with pull-to-refresh and a
 * tap-to-retry empty state. Each load goes through getFav. It reads on the IO dispatcher, then
 * back on the main thread either fills the adapter through initAdapter or clears it and shows the
 * not-found container. removeBook deletes the bookmark for the current homeId locally and reloads
 * the list. It also sends a request with bookState=false to the server and only logs the result.
 */
package org.welvoria.school.view.fragment.content

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.JsonObject

import ir.mivaTo.lib.AppSchema
import ir.mivaTo.lib.Utils

import kotlinx.android.synthetic.main.frg_tile_history.*

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.adapter.BookmarkTilesAdp
import org.welvoria.school.controller.api.ApiService
import org.welvoria.school.controller.core.BaseFragment
import org.welvoria.school.controller.extention.getMobile
import org.welvoria.school.model.BookmarkTiles
import org.welvoria.school.model.FullTiles
import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.mvvm.other.moretype.com.werb.library.MoreAdapter
import org.welvoria.school.mvvm.other.moretype.com.werb.library.link.RegisterItem

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BookFragment : BaseFragment() {
    companion object {
        /**
         * Because this lives in the companion, each newInstance call overwrites it for every
         * instance, and the Bundle carries nothing.
         */
        var data: TileAdapterModel = TileAdapterModel()
        fun newInstance(instance: TileAdapterModel): BookFragment {
            val args = Bundle()
            data = instance
            val fragment = BookFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Assigned only inside getFav's IO block and read only after that block returns.
     */
    private lateinit var bookTilesList: List<FullTiles>
    private val adapter = MoreAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.frg_tile_history, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getFav()
        // The refresh gesture and a tap on the empty-state view both run the same reload.
        refresh_fav_book_page.setOnRefreshListener {
            getFav()
        }
        rl_not_found_container.setOnClickListener {
            getFav()
        }
    }

    private fun getFav() {
        // Runs on Main so the view changes before and after the IO block happen on the UI thread;
        // a GlobalScope coroutine is not tied to the fragment's lifecycle.
        GlobalScope.launch(Dispatchers.Main) {
            rl_not_found_container.visibility = View.GONE
            refresh_fav_book_page.isRefreshing = true
            withContext(Dispatchers.IO) {
                bookTilesList = MApp.database!!.getFullTilesDao().getBookmarkTiles()
                Log.d("book Tiles:", bookTilesList.size.toString())
            }
            // The view may already be gone when the database read finishes, so this stops before
            // touching its synthetic views.
            if (view == null) return@launch
            refresh_fav_book_page.isRefreshing = false
            if (bookTilesList.isNotEmpty())
                initAdapter()
            else {
                // Clearing keeps rows from an earlier non-empty load from staying on screen once
                // the list is empty.
                adapter.removeAllData()
                rl_not_found_container.visibility = View.VISIBLE
            }
        }

    }

    private fun initAdapter() {
        rc_tile_history.layoutManager = LinearLayoutManager(requireContext())
        // This runs on every non-empty load, so register is called again for the same layout on
        // each refresh.
        adapter.register(RegisterItem(R.layout.row_bookmark, BookmarkTilesAdp::class.java))
        // Old data is removed before loading, so a reload replaces the rows instead of appending
        // to them.
        adapter.removeAllData()
        adapter.loadData(bookTilesList)
        adapter.attachTo(rc_tile_history)
    }

    private fun removeBook(context: Context) {
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                // Integer.parseInt throws NumberFormatException if homeId is not a decimal
                // integer.
                MApp.database!!.getFullTilesDao().deleteBookmark(
                    BookmarkTiles(
                        Integer.parseInt(
                            AppSchema.getInstance().homeId
                        )
                    )
                )
                // getFav starts its own Main coroutine, so its view updates still run on the main
                // thread even though it is called from the IO block.
                getFav()
            }
        }
        // This runs in a separate coroutine, so the server call has no ordering with the local
        // delete and reload.
        GlobalScope.launch(Dispatchers.IO) {
            ApiService.getApiInterface().getData(
                Utils.getInstance().getuserToken(getMobile(context), MApp.dataParser.appKey),
                Utils.getInstance().getMethode(
                    MApp.dataParser.appKey,
                    AppSchema.getInstance().setBookmark + AppSchema.getInstance().homeId + "&bookState=false"
                )
            ).enqueue(object : Callback<JsonObject> {
                override fun onResponse(
                    call: Call<JsonObject>,
                    response: Response<JsonObject>
                ) {
                    // Only success is logged; an unsuccessful response or a null body produces no
                    // log.
                    if (response.isSuccessful && response.body() != null) {
                        Log.d("send bookmark res", "success")
                    }
                }

                override fun onFailure(
                    call: Call<JsonObject>,
                    t: Throwable
                ) {
                    Log.d("send bookmark res", "failure")
                }
            })
        }
    }
}
