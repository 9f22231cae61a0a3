/*
 * Runs a search each time the search field's text changes, and shows the matching tiles in a list.
 * afterTextChanged resets and sets up the shared search adapter and its RecyclerView, and sends a
 * search log with the query. It then filters tiles on the IO dispatcher and loads the result into
 * the adapter on the main thread. The other two TextWatcher callbacks are left empty.
 */
package org.welvoria.school.mvvm.ui.activity.main

import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.welvoria.school.R
import org.welvoria.school.controller.adapter.SearchAdp
import org.welvoria.school.controller.extention.initSendLogWorker
import org.welvoria.school.model.FullTiles
import org.welvoria.school.model.LogPosition
import org.welvoria.school.model.LogType
import org.welvoria.school.mvvm.other.moretype.com.werb.library.link.RegisterItem

/**
 * Works on the activity's searchAdapter, which is shared and reused by every search.
 */
class SearchTextWatcher(private val activity: MainActivity) : TextWatcher {
    /**
     * Runs after each edit, so typing one character at a time runs one log and one search per
     * character.
     */
    override fun afterTextChanged(s: Editable) {
        // Clears the previous results so the new results do not mix with the old ones.
        activity.searchAdapter.removeAllData()
        val search_recyclerView = activity.findViewById<RecyclerView>(R.id.rc_search)
        // A new vertical LinearLayoutManager is set on each change, and the row layout is
        // registered again.
        search_recyclerView.layoutManager = LinearLayoutManager(activity)
        activity.searchAdapter.register(RegisterItem(R.layout.row_search, SearchAdp::class.java))
        activity.searchAdapter.startAnimPosition(1)
        // Stays empty until the filter below assigns it; the assignment always completes before
        // loadData reads the list.
        var tileList: List<FullTiles> = emptyList()
        //send log
        initSendLogWorker(0, LogType.Action, LogPosition.Search, s.toString())
        //search in tiles
        GlobalScope.launch(Dispatchers.Main) {
            // Filtering runs off the main thread; withContext suspends until tileList holds the
            // filtered result.
            withContext(Dispatchers.IO) {
                tileList = activity.filterTiles(s.toString())
            }
            // Back on the main thread, the results are loaded and attached to the list view.
            activity.searchAdapter.loadData(tileList)
            val search_recyclerView = activity.findViewById<RecyclerView>(R.id.rc_search)
            activity.searchAdapter.attachTo(search_recyclerView)
        }
    }

    /**
     * Empty because TextWatcher requires all three callbacks; only afterTextChanged does any work.
     */
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }
}
