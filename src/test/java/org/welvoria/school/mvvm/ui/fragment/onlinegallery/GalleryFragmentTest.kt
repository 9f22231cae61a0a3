/*
 * Opens the photo gallery from the Media tile on the signed-in main screen and checks that its
 * pager gets one page per child of the tile, two here. Opened is made before each test and closed
 * after it.
 */
package org.welvoria.school.mvvm.ui.fragment.onlinegallery

import androidx.viewpager.widget.ViewPager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.welvoria.school.Opened
import org.welvoria.school.R
import org.welvoria.school.tapTile
import org.welvoria.school.view.fragment.content.drawer.SignedIn

@RunWith(RobolectricTestRunner::class)
class GalleryFragmentTest {

    private lateinit var opened: Opened

    @Before
    fun track() { opened = Opened() }

    @After
    fun close() = opened.close()

    @Test
    fun theChildrenOfTheGalleryTileBecomeItsPages() {
        val main = SignedIn.main()
        main.tapTile("Media")
        main.tapTile("Photo gallery")
        // The pager is looked up as nullable because it exists only once the fragment's view is
        // built.
        SignedIn.idleUntil { main.fragNavController.getCurrentFrag() is GalleryFragment && main.findViewById<ViewPager?>(R.id.pager)?.adapter != null }
        assertEquals(2, main.findViewById<ViewPager>(R.id.pager).adapter!!.count)
    }
}
