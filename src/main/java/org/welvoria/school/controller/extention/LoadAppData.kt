/*
 * Queues a sync on the main thread and hands the access id and file name to loadAppDataRequest in
 * mutable Ref holders.
 */
package org.welvoria.school.controller.extention

import ir.mivaTo.lib.AppSchema

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Re-syncs the app data with the server: the request goes out, SyncDataCallback saves the reply and
 * downloads the tiles zip when the server has a newer one. A non-null [preDbVersion] asks for the
 * whole data again; a non-zero [accessId] switches the access group. A sync asked for while one
 * runs waits until it ends, so two zip imports never share the extract folder.
 */
fun loadAppData(preDbVersion: String? = null, accessId: Int = 0) {
    val access = Ref.IntRef()
    access.element = accessId
    val fileName = Ref.ObjectRef<String>()
    fileName.element = ""
    // The loop checks loadingHomeData every 100 ms on the main dispatcher. The flag is claimed
    // with no suspension after the loop, so two waiting coroutines on the main thread cannot both
    // pass.
    GlobalScope.launch(Dispatchers.Main) {
        while (AppSchema.instance.loadingHomeData) delay(100)
        AppSchema.instance.loadingHomeData = true
        loadAppDataRequest(preDbVersion, access, fileName)
    }
}
