/*
 * Describes a chat member in the MChatMember table, with first and last names and a picture
 * string, and can be passed as a Parcelable.
 */
package org.welvoria.school.mvvm.data.models.db.chat

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import kotlinx.android.parcel.Parcelize

@Parcelize
@Entity(tableName = "MChatMember")
class MChatMember(
    @PrimaryKey @ColumnInfo(name = "id") var id: Int = 0,
    @ColumnInfo(name = "firstName") var firstName: String = "",
    @ColumnInfo(name = "lastName") var lastName: String = "",
    @ColumnInfo(name = "pic") var pic: String = "",
    @Ignore @ColumnInfo(name = "isOnline") var isOnline: Boolean? = false
) : Parcelable
