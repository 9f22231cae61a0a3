/*
 * Text helpers for query strings, "ref_" placeholders, JSON event data and file addresses.
 * replaceJsonValuesInString and setQueryParamsAtTemplateResult share AppSchema's
 * templateReferenceData: query parameters put there are used later to fill "ref_" names in other
 * templates. The @JvmName twins take the string as an argument, so they can be called from Java.
 */
package org.welvoria.school.controller.extention

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser

import ir.mivaTo.lib.AppSchema

import java.io.File
import java.net.URLDecoder
import java.net.URLEncoder

import kotlin.random.Random

import org.welvoria.school.model.enums.FileTypeEnum

/**
 * The name after "ref_" runs over letters, digits and underscores, so "ref_user_id" names
 * "user_id".
 */
private val referencePattern = Regex("ref_([A-Za-z0-9_]+)")

/**
 * Runs the given action and reports the event as handled.
 */
inline fun consume(f: () -> Unit): Boolean {
    f()
    return true
}

/**
 * "a=1&b=x%20y" as {a=1, b=x y}. A leading "?" and surrounding quotes are ignored; a key without
 * "=" gets an empty value, and a repeated key keeps its last value.
 */
fun String.getParamsMapFromQueryString(): Map<String, String> {
    // A LinkedHashMap keeps the order in which the keys first appear. A repeated key keeps its
    // first position but takes its last value.
    val params = LinkedHashMap<String, String>()
    val query = trim().removeSurrounding("\"").removePrefix("?")
    for (pair in query.split("&")) {
        if (pair.isEmpty()) continue
        val key = pair.substringBefore("=")
        // "a" gives a="", and "a=b=c" gives a="b=c", because only the first "=" splits the pair.
        val value = pair.substringAfter("=", "")
        // URLDecoder also turns "+" into a space.
        params[URLDecoder.decode(key, "UTF-8")] = URLDecoder.decode(value, "UTF-8")
    }
    return params
}

/**
 * The extension and this function would have the same JVM signature, so this one needs its own JVM
 * name.
 */
@JvmName("getParamsMapFromQueryStringOf")
fun getParamsMapFromQueryString(query: String): Map<String, String> =
    query.getParamsMapFromQueryString()

/**
 * Replaces each "ref_<name>" with the value of <name> in [values], or, without it, with the value
 * kept under that name in AppSchema's template reference data. A name with no value stays as it
 * is, so the caller can tell that the data is not loaded yet.
 */
fun String.replaceJsonValuesInString(values: JsonObject?, encode: Boolean): String =
    referencePattern.replace(this) { match ->
        val name = match.groupValues[1]
        // When an object is given, only that object is consulted, with no fallback to AppSchema. A
        // JSON null counts as missing.
        val value = if (values != null) {
            if (values.has(name) && !values[name].isJsonNull) values[name].asString else null
        } else AppSchema.instance.templateReferenceData[name]
        when {
            // The whole match, "ref_" included, is kept, so an unfilled name stays visible in the
            // result.
            value == null -> match.value
            // With encode set, "a b" becomes "a+b", ready for a query string.
            encode -> URLEncoder.encode(value, "UTF-8")
            else -> value
        }
    }

@JvmName("replaceJsonValuesInStringOf")
fun replaceJsonValuesInString(text: String, values: JsonObject?, encode: Boolean): String =
    text.replaceJsonValuesInString(values, encode)

/**
 * Keeps the parameters of a page's query string as template reference data, for the "ref_" names
 * of later requests.
 */
fun setQueryParamsAtTemplateResult(query: String) {
    // The parameters are added to the existing template data, and an existing key is overwritten.
    AppSchema.instance.templateReferenceData.putAll(query.getParamsMapFromQueryString())
}

/**
 * The value of [key] in a tile's JSON event data, an object or an array whose first object holds
 * it; "" when it is missing or the data is not JSON.
 */
fun getDataFromString(eventData: String?, key: String): String {
    // Null or malformed data, and any failure while reading the value, all give "".
    return try {
        val element = JsonParser.parseString(eventData.orEmpty())
        val obj: JsonObject? = when {
            element.isJsonObject -> element.asJsonObject
            // For an array, only the first element is looked at, and only when it is an object.
            element.isJsonArray && (element as JsonArray).size() > 0 && element[0].isJsonObject ->
                element[0].asJsonObject
            else -> null
        }
        if (obj != null && obj.has(key) && !obj[key].isJsonNull) obj[key].asString else ""
    } catch (e: Exception) {
        ""
    }
}

/**
 * The last path segment of an address, without its query.
 */
fun getFileNameFormUrl(url: String): String =
    url.substringBefore("?").substringAfterLast("/")

/**
 * "…/a.JPEG?x=1" gives JPG. A name with no dot, or with an extension not listed here, gives null.
 */
fun String.getFileType(): FileTypeEnum? =
    when (getFileNameFormUrl(this).substringAfterLast(".", "").lowercase()) {
        "png" -> FileTypeEnum.PNG
        "jpg", "jpeg" -> FileTypeEnum.JPG
        "pdf" -> FileTypeEnum.PDF
        "json" -> FileTypeEnum.JSON
        else -> null
    }

@JvmName("getFileTypeOf")
fun getFileType(path: String): FileTypeEnum? = path.getFileType()

/**
 * A changing query is added so that a new profile picture under the same address is not taken
 * from the image cache.
 */
fun String.createPicProfileRand(): String =
    this + (if (contains("?")) "&" else "?") + "rand=" + Random.nextInt(0, Int.MAX_VALUE)

@JvmName("createPicProfileRandOf")
fun createPicProfileRand(picUrl: String): String = picUrl.createPicProfileRand()

/**
 * The server's avatar file as a full address; "" when the user has none.
 */
fun String.setAvatarPicUrl(): String = if (isEmpty()) "" else getFullUrl()

@JvmName("setAvatarPicUrlOf")
fun setAvatarPicUrl(pic: String): String = pic.setAvatarPicUrl()

/**
 * A file already on the device is used as it is; anything else is a server path.
 */
fun checkLocalAndFullUrl(path: String): String =
    if (File(path).isFile) path else path.getFullUrl()

fun checkImgUrl(path: String): String = checkLocalAndFullUrl(path)
