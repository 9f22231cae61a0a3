package org.welvoria.school.mvvm.util

import android.os.Build
import android.text.Html

/**
 * The plain text of an HTML fragment (tags dropped, entities decoded).
 */
fun setHtmlText(text: String): String =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT).toString()
    else Html.fromHtml(text).toString()
