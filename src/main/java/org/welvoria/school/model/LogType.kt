/*
 * Gives each kind of logged event (open, click, action, close, crash) a fixed int code from 0 to
 * 4.
 */
package org.welvoria.school.model

enum class LogType(private val value: Int) {
    Open(0x0),
    Click(0x1),
    Action(0x2),
    Close(0x3),
    Crash(0x4);

    fun getValue(): Int = value

    companion object {
        /**
         * Returns null for any code other than 0 to 4.
         */
        fun valueOf(value: Int): LogType? =
            values().firstOrNull { it.getValue() == value }
    }
}
