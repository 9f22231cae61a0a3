/*
 * Shows the food program entries stored for one date and lets the student delete an entry or open
 * a screen to add one. onCreateView reads the "date" argument before onViewCreated uses it to load
 * entries on the IO dispatcher. Once the entries are loaded, it builds the list adapter on the
 * main thread. A confirmed deletion runs on IO, posts a "ReloadChart" event, removes the entry
 * from a local copy and rebuilds the adapter from that copy.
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
import org.welvoria.school.model.painandgain.FoodAndFoodProgram
import org.greenrobot.eventbus.EventBus

class BmrStudentFoodFragment : BaseFragment() , BaseFragment.CommonFunctions{

    /**
     * Set in onCreateView from the arguments. onViewCreated dereferences it with !!, so a missing
     * "date" argument throws.
     */
    var date: String? = null


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        GlobalScope.launch(Dispatchers.Main) {
            var foodsAndFoodProgram: List<FoodAndFoodProgram> = ArrayList()
            withContext(Dispatchers.IO) {
                foodsAndFoodProgram = getTodayFood(date!!)
            }
            // The view may be destroyed while the query runs. Returning here keeps requireView in
            // initFoodAdapter from throwing.
            if (this@BmrStudentFoodFragment.view == null) return@launch
            initFoodAdapter(foodsAndFoodProgram)

        }
        // Hands the same date to the add screen through its arguments.
        requireView().findViewById<FloatingActionButton>(R.id.btn_add_bmr_student_food).setOnClickListener {
            val dialog = BmrAddFoodFragment()
            val bundle = Bundle()
            bundle.putString("date", date)
            dialog.arguments = bundle
            mFragmentNavigation.pushFragment(dialog)
        }
    }

    private fun initFoodAdapter(foodsAndFoodProgram: List<FoodAndFoodProgram>) {
        // Mutable copy captured by the delete callback, so a removal can be followed by rebuilding
        // the adapter from the shrunken list.
        var list = foodsAndFoodProgram.toMutableList()
        // The callback receives the entry and its row view. The progress bar replaces the delete
        // button only after the user confirms. Cancelling hides the progress bar and shows the
        // delete button again.
        val adapter = BmrStudentFoodAdapter(foodsAndFoodProgram) { foodAndFoodProgram, position,view ->
            showMessage(
                requireContext(),
                "حذف برنامه ",
                "آیا از حذف برنامه مطمئن هستید؟",
                getString(R.string.ok),
                getString(R.string.no),
                clickLambda = {
                    val progress = view.findViewById<ProgressBar>(R.id.bmrFood_delete_progress)
                    progress.visibility = View.VISIBLE

                    val ic = view.findViewById<ImageButton>(R.id.bmrFood_btnDelete)
                    ic.visibility = View.GONE

                    GlobalScope.launch(Dispatchers.Main) {
                        withContext(Dispatchers.IO){
                            // Deletes by foodId. If pgDatabase is null the call does nothing, yet
                            // the entry is still removed from the list below.
                            deleteProgram(foodAndFoodProgram,position)
                        }

                        // Posted before the view check, so the chart reload is requested even if
                        // this fragment's view is gone.
                        EventBus.getDefault().post(GenericEvent("ReloadChart"))

                        list.remove(foodAndFoodProgram)
                        if (this@BmrStudentFoodFragment.view == null) return@launch
                        initFoodAdapter(list)

                    }

                },
                clickLambdaSecond = {
                    val progress = view.findViewById<ProgressBar>(R.id.bmrFood_delete_progress)
                    progress.visibility = View.GONE

                    val ic = view.findViewById<ImageButton>(R.id.bmrFood_btnDelete)
                    ic.visibility = View.VISIBLE
                }
            )
        }

        // A new adapter replaces the old one on every load or delete instead of updating it in
        // place.
        requireView().findViewById<RecyclerView>(R.id.listView_bmr_student_food).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.listView_bmr_student_food).layoutManager =
            LinearLayoutManager(requireContext())

    }



    suspend fun deleteProgram(foodAndFoodProgram: FoodAndFoodProgram, position: Int) {
        MApp.pgDatabase?.getFoodDao()?.deleteFoodProgram(foodAndFoodProgram.foodId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Read here because onViewCreated runs after this method and needs the date.
        date = arguments?.getString("date")
        return layoutInflater.inflate(R.layout.frag_bmrstudentfood, container, false)
    }

    /**
     * Pops this fragment and returns true to report the back press as handled.
     */
    override fun customOnBackPress(): Boolean {
        mFragmentNavigation.popFragment()
        return true
    }



}
