/*
 * Uses reflection to swap the callback executor of every default call-adapter factory on the
 * Retrofit behind a service proxy. on points it at a Handler on the main looper, and off puts back
 * the value saved the first time. Both clear Retrofit's method cache, so calls built afterward use
 * the current executor.
 */
package org.welvoria.school

import android.os.Handler
import android.os.Looper
import java.lang.reflect.Proxy
import java.util.concurrent.Executor
import retrofit2.Retrofit

/**
 * On a device Retrofit delivers enqueue callbacks on the main thread; on the test JVM it takes its
 * Java platform and calls back on OkHttp's threads, where the screens' toasts fail. This sets the
 * main-thread executor on a service's Retrofit for a test, and takes it off again.
 */
object MainThreadCallbacks {

    /**
     * Each callback is posted to the main looper and runs only when the test lets that looper run
     * its queue.
     */
    fun on(service: Any) = set(service, Executor { Handler(Looper.getMainLooper()).post(it) })

    fun off(service: Any) = set(service, null, restore = true)

    /**
     * Original executors, one per factory instance. putIfAbsent keeps the first one, so calling on
     * twice still lets off restore the original.
     */
    private val before = mutableMapOf<Any, Any?>()

    private fun set(service: Any, executor: Executor?, restore: Boolean = false) {
        val handler = Proxy.getInvocationHandler(service)
        val retrofit = handler.javaClass.getDeclaredField("this$0").apply { isAccessible = true }.get(handler) as Retrofit
        retrofit.callAdapterFactories().filter { it.javaClass.name == "retrofit2.DefaultCallAdapterFactory" }.forEach {
            val field = it.javaClass.getDeclaredField("callbackExecutor").apply { isAccessible = true }
            if (restore) field.set(it, before.remove(it)) else { before.putIfAbsent(it, field.get(it)); field.set(it, executor) }
        }
        (Retrofit::class.java.getDeclaredField("serviceMethodCache").apply { isAccessible = true }.get(retrofit) as MutableMap<*, *>).clear()
    }
}
