/*
 * Mirrors the container's fragments in a list whose last entry is on top, and turns each operation
 * into one FragmentTransaction that updates the list and the fragment manager together. Every
 * added fragment gets a tag, from nextTag unless the caller gives one. onSaveInstanceState stores
 * those tags so that restore can find the same fragments again after recreation. Animations come
 * from the options passed in, or else from defaultTransactionOptions.
 */
package ir.mivaTo.lib.StackFragment

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

/**
 * One back stack of fragments in a container. pushFragment detaches the current fragment (its
 * view is rebuilt when it comes back), pushFragmentSaveCurrent only hides it (its view is kept);
 * popFragment removes the top and brings the one below back. The first fragment is the root and
 * is never popped.
 */
class FragNavController(private val fragmentManager: FragmentManager, @IdRes private val containerId: Int) {

    private val stack = ArrayList<Fragment>()
    /**
     * Only grows, so generated tags stay unique after pops; it is saved so a restored stack
     * continues past the numbers already used.
     */
    private var tagCount = 0

    var defaultTransactionOptions: FragNavTransactionOptions? = null

    val fragmentManagerForDialog: FragmentManager
        get() = fragmentManager

    val rootFragment: Fragment?
        get() = stack.firstOrNull()

    /**
     * Also true for an empty stack.
     */
    val isRootFragment: Boolean
        get() = stack.size <= 1

    val size: Int
        get() = stack.size

    /**
     * Restores the stack saved by onSaveInstanceState, or shows rootFragment when there is none.
     */
    fun initialize(rootFragment: Fragment?, savedInstanceState: Bundle? = null) {
        // A restored stack wins, and rootFragment is then not added.
        if (restore(savedInstanceState)) return
        stack.clear()
        if (rootFragment != null) pushFragment(rootFragment)
    }

    fun getCurrentFrag(): Fragment? = stack.lastOrNull()

    fun pushFragment(fragment: Fragment, transactionOptions: FragNavTransactionOptions? = null) {
        push(fragment, transactionOptions, false)
    }

    fun pushFragmentSaveCurrent(fragment: Fragment, transactionOptions: FragNavTransactionOptions? = null, tag: String? = null) {
        push(fragment, transactionOptions, true, tag)
    }

    /**
     * Returns false when only the root is left, so the caller can handle back itself.
     */
    fun popFragment(transactionOptions: FragNavTransactionOptions? = null): Boolean {
        if (stack.size <= 1) return false
        val transaction = beginTransaction(transactionOptions, true)
        // The top fragment is removed, so it is destroyed. The one below is reattached or reshown,
        // whichever way it was put away.
        transaction.remove(stack.removeAt(stack.size - 1))
        bringBack(transaction, stack.last())
        commit(transaction)
        return true
    }

    /**
     * Puts fragment in place of the current one; the stack keeps its depth.
     */
    fun replaceFragment(fragment: Fragment, transactionOptions: FragNavTransactionOptions? = null) {
        val transaction = beginTransaction(transactionOptions, false)
        // The old top is removed, not kept; on an empty stack this acts as a first push with push
        // animations.
        if (stack.isNotEmpty()) transaction.remove(stack.removeAt(stack.size - 1))
        transaction.add(containerId, fragment, nextTag())
        stack.add(fragment)
        commit(transaction)
    }

    /**
     * Pops everything above the root.
     */
    fun clearStack(transactionOptions: FragNavTransactionOptions? = null) {
        if (stack.size <= 1) return
        val transaction = beginTransaction(transactionOptions, true)
        // All removals and the root's return share one transaction and one commit.
        while (stack.size > 1) transaction.remove(stack.removeAt(stack.size - 1))
        bringBack(transaction, stack.last())
        commit(transaction)
    }

    fun onSaveInstanceState(outState: Bundle) {
        // Fragments without a tag are left out and are not restored; fragments added here always
        // have one.
        outState.putStringArrayList(EXTRA_STACK, ArrayList(stack.mapNotNull { it.tag }))
        outState.putInt(EXTRA_TAG_COUNT, tagCount)
    }

    private fun restore(savedInstanceState: Bundle?): Boolean {
        val tags = savedInstanceState?.getStringArrayList(EXTRA_STACK) ?: return false
        // Tags whose fragments the manager no longer holds are skipped; when none are found,
        // initialize falls back to rootFragment.
        val fragments = tags.mapNotNull { fragmentManager.findFragmentByTag(it) }
        if (fragments.isEmpty()) return false
        stack.clear()
        stack.addAll(fragments)
        // Without a saved counter, the number of saved tags is used.
        tagCount = savedInstanceState.getInt(EXTRA_TAG_COUNT, tags.size)
        return true
    }

    private fun push(fragment: Fragment, transactionOptions: FragNavTransactionOptions?, saveCurrent: Boolean, tag: String? = null) {
        val transaction = beginTransaction(transactionOptions, false)
        val current = stack.lastOrNull()
        if (current != null) {
            // Detach destroys the current fragment's view but keeps the fragment; hide keeps the
            // view and only makes it invisible.
            if (saveCurrent) transaction.hide(current) else transaction.detach(current)
        }
        // A tag given by the caller does not advance tagCount.
        transaction.add(containerId, fragment, tag ?: nextTag())
        stack.add(fragment)
        commit(transaction)
    }

    private fun bringBack(transaction: FragmentTransaction, fragment: Fragment) {
        // attach and show do nothing to a fragment that is neither detached nor hidden
        transaction.attach(fragment).show(fragment)
    }

    private fun beginTransaction(transactionOptions: FragNavTransactionOptions?, isPop: Boolean): FragmentTransaction {
        val transaction = fragmentManager.beginTransaction()
        val options = transactionOptions ?: defaultTransactionOptions
        if (options != null) {
            // Pops use the pop pair and pushes use enter/exit; unset ids are 0, which means no
            // animation.
            if (isPop) transaction.setCustomAnimations(options.popEnterAnimation, options.popExitAnimation)
            else transaction.setCustomAnimations(options.enterAnimation, options.exitAnimation)
        }
        return transaction
    }

    private fun commit(transaction: FragmentTransaction) {
        // A plain commit throws once state is saved, so the transaction is committed allowing
        // state loss, and it may then be lost on recreation.
        if (fragmentManager.isStateSaved) transaction.commitAllowingStateLoss() else transaction.commit()
    }

    /**
     * The first three pushes get fragnav_0, fragnav_1 and fragnav_2.
     */
    private fun nextTag(): String = TAG_PREFIX + (tagCount++)

    companion object {
        private const val TAG_PREFIX = "fragnav_"
        private const val EXTRA_STACK = "fragnav_stack"
        private const val EXTRA_TAG_COUNT = "fragnav_tag_count"
    }
}
