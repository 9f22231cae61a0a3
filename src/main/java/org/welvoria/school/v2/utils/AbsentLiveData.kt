/*
 * postValue delivers the null through the main thread, so each observer receives one null.
 */
package org.welvoria.school.v2.utils

import androidx.lifecycle.LiveData

/**
 * A LiveData that holds null and never changes.
 */
class AbsentLiveData<T : Any?> : LiveData<T>() {
    init {
        postValue(null)
    }
}
