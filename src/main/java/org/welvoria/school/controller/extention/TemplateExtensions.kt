/*
 * Fills address templates. Fixed placeholders are replaced first, and the remaining "ref_" names
 * are then resolved from AppSchema's template reference data by replaceJsonValuesInString.
 */
package org.welvoria.school.controller.extention

import org.welvoria.school.controller.MApp
import org.welvoria.school.model.Profile

/**
 * Fills an address template: {mobile} with the signed-in number, {id} and {value} with the
 * arguments, {fname}, {lname}, {userId} and {appUserId} from the profile, then the "ref_" names.
 */
fun String.createTemplateApi(id: Int, value: String, profile: Profile? = null): String {
    // The replaced values are not URL-encoded, and the final "ref_" step does not encode either.
    var result = replace("{mobile}", getMobile(MApp.applicationContext()))
        .replace("{id}", id.toString())
        .replace("{value}", value)
    // Without a profile, {fname}, {lname}, {userId} and {appUserId} stay in the text.
    if (profile != null)
        result = result.replace("{fname}", profile.fname.orEmpty())
            .replace("{lname}", profile.lname.orEmpty())
            .replace("{userId}", (profile.userId ?: 0).toString())
            .replace("{appUserId}", (profile.appUserId ?: 0).toString())
    return result.replaceJsonValuesInString(null, false)
}

@JvmName("createTemplateApiOf")
fun createTemplateApi(template: String, id: Int, value: String, profile: Profile? = null): String =
    template.createTemplateApi(id, value, profile)
