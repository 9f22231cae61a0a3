/*
 * Room type converter base that stores an ArrayList as one JSON string column with Gson.
 * Subclasses implement the reverse parse because T is erased at runtime.
 */
package org.welvoria.school.controller.core

import androidx.room.TypeConverter
import com.google.gson.GsonBuilder
import java.util.ArrayList

abstract class BaseListConverter<T> {

    @TypeConverter
    fun fromArrayList(value: ArrayList<T>): String {
        val gson = GsonBuilder().create()
        return gson.toJson(value) ?: ""
    }

    @TypeConverter
    abstract fun fromString(value: String): ArrayList<T>

}
