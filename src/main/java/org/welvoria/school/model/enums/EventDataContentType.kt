/*
 * Maps integer codes to content kinds; valueOf returns null for any code that matches no constant.
 */
package org.welvoria.school.model.enums

enum class EventDataContentType(val value: Int) {
    video(1),
    audio(2),
    pdf(3);

    companion object {
        fun valueOf(value: Int): EventDataContentType? = values().firstOrNull { it.value == value }
    }
}
