/*
 * File record that Gson reads and that is passed as a Parcelable.
 */
package org.welvoria.school.mvvm.data.models.local.uploadfile

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class FileUploadData(
    @SerializedName("fileId") var id: Int = 0,
    @SerializedName("title") var localPath : String = "",
    @SerializedName("fileName") var serverFileName : String = ""
) : Parcelable
