/*
 * Builds a footer bar of five buttons inside the bottom_nav container. Each click creates a new
 * TileAdapterModel and hands it to eventClick. Four buttons send the simple event with a fixed
 * server id. The BMR button sends the fragment event with a JSON eventData naming bmrFragment.
 */
package org.welvoria.school.view.fragment.painandgain

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ir.mivaTo.lib.AppSchema
import org.welvoria.school.R
import org.welvoria.school.controller.core.BaseFragment
import org.welvoria.school.controller.extention.eventClick
import org.welvoria.school.model.TileAdapterModel

class BottomNavigationFragment : BaseFragment() {


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var data = TileAdapterModel()
        data.event = AppSchema.instance.fragment
        // This shadows the view parameter, so the buttons below are looked up only inside the
        // bottom_nav container.
        val view: View = requireView().findViewById<View>(R.id.bottom_nav)
        view.findViewById<View>(R.id.btnFooterStars).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Each click builds its own model, so no state is shared between clicks or
                // buttons.
                val data = TileAdapterModel()
                data.event = AppSchema.instance.simple
                data.serverId = 130667
                eventClick(data)
            }
        })
        view.findViewById<View>(R.id.btnFooterPlan).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val data = TileAdapterModel()
                data.event = AppSchema.instance.simple
                data.serverId = 130445
                eventClick(data)
            }
        })
        view.findViewById<View>(R.id.btnFooterBmr).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val data = TileAdapterModel()
                data.event = AppSchema.instance.fragment
                // eventData is a one-element JSON array whose EventName is the value of
                // bmrFragment. For a value X, it reads [{"EventName": "X"}].
                data.eventData = "[{\"EventName\": \"${AppSchema.instance.bmrFragment}\"}]"
                eventClick(data)
            }
        })
        view.findViewById<View>(R.id.btnFooterAnatomy).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val data = TileAdapterModel()
                data.event = AppSchema.instance.simple
                data.serverId = 130437
                eventClick(data)
            }
        })
        view.findViewById<View>(R.id.btnFooterShop).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val data = TileAdapterModel()
                data.event = AppSchema.instance.simple
                data.serverId = 130670
                eventClick(data)
            }
        })
    }

    /**
     * The layout is inflated without attaching it to container, and onViewCreated then wires up
     * the buttons.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return layoutInflater.inflate(R.layout.frag_bottom_navigation, container, false)
    }

}
