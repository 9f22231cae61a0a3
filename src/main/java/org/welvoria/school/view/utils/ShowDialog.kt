/*
 * Declares a class with no members, holding only an empty companion object.
 */
package org.welvoria.school.view.utils

class ShowDialog {


    companion object {

    }

}
