/*
 * Fills the navigation drawer header each time a non-null Profile arrives. It sets the full name,
 * the score followed by its localized label, and, when a picture is present, the user image.
 */
package org.welvoria.school.mvvm.ui.activity.main

import android.view.View
import android.widget.ImageView

import androidx.lifecycle.Observer

import ir.mivaTo.lib.view.CircleImageView
import ir.mivaTo.lib.view.MTextView
import ir.mivaTo.lib.view.MTextViewBold

import org.welvoria.school.R
import org.welvoria.school.controller.extention.loadImage
import org.welvoria.school.model.Profile

internal class ProfileObserver<T>(private val mainActivity: MainActivity) : Observer<Profile> {

    override fun onChanged(it: Profile?) {
        if (it != null) {
            val name: MTextViewBold = mainActivity.findViewById(R.id.tv_drawer_user_name)
            // First and last name are joined by one space, so "A" and "B" give "A B".
            name.text = "${it.fname} ${it.lname}"
            val score: MTextView = mainActivity.findViewById(R.id.tv_drawer_score)
            score.text = "${it.score} ${mainActivity.getString(R.string.score)}"
            // A null pic leaves the drawer image as it was.
            it.pic?.let { pic ->
                val userImv: CircleImageView = mainActivity.findViewById(R.id.imv_drawer_user_pic)
                // When loading fails, the view hidden is the profile avatar, looked up by its own
                // id, and not the drawer image being loaded.
                userImv.loadImage(mainActivity, pic, onError = {
                    val imvProfile = mainActivity.findViewById<ImageView>(R.id.imv_profile_avatar)
                    imvProfile.visibility = View.GONE
                })

            }


        }
    }
}
