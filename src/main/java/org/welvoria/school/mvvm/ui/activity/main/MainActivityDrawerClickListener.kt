/*
 * Handles clicks on drawer rows for the main activity. A click on a drawer content row closes the
 * drawer, reads that row's event and event data from the activity's drawer list by position, and
 * acts on the event. Exit finishes the activity. Link events and most fragment events push a new
 * page, usually adding the row title to the shared page history and the header. Simple events pass
 * the data to the view model as a number. The action bar state is refreshed after every click.
 */
package org.welvoria.school.mvvm.ui.activity.main

import android.view.MotionEvent
import android.view.View
import android.widget.Toast

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

import com.taavonsystem.tvn1124.R

import ir.mivaTo.lib.AppSchema

import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.extention.consume
import org.welvoria.school.controller.extention.createTemplateApi
import org.welvoria.school.controller.utils.createTileForHistory
import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.mvvm.other.moretype.com.werb.library.action.MoreClickListener
import org.welvoria.school.mvvm.ui.fragment.home.HomeFragment
import org.welvoria.school.v2.ui.feedback.FeedbackFragment
import org.welvoria.school.view.fragment.content.WebFragment
import org.welvoria.school.view.fragment.content.drawer.ProfileFragment

class MainActivityDrawerClickListener(private val activity: MainActivity): MoreClickListener() {
    override fun onItemClick(view: View, position: Int) {
        when(view.id) {
            R.id.ll_drawer_content-> {
                // The drawer closes before any branch runs, so it also closes for exit and for
                // unmatched events.
                activity.findViewById<DrawerLayout>(org.welvoria.school.R.id.drawer_layout).closeDrawer(GravityCompat.END)
                // This is read before the branches, so the link branch's later rewrite of
                // eventData does not change it; both event and eventData must be non-null.
                val content = activity.drawerList[position].eventData!!.toString()
                when(activity.drawerList[position].event!!.toString()) {
                    AppSchema.instance.exit-> {
                        consume {
                            activity.finish()
                        }
                    }
                    AppSchema.instance.link-> {
                        consume {
                            MApp.dataParser.pageHistory!!.add(createTileForHistory(activity.drawerList[position].title!!))
                            activity.setHeaderTitle(activity.drawerList[position].title)
                            // Replaces the row's eventData with a templated API string built from
                            // the row id and the current base profile; the web page then opens
                            // that stored value.
                            activity.drawerList[position].eventData = createTemplateApi(activity.drawerList[position].eventData!!,
                                activity.drawerList[position].id!!, "", activity.mainViewModel.baseProfile.value)
                            activity.fragNavController.pushFragmentSaveCurrent(WebFragment.newInstance(TileAdapterModel(activity.drawerList[position].eventData.toString())))
                        }
                    }
                    AppSchema.instance.simple-> {
                        consume {
                            // The event data must be a decimal integer string such as "7";
                            // anything else makes toInt throw.
                            activity.mainViewModel.throwDrawerItemSelectToTileClick(
                                content.toInt()
                            )
                        }
                    }
                    "Fragment"-> {
                        consume {
                            when(content) {
                                AppSchema.instance.profile-> {
                                    MApp.dataParser.pageHistory!!.add(createTileForHistory(activity.drawerList[position].title!!))
                                    activity.setHeaderTitle(activity.drawerList[position].title)
                                    activity.fragNavController.pushFragmentSaveCurrent(ProfileFragment.newInstance(activity.profileDetails))
                                }
                                AppSchema.instance.feedBack-> {
                                    val model = TileAdapterModel()
                                    MApp.dataParser.pageHistory!!.add(createTileForHistory(activity.drawerList[position].title!!))
                                    activity.setHeaderTitle(activity.drawerList[position].title)
                                    activity.fragNavController.pushFragmentSaveCurrent(FeedbackFragment.newInstance(
                                        model
                                    ))
                                }
                                AppSchema.instance.home-> {
                                    // Going home resets the home id to "0" and empties the page
                                    // history instead of adding to it; it needs base settings to
                                    // be loaded already.
                                    AppSchema.instance.homeId = "0"
                                    MApp.dataParser.pageHistory!!.clear()
                                    activity.fragNavController.pushFragmentSaveCurrent(
                                        HomeFragment.Companion.newInstance(activity.mainViewModel.baseSettings.value!!)
                                    )
                                }
                                else->Toast.makeText(MApp.applicationContext(), "این بخش در نسخه جدید فعال میگردد", Toast.LENGTH_LONG).show()
                            }
                        }
                    }
                }
            }
        }
        // Runs after every item click, including clicks on views other than the drawer row.
        activity.setActionBarState()
    }

    /**
     * Long presses are never consumed.
     */
    override fun onItemLongClick(view: View, position: Int): Boolean {
        return false
    }

    /**
     * Every touch is reported as handled.
     */
    override fun onItemTouch(view: View, event: MotionEvent, position: Int): Boolean {
        return true
    }
}
