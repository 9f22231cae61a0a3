/*
 * Callback through which the time picker sheet hands back the confirmed time text.
 */
package org.welvoria.school.mvvm.ui.fragment.dialogs

interface TimePickerInterface {
    fun sendTime(time: String)
}
