/*
 * Bottom sheet that collects a star rating and a comment for the item passed in its arguments, and
 * submits them through RateViewModel. onCreateView reads the arguments and builds the view model
 * from a repository over the app database, then inflates the binding, so onViewCreated can wire
 * the buttons and observe rateResponse. Loading sets the binding's sending flag, Success shows a
 * toast and dismisses, and Error clears the flag and shows the message. onStart and onStop post
 * soft-input mode events on EventBus around the time the sheet is visible.
 */
package org.welvoria.school.mvvm.ui.fragment.rate

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.databinding.DialogRatingBinding
import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.model.eventBus.PushEvent
import org.welvoria.school.mvvm.data.models.local.rate.Rate
import org.welvoria.school.mvvm.data.repository.rate.RateRepository
import org.welvoria.school.mvvm.ui.base.BaseViewModelFactory
import org.welvoria.school.mvvm.util.Resource
import org.greenrobot.eventbus.EventBus

class RateBottomFragment : BottomSheetDialogFragment() {

    lateinit var mBinding: DialogRatingBinding

    lateinit var rateViewModel : RateViewModel

    private var args: Bundle? = null

    private var tile : TileAdapterModel? = null

    private var rateId : String = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        args = arguments

        if (args != null){

            if (args!!.containsKey("tileData"))
            // The cast throws if the value stored under "tileData" is null or not a
            // TileAdapterModel.
            tile = args!!.getSerializable("tileData") as TileAdapterModel

            // getString returns a nullable String, so a missing "rateId" key leaves this
            // non-null field empty.
            rateId = args!!.getString("rateId") ?: ""

        }



        val repository = RateRepository((MApp.applicationContext() as Context),
            MApp.getDatabase()!!
        )

        val viewModelProviderFactory = BaseViewModelFactory((MApp.applicationContext() as Application),repository)

        // The factory is called directly rather than through a ViewModelProvider, so no
        // ViewModelStore holds this view model.
        rateViewModel = viewModelProviderFactory.create(RateViewModel::class.java)

        mBinding = DialogRatingBinding.inflate(inflater, container, false)

        return mBinding.root

    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setStyle(DialogFragment.STYLE_NORMAL, R.style.MyBottomDialogStyle)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // Starts in the not-sending state; the observer below sets it to true while a request is
        // in flight.
        mBinding.sending = false

        mBinding.tileData = tile

        mBinding.btnSendRate.setOnClickListener {

            var rate = Rate()
            rate.comment = mBinding.edRateCommentTxt.text.toString()
            rate.rateId = rateId
            rate.rateValue = mBinding.rbRateStar.rating

            rateViewModel.setRate(rate)

        }

        mBinding.btnCancelDialog.setOnClickListener { dismiss() }

        // Pushes the sending and tileData values into the views now instead of on the next frame.
        mBinding.executePendingBindings()

        // Observing with viewLifecycleOwner stops updates when the view is destroyed, which
        // matches the lifetime of mBinding.
        rateViewModel.rateResponse.observe(viewLifecycleOwner, Observer { response ->

            when (response){

                is Resource.Loading -> {

                    mBinding.sending = true

                    mBinding.executePendingBindings()

                }

                is Resource.Success -> {

                    Toast.makeText(MApp.applicationContext(),getString(R.string.rate_send_successful),Toast.LENGTH_SHORT).show()

                    dismiss()

                }

                is Resource.Error -> {

                    // Clearing sending lets the user send again; without executePendingBindings,
                    // the views update on the next frame.
                    mBinding.sending = false

                    Toast.makeText(MApp.applicationContext(),response.message,Toast.LENGTH_SHORT).show()

                }

            }

        })

    }

    override fun onStart() {

        super.onStart()

        // Posted so a listener elsewhere can change the window's soft input mode while the sheet
        // is shown; onStop posts the reverse mode before calling super.
        EventBus.getDefault().post(PushEvent("SET_SOFT_INPUT_ADJUST_NOTHING"))

    }

    override fun onStop() {

        EventBus.getDefault().post(PushEvent("SET_SOFT_INPUT_ADJUST_PAN"))

        super.onStop()

    }

}
