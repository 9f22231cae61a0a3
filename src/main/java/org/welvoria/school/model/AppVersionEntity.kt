package org.welvoria.school.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * appVersion defaults to "0" when no version has been stored.
 */
@Entity
data class AppVersionEntity(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    var appVersion: String = "0")
