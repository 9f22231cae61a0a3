/*
 * Declares injectors for the Feedback, BMI and BMR fragments inside MainActivity's subcomponent.
 * An Injectable fragment that is missing here makes its injection call fail.
 */
package org.welvoria.school.v2.di.builder

import dagger.Module
import dagger.android.ContributesAndroidInjector
import org.welvoria.school.v2.ui.bmi.BmiFragment
import org.welvoria.school.v2.ui.bmr.BmrFragment
import org.welvoria.school.v2.ui.feedback.FeedbackFragment

@Module
abstract class FragmentBuilder {

    @ContributesAndroidInjector
    abstract fun contributeFeedbackFragment(): FeedbackFragment

    @ContributesAndroidInjector
    abstract fun contributeBmiFragment(): BmiFragment

    @ContributesAndroidInjector
    abstract fun contributeBmrFragment(): BmrFragment
}
