/*
 * Holds one gallery image path and whether the user has selected it.
 */
package org.welvoria.school.mvvm.ui.fragment.discuss

data class GalleryPics(
        var path:String="",
        var selected:Boolean=false
)
