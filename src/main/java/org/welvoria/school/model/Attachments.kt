package org.welvoria.school.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 *
 * Class to define table for attached files
 *  ------------- This does not need to be parcelised
 *
 */
@Entity
data class Attachments(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0, // local ID
    var attachmentId: Int = 0,
    var filePath: String = "",
    var title: String = ""
)
