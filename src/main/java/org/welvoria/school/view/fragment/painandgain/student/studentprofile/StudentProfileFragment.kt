/*
 * Shows a profile screen whose content depends on the "Major" argument. For "student" it sets the
 * name and asynchronously fetches BMI, height and weight into the general-info block; for "coach"
 * it shows only the name and hides that block. onCreateView must run first, because it copies the
 * "Major", "studentFullName" and "Mobile" arguments into the fields that onViewCreated, the
 * request body and the child pages all read. onViewCreated then builds a two-page ViewPager of
 * diet and exercise fragments, passing each the same mobile and major, and links it to a TabLayout
 * that opens on the second page. Network results arrive through Retrofit callbacks and are written
 * straight into the views.
 */
package org.welvoria.school.view.fragment.painandgain.student.studentprofile

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.JsonArray

import java.math.BigDecimal
import java.math.RoundingMode

import org.welvoria.school.R
import org.welvoria.school.controller.api.ApiService
import org.welvoria.school.controller.core.BaseFragment
import org.welvoria.school.controller.extention.getMobile
import org.welvoria.school.model.painandgain.BmiProfile
import org.welvoria.school.model.painandgain.StudentProfile

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class StudentProfileFragment : BaseFragment(), BaseFragment.CommonFunctions {
    /**
     * Null until onCreateView reads the arguments, and forwarded unchanged to both child pages.
     */
    private var state: String? = null
    private var fullName: String? = null
    /**
     * Sent as the request value for a student and forwarded to the child pages; it is null when
     * the argument is absent.
     */
    private var mobile: String? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        state = arguments?.getString("Major")
        fullName = arguments?.getString("studentFullName")
        mobile= arguments?.getString("Mobile")
        return inflater.inflate(R.layout.fragment_studentprofile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any state other than "student" or "coach", including null, leaves the name unset and the
        // info block in its layout default, but the tabs below are still built.
        when(state){
            "student"->{
              setProfileInfoStudent()
            }
            "coach"->{
                requireView().findViewById<TextView>(R.id.tv_prof_name).setText(fullName)
                // Coaches get no BMI block, so no request is made for them.
                requireView().findViewById<LinearLayout>(R.id.profile_general_info).visibility= View.GONE
            }
        }
        buildTabLayoutView()
    }

    // The request is asynchronous, so the returned profile is still the default one.
    private fun getStudentBmi():BmiProfile {
        var data=BmiProfile()
        val hashmap=HashMap<String,String>()
        // For a student the number comes from this fragment's arguments; otherwise it comes from
        // the activity's getMobile extension.
        hashmap.put("Value_1278",
            if (state=="student")
                mobile!!
            else
                requireActivity().getMobile()
        )
        try {
            ApiService.apiInterface.getPainData("http://appon.example/Api/Flow/mapProcess/250", hashmap)
                .enqueue(object : Callback<JsonArray?> {
                    override fun onResponse(
                        call: Call<JsonArray?>,
                        response: Response<JsonArray?>
                    ) {
                        // The callback can arrive after the fragment's view is destroyed, and
                        // returning here keeps requireView below from throwing.
                        if (view == null) return
                        if (response.isSuccessful) {
                            try {
                                val responseJsonArray = response.body() as JsonArray
                                val profileList = mutableListOf<BmiProfile>()
                                // Every element is parsed, but only the first profile is shown; an
                                // empty array leaves the block exactly as it was.
                                for (item in responseJsonArray) {
                                    profileList.add(
                                        Gson().fromJson(
                                            item,
                                            BmiProfile::class.java
                                        )
                                    )
                                }
                                if (profileList.isNotEmpty()) {
                                    data=profileList[0]
                                    // Rounds half-up to two decimals, so 22.456 becomes 22.46 and
                                    // 22.454 becomes 22.45.
                                    var bigDecimal: BigDecimal =
                                        BigDecimal.valueOf(data.bmi.toDouble()).setScale(2, RoundingMode.HALF_UP)
                                    requireView().findViewById<TextView>(R.id.tv_prof_bmi_info).setText("BMI : $bigDecimal")
                                    requireView().findViewById<TextView>(R.id.tv_prof_height_info).setText("قد : ${data.height}")
                                    requireView().findViewById<TextView>(R.id.tv_prof_weight_info).setText("وزن : ${data.weight}")
                                    requireView().findViewById<LinearLayout>(R.id.profile_general_info).visibility= View.VISIBLE
                                }
                            } catch (e: Exception) {
                                // Any parse or conversion error, such as a null body or elements
                                // that do not map to BmiProfile, hides the info block instead of
                                // crashing.
                                Log.e("Response", e.toString())
                                requireView().findViewById<LinearLayout>(R.id.profile_general_info).visibility= View.GONE
                            }
                        } else {
                            Log.e("Response", "else")
                            requireView().findViewById<LinearLayout>(R.id.profile_general_info).visibility= View.GONE
                        }
                    }

                    override fun onFailure(call: Call<JsonArray?>, t: Throwable) {
                        Log.e("Response", "onFailure")
                        // Uses safe calls because the view may already be gone when the failure is
                        // reported.
                        view?.findViewById<LinearLayout>(R.id.profile_general_info)?.visibility= View.GONE
                    }
                })
        } catch (error: Exception) {
            // This only catches errors thrown while building or enqueuing the call; errors during
            // the request itself go to onFailure.
            Log.d("apiproblem", error.message.toString())
            requireView().findViewById<LinearLayout>(R.id.profile_general_info).visibility= View.GONE
        }

        return data
    }

    /**
     * Sends the context's mobile number under "Value_1287" and fills data only inside the
     * callback, so, like getStudentBmi, it returns the default StudentProfile; non-success
     * responses, parse errors and failures leave it untouched without logging.
     */
    private fun getStudentProfileInfo():StudentProfile {
        var data=StudentProfile()
        val hashmap=HashMap<String,String>()
        hashmap.put("Value_1287",
            requireContext().getMobile()
        )
        ApiService.apiInterface.getPainData("http://appon.example/Api/Flow/mapProcess/249", hashmap)
            .enqueue(object : Callback<JsonArray?> {
                override fun onResponse(
                    call: Call<JsonArray?>,
                    response: Response<JsonArray?>
                ) {
                    if (response.isSuccessful) {
                        try {
                            val responseJsonArray = response.body() as JsonArray
                            val profileList = mutableListOf<StudentProfile>()
                            for (item in responseJsonArray) {
                                profileList.add(
                                    Gson().fromJson(
                                        item,
                                        StudentProfile::class.java
                                    )
                                )
                            }
                            if (profileList.isNotEmpty()) {
                                data=profileList[0]
                            }
                        } catch (e: Exception) {
                        }
                    }
                }

                override fun onFailure(call: Call<JsonArray?>, t: Throwable) {
                }
            })

        return data
    }
    private fun setProfileInfoStudent() {
        // The returned value is discarded, because the BMI views are filled by the callback
        // instead.
        getStudentBmi()
        requireView().findViewById<TextView>(R.id.tv_prof_name).setText(fullName)

    }
    private fun buildTabLayoutView() {
        // With only two pages, a limit of 2 keeps both alive, so switching tabs does not recreate
        // them.
        requireView().findViewById<ViewPager>(R.id.profile_viewPager).offscreenPageLimit = 2
        setupViewPager(requireView().findViewById<ViewPager>(R.id.profile_viewPager))
        requireView().findViewById<TabLayout>(R.id.profile_tabView).apply {
            // This must come after setupViewPager has set the adapter, because the tabs are
            // created from the adapter's page titles.
            setupWithViewPager(requireView().findViewById(R.id.profile_viewPager))
        }

        // Index 1 is the exercise page, added second. The non-null assertion relies on the two
        // tabs already built from the adapter.
        requireView().findViewById<TabLayout>(R.id.profile_tabView).getTabAt(1)!!.select()
    }

    private fun setupViewPager(viewPager: ViewPager) {
        val dietPlanFragment = DietPlanFragment()
        val exercisePlanFragment = ExercisePlanFragment()
        val dietBundle = Bundle()
        val exerciseBundle = Bundle()
        // Each child gets its own Bundle holding the same mobile and major, so later changes to
        // one page's arguments do not affect the other.
        dietBundle.putString("Mobile", mobile)
        dietBundle.putString("Major", state)
        exerciseBundle.putString("Mobile", mobile)
        exerciseBundle.putString("Major", state)
        dietPlanFragment.arguments = dietBundle
        exercisePlanFragment.arguments = exerciseBundle
        // Using childFragmentManager ties the pages to this fragment's lifecycle rather than to
        // the activity's.
        val adapter = PagerAdapter(childFragmentManager)
        adapter.addFragment(dietPlanFragment, "برنامه غذایی")
        adapter.addFragment(exercisePlanFragment, "برنامه تمرینی")
        requireView().findViewById<ViewPager>(R.id.profile_viewPager).adapter = adapter
    }

    /**
     * Keeps fragments and titles in two parallel lists that addFragment fills in the same order,
     * so one position indexes both. A position at or beyond the count of added pages throws
     * IndexOutOfBoundsException.
     */
    inner class PagerAdapter(manager: FragmentManager) :
        FragmentStatePagerAdapter(manager) {
        private val mFragmentList = ArrayList<Fragment>()
        private val mFragmentTitleList = ArrayList<String>()
        override fun getItem(position: Int): Fragment {
            return mFragmentList[position]
        }

        override fun getCount(): Int {
            return mFragmentList.size
        }

        fun addFragment(fragment: Fragment, title: String) {
            mFragmentList.add(fragment)
            mFragmentTitleList.add(title)
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return mFragmentTitleList[position]
        }
    }

    /**
     * Delegates to mFragmentNavigation.popFragment and returns true, so the back press counts as
     * handled.
     */
    override fun customOnBackPress(): Boolean {
        mFragmentNavigation.popFragment()
        return true
    }
}
