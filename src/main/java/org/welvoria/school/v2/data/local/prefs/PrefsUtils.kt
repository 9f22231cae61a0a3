/*
 * Wraps the graph's SharedPreferences so they can be injected as one type.
 */
package org.welvoria.school.v2.data.local.prefs

import android.content.SharedPreferences
import javax.inject.Inject

class PrefsUtils @Inject constructor(val sharedPreferences: SharedPreferences)
