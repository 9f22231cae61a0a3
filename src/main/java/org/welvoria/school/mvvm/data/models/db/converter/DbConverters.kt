package org.welvoria.school.mvvm.data.models.db.converter

import androidx.room.TypeConverter

open class DbConverters {

    /**
     * converter that converts float to string(TEXT,CHAR)
     * @param rateValue the float value
     * @return a string representation of the value
     */
    @TypeConverter
    open fun floatToString(rateValue: Float): String {
        // Float.toString may produce scientific notation for very large or small values, which
        // toFloat parses back.
        return rateValue.toString()
    }

    /**
     * converter that converts string(TEXT,CHAR) to float
     * @param rateValue the string representation of the float
     * @return a float representation of the string
     */
    @TypeConverter
    open fun stringToFloat(rateValue: String): Float {
        // Throws NumberFormatException when the stored text is not a valid float, including an
        // empty string.
        return rateValue.toFloat()
    }

}
