/*
 * Thin wrapper that reads and writes typed values in one private SharedPreferences file, looking
 * the file up by name on every call.
 */
package org.welvoria.school.controller.core

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's key-value store (one SharedPreferences file).
 */
object MSharePk {

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences("MSharePk", Context.MODE_PRIVATE)

    fun getString(context: Context, key: String, defValue: String?): String? = prefs(context).getString(key, defValue)

    /**
     * apply updates memory at once and writes the file in the background, so a following read sees
     * the value, but no write error is reported to the caller.
     */
    fun putString(context: Context, key: String, value: String?) = prefs(context).edit().putString(key, value).apply()

    fun getBoolean(context: Context, key: String, defValue: Boolean): Boolean = prefs(context).getBoolean(key, defValue)

    fun putBoolean(context: Context, key: String, value: Boolean) = prefs(context).edit().putBoolean(key, value).apply()

    fun putLong(context: Context, key: String, value: Long) = prefs(context).edit().putLong(key, value).apply()

    fun clearAll(context: Context) = prefs(context).edit().clear().apply()
}
