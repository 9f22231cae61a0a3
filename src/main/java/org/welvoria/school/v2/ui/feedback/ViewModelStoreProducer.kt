/*
 * Resolves a view model store lazily: each invoke calls the owner producer and returns that
 * owner's store.
 */
package org.welvoria.school.v2.ui.feedback

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProducer(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStore {
    override fun invoke() = ownerProducer().viewModelStore
}
