/*
 * Shows the exercise programs stored for one date in a list, and lets the user delete them or open
 * a screen to add one. onCreateView reads the date argument before the view exists. onViewCreated
 * then loads that day's rows from the exercise DAO on the IO dispatcher and hands them to
 * initExerciseAdapter on the main thread. A confirmed delete removes the row in the database,
 * posts a "ReloadChart" event and rebuilds the adapter from a local copy of the list. The add
 * button pushes BmrAddExerciseFragment with the same date.
 */
package org.welvoria.school.view.fragment.painandgain.student.bmr

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.core.BaseFragment
import org.welvoria.school.controller.extention.showMessage
import org.welvoria.school.model.eventBus.GenericEvent
import org.welvoria.school.model.painandgain.ExerciseAndExerciseProgram
import org.greenrobot.eventbus.EventBus

class BmrStudentExerciseFragment : BaseFragment(), BaseFragment.CommonFunctions {
    /**
     * Filled from the "date" argument in onCreateView; onViewCreated force-unwraps it, so a
     * missing argument throws there.
     */
    var date: String? = null
    private var adapterList: List<ExerciseAndExerciseProgram> = mutableListOf()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var list: List<ExerciseAndExerciseProgram> = mutableListOf()
        // The query runs on IO, then execution resumes on Main so the adapter is built on the UI
        // thread.
        GlobalScope.launch (Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                list = getTodayExercisePrograms(date!!)
            }
            initExerciseAdapter(list)
        }

        view.findViewById<FloatingActionButton>(R.id.btn_add_bmrstudentexercise)
            .setOnClickListener {
                val newFragment = BmrAddExerciseFragment()
                val bundle = Bundle()
                bundle.apply {
                    putString("date", date)
                    newFragment.arguments = bundle
                }
                mFragmentNavigation.pushFragment(newFragment)
            }
    }

    private fun initExerciseAdapter(list: List<ExerciseAndExerciseProgram>) {
        // The coroutine can resume after the view is destroyed, and returning here keeps
        // requireView below from throwing.
        if (view == null) return
        // Mutable copy captured by the delete callback. Each deletion removes the item from this
        // copy and re-renders, so with three rows, deleting one rebuilds the adapter with two.
        val compareList = list.toMutableList()
        val adapter = BmrStudentExerciseAdapter(list) { item, itemPosition, view ->
            requireContext().showMessage(
                "حذف برنامه ",
                "آیا از حذف برنامه مطمئن هستید؟",
                getString(R.string.ok),
                getString(R.string.no),
                {
                    // The callback's view is the clicked row, whose delete button is swapped for a
                    // progress bar while the delete runs.
                    view.findViewById<ImageButton>(R.id.bmrExercise_btnDelete).visibility =
                        View.GONE
                    view.findViewById<ProgressBar>(R.id.bmrExercise_delete_progress).visibility =
                        View.VISIBLE

                    GlobalScope.launch(Dispatchers.Main) {
                        withContext(Dispatchers.IO) {
                            deleteProgram(item, itemPosition)
                        }

                        // Posted only after the IO delete returns, so subscribers reload from the
                        // updated data.
                        EventBus.getDefault().post(GenericEvent("ReloadChart"))
                        compareList.remove(item)
                        initExerciseAdapter(compareList)
                    }
                },
                {
                    // The cancel path restores the row's button and hides its progress bar.
                    view.findViewById<ImageButton>(R.id.bmrExercise_btnDelete).visibility =
                        View.VISIBLE
                    view.findViewById<ProgressBar>(R.id.bmrExercise_delete_progress).visibility =
                        View.GONE
                }
            )
        }

        requireView().findViewById<RecyclerView>(R.id.listView_bmr_add_exercise).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.listView_bmr_add_exercise).layoutManager =
            LinearLayoutManager(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // apply runs even on a null result, so date becomes null when the argument is absent.
        arguments?.getString("date").apply {
            date = this
        }
        return layoutInflater.inflate(R.layout.frag_bmrstudentexercise, container, false)
    }

    /**
     * Pops this fragment through the navigation and reports the back press as handled.
     */
    override fun customOnBackPress(): Boolean {
        mFragmentNavigation.popFragment()
        return true
    }

    private suspend fun getTodayExercisePrograms(date: String): List<ExerciseAndExerciseProgram> {
        // Throws if the database is not initialized. deleteProgram instead uses safe calls and
        // does nothing in that case.
        val dao = MApp.pgDatabase!!.getExerciseDao()
        val list = dao.getTodayExercisePrograms(date)
        return dao.getTodayExercisePrograms(date)
    }

    private suspend fun deleteProgram(program: ExerciseAndExerciseProgram, index: Int) {
        // When the database is null this does nothing, yet the caller still posts the reload event
        // and drops the row from the list.
        MApp.pgDatabase?.getExerciseDao()?.deleteExerciseProgram(program.exerciseId)
    }
}
