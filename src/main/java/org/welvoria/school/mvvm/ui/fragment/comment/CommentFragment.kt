/*
 * Shows and posts the comments of one tile, using a RecyclerView adapter fed by a CommentViewModel
 * that is built over a CommentRepository on the app database. getComments fetches from the
 * network, and the comments observer stores each result locally through addCommentLocally.
 * loadComments observes getCurrentComments for the tile, so the list is redrawn from the local
 * data. Sending goes through sendComments, or addExFileComment in exFileMode; a successful send
 * clears the input and fetches again. The view model is created in onCreateView, so every later
 * step relies on that running first, and EventBus events are received only between onStart and
 * onStop.
 */
package org.welvoria.school.mvvm.ui.fragment.comment

import android.app.Application
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.core.BaseFragment
import org.welvoria.school.controller.extention.hideKeyboard
import org.welvoria.school.controller.extention.hideLoading
import org.welvoria.school.controller.extention.showMessage
import org.welvoria.school.model.eventBus.LoadAppEvent
import org.welvoria.school.model.eventBus.PushEvent
import org.welvoria.school.mvvm.data.repository.comment.CommentRepository
import org.welvoria.school.mvvm.ui.base.BaseViewModelFactory
import org.welvoria.school.mvvm.util.ErrorType
import org.welvoria.school.mvvm.util.Resource
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CommentFragment : BaseFragment() {


    lateinit var commentViewModel: CommentViewModel
    private val adapter: CommentAdapter
    private val mHandler = Handler()

    /**
     * The adapter gets two callbacks: one hides the soft keyboard using the window token of the
     * parent layout, and one opens a preview of a tapped profile image. Both call requireActivity
     * or requireView, so they work only while the fragment has a view.
     */
    init {
        this.adapter = CommentAdapter(
            fun() {
                val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                val mainLayout =
                    requireView().findViewById<RelativeLayout>(R.id.cl_comment_parent_layout)
                imm.hideSoftInputFromWindow(mainLayout.windowToken, 0)
            },fun(img: Drawable) {
            onProfileImageClick(img)
        })
    }

    companion object {
        /**
         * These values live in the companion object, so they are shared by every instance;
         * newInstance also stores them in the fragment's arguments, and each instance restores
         * them from its arguments when its view is created.
         */
        var tileId = ""
        var exFileMode = false
        var showSpaceBar = false

        /**
         * Writes each value both to the shared companion fields and to the arguments Bundle. For
         * example, newInstance("42") sets tileId to "42" and leaves exFileMode and showSpaceBar
         * false.
         */
        fun newInstance(
            app: String,
            exFile: Boolean = false,
            spaceBarShow: Boolean = false
        ): CommentFragment {
            tileId = app
            exFileMode = exFile
            showSpaceBar = spaceBarShow
            val frag = CommentFragment()
            val args = Bundle()
            args.putString("tileId", app)
            args.putBoolean("exFileMode", exFile)
            args.putBoolean("showSpaceBar", spaceBarShow)
            frag.arguments = args
            return frag
        }
    }




    /**
     * Shows the drawable in a titleless dialog that closes on a touch outside it.
     */
    private fun onProfileImageClick(imgDraw: Drawable) {
        val dialog = Dialog(requireContext(), R.style.MyDialogStyle)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(R.layout.image_preview)
        dialog.findViewById<ImageView>(R.id.iv_preview_image).setImageDrawable(imgDraw)
        dialog.show()
    }



    /**
     * Shows a send-error dialog; pressing its button hides the pv_login and anim_loading views.
     */
    private val messageRunnable = Runnable {
        showMessage(requireContext(), desc = getString(R.string.send_error), title = getString(
                            R.string.try_again
                        ), btnText1 = getString(R.string.diconfirm),
            clickLambda = {
                hideLoading(requireView().findViewById(R.id.pv_login),
                    requireView().findViewById(R.id.anim_loading))
            })
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Restores the values from the arguments, falling back to the current companion values
        // when a key is missing.
        arguments?.let {
            tileId = it.getString("tileId", tileId)
            exFileMode = it.getBoolean("exFileMode", exFileMode)
            showSpaceBar = it.getBoolean("showSpaceBar", showSpaceBar)
        }

        // MApp.database must already be set, because the !! throws if it is null.
        val repository = CommentRepository(MApp.database!!)
        val factory =
            BaseViewModelFactory(MApp.applicationContext() as Application, repository)
        // A new factory is built on each onCreateView, and its create method is called directly.
        commentViewModel = factory.create(CommentViewModel::class.java)
        return inflater.inflate(R.layout.frg_comment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The spacer is shown only when showSpaceBar is true; the CLOSE_MUSIC_PLAYER event can
        // hide it later.
        requireView().findViewById<View>(R.id.v_space_bar).visibility = if(showSpaceBar) View.VISIBLE else View.GONE

        val postRecyclerView = requireView().findViewById<RecyclerView>(R.id.rc_comment_list)
        postRecyclerView?.apply {
            adapter = this@CommentFragment.adapter
            layoutManager = LinearLayoutManager(requireContext())
        }

        // Starts observing locally stored comments before the network fetch below, so saved
        // comments can appear first.
        loadComments()


        // Every send result hides the comment progress view. On success the input is cleared and
        // the list is fetched again, so the new comment shows up through the local data.
        commentViewModel.sendComments.observe(viewLifecycleOwner, Observer { comment ->
            requireView().findViewById<View>(R.id.pv_loading_comment).visibility = View.GONE

            when (comment) {
                is Resource.Success -> {
                    requireView().findViewById<EditText>(R.id.et_comment_type).text?.clear()
                    commentViewModel.getComments(tileId,
                        exFileMode)
                }
                is Resource.Error -> when (comment.errorType) {
                    ErrorType.SERVER_ERROR -> {
                    }
                    ErrorType.NETWORK_ERROR -> {
                    }
                    null -> {}
                }
                is Resource.Loading -> {}
            }
        })

        // On success each fetched comment gets tileId as its commentId before it is stored, which
        // links it to the tile that getCurrentComments(tileId) reads. The refresh spinner and
        // progress view are reset only when data and comments are non-null.
        commentViewModel.comments.observe(viewLifecycleOwner, Observer { response ->
            when (response) {
                is Resource.Success -> {
                    if (response.data != null && response.data.comments != null) {
                        for (eachComment in response.data.comments) {
                            eachComment.commentId = tileId
                            commentViewModel.addCommentLocally(eachComment)
                        }
                        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_comment).isRefreshing = false
                        requireView().findViewById<View>(R.id.pv_loading_comment).visibility = View.GONE
                    }
                }
                is Resource.Error -> {
                    when (response.errorType) {
                        ErrorType.SERVER_ERROR -> {
                            hideLoading(requireView().findViewById(R.id.pv_loading_comment),
                                requireView().findViewById(R.id.anim_loading))
                        }
                        ErrorType.NETWORK_ERROR -> {
                            hideLoading(requireView().findViewById(R.id.pv_loading_comment),
                                requireView().findViewById(R.id.anim_loading))
                        }
                        null -> {}
                    }
                }
                is Resource.Loading -> {
                }
            }
        })


        // First network fetch for the tile; its result reaches the comments observer above.
        commentViewModel.getComments(tileId, exFileMode = exFileMode)
        requireView().findViewById<ImageButton>(R.id.btn_send_comment).setOnClickListener {
            sendComment()
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_comment).setColorSchemeResources(R.color.colorAccent)
        // A pull to refresh fetches again, and the spinner stops in the comments observer.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_comment).setOnRefreshListener {
            requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_comment).isRefreshing = true
            commentViewModel.getComments(tileId,
                exFileMode = exFileMode)
        }
    }

    /**
     * Each new local list replaces the adapter's list. Then the last item is rebound; for 5
     * comments that is index 4, and for an empty list the index is -1.
     */
    private fun loadComments() {
        commentViewModel.getCurrentComments(tileId).observe(viewLifecycleOwner, Observer { comments ->
            comments?.let {
                adapter.differ.submitList(it)
                adapter.notifyItemChanged(adapter.differ.currentList.size -1)
                // The scroll runs 200 ms later, going to position it.size, so that layout can
                // first absorb the new list.
                android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({
                    // This runs after the delay and skips the scroll if the view has been
                    // destroyed in the meantime.
                    view?.findViewById<RecyclerView>(R.id.rc_comment_list)?.smoothScrollToPosition(it.size)
                },200)
            }

        })
    }

    private fun sendComment() {
        // Empty input is ignored; the !! throws if the EditText text is null.
        if (requireView().findViewById<EditText>(R.id.et_comment_type).text!!.isEmpty()) return

        hideKeyboard(MApp.applicationContext(), requireView().findViewById<EditText>(R.id.et_comment_type))

        // In normal mode the tile's stored cmCount is raised by one on the IO dispatcher, for
        // example from 3 to 4, and the comment is then sent. tileId must parse as an Int, or toInt
        // throws; if the tile is not found, the count step is skipped.
        if (!exFileMode) {
            // Increase the stored comment count of the tile
            GlobalScope.launch(Dispatchers.Main) {
                withContext(Dispatchers.IO) {
                    MApp.database!!.getFullTilesDao().apply {
                        val tile = get(tileId.toInt()) ?: return@apply
                        tile.cmCount = tile.cmCount.plus(1)
                        insertAndUpdate(tile)
                    }
                }
            }
            commentViewModel.sendComments(requireView().findViewById<EditText>(R.id.et_comment_type).text.toString(),
                tileId)
        } else {
            // In exFileMode the comment goes through addExFileComment, and no tile count is
            // changed.
            commentViewModel.addExFileComment(tileId,
                requireView().findViewById<EditText>(R.id.et_comment_type).text.toString())
        }
    }


    /**
     * Runs on the main thread and only handles the CLOSE_MUSIC_PLAYER message; other messages are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loadAppEvent(appEvent: LoadAppEvent) {
        when (appEvent.message) {
            "CLOSE_MUSIC_PLAYER" -> requireView().findViewById<View>(R.id.v_space_bar).visibility = View.GONE
        }
    }

    /**
     * Registers for events while the fragment is visible and asks, via PushEvent, for the
     * SET_SOFT_INPUT_ADJUST_NOTHING mode.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
        EventBus.getDefault().post(PushEvent("SET_SOFT_INPUT_ADJUST_NOTHING"))
    }

    /**
     * Unregisters in onStop, pairing with onStart, and asks for the SET_SOFT_INPUT_ADJUST_PAN
     * mode.
     */
    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
        EventBus.getDefault().post(PushEvent("SET_SOFT_INPUT_ADJUST_PAN"))
    }
}
