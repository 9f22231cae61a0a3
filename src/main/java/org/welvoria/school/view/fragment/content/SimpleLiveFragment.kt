/*
 * Shows the rows of the latest live page in a vertical list and reloads them from the server on
 * pull-to-refresh. When the view is created, inintView fills the adapter from the last entry of
 * MApp.dataParser.liveHistory and attaches it to rc_live; its refresh listener then calls
 * getLiveData. That request is built from the last entry of currentLiveDat. Its callback parses
 * the data array into FullTiles, converts them with that same entry into a page model and reloads
 * the adapter. Both lists on MApp.dataParser must be non-null and non-empty before the view is
 * created or refreshed, or the !! and lastIndex lookups throw.
 */
package org.welvoria.school.view.fragment.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.JsonObject
import ir.mivaTo.lib.Utils
import kotlinx.android.synthetic.main.frg_simplelive.view.*
import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.adapter.home.HomeBaseAdp
import org.welvoria.school.controller.api.ApiService
import org.welvoria.school.controller.core.BaseFragment
import org.welvoria.school.controller.extention.convertTilesToPageAdp
import org.welvoria.school.controller.extention.getMobile
import org.welvoria.school.controller.extention.showMessage
import org.welvoria.school.model.FullTiles
import org.welvoria.school.model.PageAdapterModel
import org.welvoria.school.mvvm.other.moretype.com.werb.library.MoreAdapter
import org.welvoria.school.mvvm.other.moretype.com.werb.library.link.RegisterItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SimpleLiveFragment : BaseFragment() {
    /**
     * Shared by the first load and every refresh; each load clears it first, so rows are replaced,
     * not appended.
     */
    private var adapter = MoreAdapter()
    companion object {
        var data: PageAdapterModel = PageAdapterModel()
        fun newInstance(instance: PageAdapterModel): SimpleLiveFragment {
            val fragment = SimpleLiveFragment()
            // Stored in the companion, so all instances share it and the most recent newInstance
            // call wins; the argument Bundle is left empty.
            data = instance
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter.removeAllData()
        requireView().refresh_live_page.setColorSchemeResources(R.color.colorStyle2)
        // inintView uses the cached live history, so no network call is made until the user pulls
        // to refresh.
        inintView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.frg_simplelive, container, false)
    }

    private fun inintView() {
        this.adapter.removeAllData()
        requireView().refresh_live_page.isRefreshing = false
        requireView().rc_live.layoutManager =  LinearLayoutManager(getActivity())
        adapter.apply {
            register(RegisterItem(R.layout.row_home_cat, HomeBaseAdp::class.java))
            startAnimPosition(1)
        }
        // Takes the rows of the last history entry: with three entries lastIndex is 2. An empty
        // list gives index -1 and throws, and a null list throws at !!.
        adapter.loadData(MApp.dataParser.liveHistory!![MApp.dataParser.liveHistory!!.lastIndex].rows)
        adapter.attachTo(requireView().rc_live)

        requireView().refresh_live_page.setColorSchemeResources(R.color.colorStyle2)
        requireView().refresh_live_page.setOnRefreshListener {
            getLiveData()
        }
    }
   private fun  getLiveData(){
       // The method path is the latest live tile's event data followed by its server id
       ApiService.apiInterface.getData(
           Utils.getInstance().getuserToken(getMobile(requireActivity()),MApp.dataParser.appKey),
           Utils.getInstance().getMethode(
               MApp.dataParser.appKey,
               "${MApp.dataParser.currentLiveDat!![MApp.dataParser.currentLiveDat!!.lastIndex].eventData}${MApp.dataParser.currentLiveDat!![MApp.dataParser.currentLiveDat!!.lastIndex].serverId}"
           )
       ).enqueue(object : Callback<JsonObject> {
           override fun onResponse(
               call: Call<JsonObject>,
               response: Response<JsonObject>
           ) {
               // Safe calls, because the fragment's view may already be gone when the reply
               // arrives.
               view?.refresh_live_page?.isRefreshing = false
               // isAdded guards requireActivity and getString, which throw once the fragment is
               // detached; after the dialog, the checks below skip parsing for the same failed
               // reply.
               if ((!response.isSuccessful || response.body() == null) && isAdded) {
                   showMessage(requireActivity(), null, getString(R.string.server_error), getString(R.string.yes), null, null)
               }
               if (response.isSuccessful) {
                   if (response.body() != null) {
                       try {
                           // A missing data field makes Gson return null and toMutableList throw,
                           // and a non-array data throws too; both end in the empty catch, leaving
                           // the old rows on screen.
                           var tiles: MutableList<FullTiles> = Gson().fromJson(response.body()?.get("data")?.asJsonArray, Array<FullTiles>::class.java).toMutableList()
                           adapter.removeAllData()
                           // Only reached once parsing works; the refresh spinner is also stopped
                           // as soon as the reply arrives.
                           requireView().refresh_live_page.isRefreshing = false
                           // The layout manager and row registration are set again on every
                           // successful reply, on the same adapter that inintView used.
                           requireView().rc_live.layoutManager =  LinearLayoutManager(getActivity())
                           adapter.apply {
                               register(RegisterItem(R.layout.row_home_cat, HomeBaseAdp::class.java))
                               startAnimPosition(1)
                           }
                           // Pairs the parsed tiles with the same latest live entry that built the
                           // request path, so the list shows that entry's page model.
                           adapter.loadData(
                               convertTilesToPageAdp(tiles, MApp.dataParser.currentLiveDat!![MApp.dataParser.currentLiveDat!!.lastIndex]).rows
                           )
                           adapter.attachTo(requireView().rc_live)
                       } catch (e: Exception) {
                       }
                   }
               }
           }

           // Transport failures, HTTP error codes and empty bodies show the server error dialog;
           // parse errors fail with no message.
           override fun onFailure(call: Call<JsonObject>, t: Throwable) {
               // The spinner stops even when the fragment is detached, but the dialog needs an
               // attached fragment, hence the isAdded return.
               view?.refresh_live_page?.isRefreshing = false
               if (!isAdded) return
               showMessage(requireActivity(), null, getString(R.string.server_error), getString(R.string.yes), null, null)
           }
       })
   }
}
