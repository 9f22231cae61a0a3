/*
 * Holds an ex file's numeric id, its link and its title.
 */
package org.welvoria.school.model.signalr

data class SignalRExFileData(
    var id: Int = 0,
    var link: String = "",
    var title: String = ""
)
