/*
 * Drives FragNavController against a real FragmentManager in a Robolectric activity. After each
 * push, settle runs the main looper so fragment transactions finish before views and flags are
 * checked. The tests cover a plain push that detaches the current page, a push that hides it,
 * clearing back to the root, and rebuilding the stack from saved state.
 */
package ir.mivaTo.lib.StackFragment

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

class StackHostActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = CONTAINER })
    }

    companion object {
        /**
         * Generated once when the companion loads, so the activity and every controller in a run
         * share one container id.
         */
        val CONTAINER = View.generateViewId()
    }
}

/**
 * Returns a bare FrameLayout, so whether a page has a view shows whether it is attached.
 */
class PageFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)
}

@RunWith(RobolectricTestRunner::class)
class FragNavControllerTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own started activity, which
     * closeHost closes.
     */
    private val host = Robolectric.buildActivity(StackHostActivity::class.java).setup()
    private val activity = host.get()
    private val controller = FragNavController(activity.supportFragmentManager, StackHostActivity.CONTAINER)

    @After
    fun closeHost() = host.close()

    private fun settle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun pushDetachesTheCurrentAndPopBringsItBack() {
        val root = PageFragment()
        val second = PageFragment()
        controller.pushFragment(root)
        controller.pushFragment(second)
        settle()

        assertSame(second, controller.getCurrentFrag())
        // A plain push detaches the previous page, which drops its view.
        assertTrue(root.isDetached)
        assertNull(root.view)

        assertTrue(controller.popFragment())
        settle()

        assertSame(root, controller.getCurrentFrag())
        assertFalse(second.isAdded)
        assertFalse(root.isDetached)
        assertNotNull(root.view)
        // With only the root left, pop returns false and the root stays current.
        assertFalse(controller.popFragment())
        assertSame(root, controller.getCurrentFrag())
    }

    @Test
    fun pushSaveCurrentHidesTheCurrentAndKeepsItsView() {
        val root = PageFragment()
        controller.pushFragment(root)
        settle()
        val rootView = root.view
        // Both overloads, with and without options, hide the current page instead of detaching it,
        // so the root keeps the same view object.
        controller.pushFragmentSaveCurrent(PageFragment(), FragNavTransactionOptions.newBuilder().build())
        controller.pushFragmentSaveCurrent(PageFragment())
        settle()

        assertTrue(root.isHidden)
        assertSame(rootView, root.view)
        assertEquals(3, controller.size)

        controller.clearStack()
        settle()

        assertSame(root, controller.getCurrentFrag())
        assertFalse(root.isHidden)
        // clearStack removes every page above the root, leaving only the root in the
        // FragmentManager.
        assertEquals(1, activity.supportFragmentManager.fragments.size)
    }

    @Test
    fun savedStackIsRestoredByANewController() {
        val root = PageFragment()
        val second = PageFragment()
        controller.pushFragment(root)
        controller.pushFragmentSaveCurrent(second)
        settle()
        val state = Bundle()
        controller.onSaveInstanceState(state)

        val restored = FragNavController(activity.supportFragmentManager, StackHostActivity.CONTAINER)
        // The saved stack wins over the fragment given to initialize: the saved top stays current,
        // and the saved root is one pop below it.
        restored.initialize(PageFragment(), state)

        assertSame(second, restored.getCurrentFrag())
        assertTrue(restored.popFragment())
        assertSame(root, restored.getCurrentFrag())
    }
}
