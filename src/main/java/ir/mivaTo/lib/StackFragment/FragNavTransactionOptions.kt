/*
 * Immutable snapshot of a Builder: build copies the four ids once, so later builder changes do not
 * reach options already built. The values are animation or animator resource ids, and 0 marks one
 * that was never set.
 */
package ir.mivaTo.lib.StackFragment

import androidx.annotation.AnimRes
import androidx.annotation.AnimatorRes

/**
 * Animations for one FragNavController transaction: enter/exit when pushing, popEnter/popExit
 * when popping.
 */
class FragNavTransactionOptions private constructor(builder: Builder) {

    val enterAnimation = builder.enterAnimation
    val exitAnimation = builder.exitAnimation
    val popEnterAnimation = builder.popEnterAnimation
    val popExitAnimation = builder.popExitAnimation

    class Builder {
        internal var enterAnimation = 0
        internal var exitAnimation = 0
        internal var popEnterAnimation = 0
        internal var popExitAnimation = 0

        fun customAnimations(@AnimatorRes @AnimRes enterAnimation: Int, @AnimatorRes @AnimRes exitAnimation: Int): Builder {
            this.enterAnimation = enterAnimation
            this.exitAnimation = exitAnimation
            return this
        }

        fun customAnimations(
            @AnimatorRes @AnimRes enterAnimation: Int, @AnimatorRes @AnimRes exitAnimation: Int,
            @AnimatorRes @AnimRes popEnterAnimation: Int, @AnimatorRes @AnimRes popExitAnimation: Int
        ): Builder {
            this.popEnterAnimation = popEnterAnimation
            this.popExitAnimation = popExitAnimation
            // Sets the pop pair and delegates enter/exit to the two-argument form, so a later
            // two-argument call changes only enter/exit.
            return customAnimations(enterAnimation, exitAnimation)
        }

        fun build(): FragNavTransactionOptions = FragNavTransactionOptions(this)
    }

    companion object {
        fun newBuilder(): Builder = Builder()
    }
}
