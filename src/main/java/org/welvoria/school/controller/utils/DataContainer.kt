/*
 * A process-wide singleton holding a two-level map of state, reached through instance(). Both
 * reads and writes lock on the same map.
 */
package org.welvoria.school.controller.utils

/**
 * In-memory state shared by the home tiles for the life of the process, kept per kind (a DataMap
 * name) and per key (for a vote, the parent tile id).
 */
class DataContainer private constructor() {

    private val states = HashMap<String, HashMap<String, Any>>()

    /**
     * Null when nothing has been saved for that kind and key.
     */
    fun getState(kind: String, key: String): Any? = synchronized(states) { states[kind]?.get(key) }

    fun saveState(kind: String, key: String, state: Any) {
        // A kind's inner map is created on its first save, and a later save under the same key
        // replaces the old state.
        synchronized(states) { states.getOrPut(kind) { HashMap() }[key] = state }
    }

    companion object {
        private val container = DataContainer()

        fun instance(): DataContainer = container
    }
}
