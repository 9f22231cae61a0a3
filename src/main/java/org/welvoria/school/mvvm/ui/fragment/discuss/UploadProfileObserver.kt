/*
 * Stores each Profile this observer receives in a shared Ref, where the code that created the
 * observer can read it.
 */
package org.welvoria.school.mvvm.ui.fragment.discuss

import androidx.lifecycle.Observer
import kotlin.jvm.internal.Ref
import org.welvoria.school.model.Profile

class UploadProfileObserver(
    private val profile : Ref.ObjectRef<Profile>
): Observer<Profile>{
    override fun onChanged(profile: Profile) {
        this.profile.element = profile
    }
}
