/*
 * Lets several row layouts serve one data class, chosen per item.
 */
package org.welvoria.school.mvvm.other.moretype.com.werb.library.link

/**
 * Picks the row type for each item of data class T.
 */
abstract class MultiLink<T : Any> {

    abstract fun link(data: T): RegisterItem
}
