/*
 * Shows the user's favourite tiles from the local database in a list, with a swipe-to-refresh
 * spinner and a "not found" panel for the empty case. getFav reads the DAO on the IO dispatcher.
 * Back on the main thread it either fills the list through initAdapter or clears it and shows the
 * empty panel. The same load runs again on a swipe or a tap on the empty panel, and favTilesList
 * carries the result from the background read to the UI step.
 */
package org.welvoria.school.view.fragment.content

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.adapter.FavTilesAdp
import org.welvoria.school.controller.core.BaseFragment
import org.welvoria.school.model.FullTiles
import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.mvvm.other.moretype.com.werb.library.MoreAdapter
import org.welvoria.school.mvvm.other.moretype.com.werb.library.link.RegisterItem

class FavFragment : BaseFragment() {

    /**
     * One adapter lives as long as the fragment, so each reload replaces its rows instead of
     * building a new adapter.
     */
    private val adapter: MoreAdapter = MoreAdapter()

    companion object {
        var data: TileAdapterModel = TileAdapterModel()

        // The given model is kept in the companion field, which every FavFragment shares; the
        // arguments Bundle stays empty.
        fun newInstance(instance: TileAdapterModel): FavFragment {
            val args = Bundle()
            data = instance
            val fragment = FavFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
            : View? =
        inflater.inflate(R.layout.frg_tile_history, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getFav()

        view.findViewById<SwipeRefreshLayout>(R.id.refresh_fav_book_page).setOnRefreshListener { getFav() }
        view.findViewById<RelativeLayout>(R.id.rl_not_found_container).setOnClickListener { getFav() }

    }

    /**
     * Assigned only inside the IO block of getFav and read after withContext returns, so it is set
     * before use.
     */
    private lateinit var favTilesList: List<FullTiles>
    private fun getFav() {
        GlobalScope.launch(Dispatchers.Main) {
            requireView().findViewById<RelativeLayout>(R.id.rl_not_found_container).visibility = View.GONE
            requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_fav_book_page).isRefreshing = true
            withContext(Dispatchers.IO) {
                val dao = MApp.database!!.getFullTilesDao()
                favTilesList = dao.getFavoriteTiles()
                Log.d("fav Tiles:", favTilesList.size.toString())

                val favTiles = dao.getFavoriteIDs()

                for (id in favTiles) {
                    Log.d("fav Tile ID:", id.server_Id.toString())
                }

            }
            // The coroutine is not tied to the fragment lifecycle, so the view may be gone when
            // the read finishes, and requireView would then throw.
            if (view == null) return@launch
            requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_fav_book_page).isRefreshing = false
            if (favTilesList.isNotEmpty()) {
                initAdapter()

            } else {
                adapter.removeAllData()
                requireView().findViewById<RelativeLayout>(R.id.rl_not_found_container).visibility = View.VISIBLE
            }
        }
    }

    fun initAdapter() {
        requireView().findViewById<RecyclerView>(R.id.rc_tile_history).layoutManager =
            LinearLayoutManager(requireContext())
        adapter.register(RegisterItem(R.layout.row_fav, FavTilesAdp::class.java))
        // Clearing before loadData makes a refresh replace the rows rather than append the same
        // favourites again.
        adapter.removeAllData()
        adapter.loadData(favTilesList)
        adapter.attachTo(requireView().findViewById<RecyclerView>(R.id.rc_tile_history))
    }
}
