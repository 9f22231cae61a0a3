package org.welvoria.school.controller.adapter

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.welvoria.school.R
import org.welvoria.school.model.Drawer

@RunWith(RobolectricTestRunner::class)
class DrawerAdapterTest {

    private fun bind(event: String): View {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val row = LayoutInflater.from(context).inflate(R.layout.row_drawer, null)
        val drawer = Drawer().apply {
            this.event = event
            title = "Profile"
        }
        DrawerAdapter(mapOf("color" to "#FF0000"), row).bindData(drawer, emptyList())
        return row
    }

    @Test
    fun menuRowShowsItsTitleInTheMenuColour() {
        val row = bind("Fragment")
        val title = row.findViewById<TextView>(R.id.tv_drawer_title)
        assertEquals("Profile", title.text.toString())
        assertEquals(0xFFFF0000.toInt(), title.currentTextColor)
        assertEquals(View.GONE, row.findViewById<View>(R.id.drawer_divider).visibility)
    }

    @Test
    fun dividerRowShowsOnlyTheDivider() {
        val row = bind("Divider")
        assertEquals(View.GONE, row.findViewById<View>(R.id.tv_drawer_title).visibility)
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.drawer_divider).visibility)
    }
}
