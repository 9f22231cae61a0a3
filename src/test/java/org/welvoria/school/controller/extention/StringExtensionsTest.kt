/*
 * Checks two string helpers. One parses a query string into decoded parameters. The other replaces
 * ref_ references with values from a JSON object, or with the query parameters stored for a
 * template page.
 */
package org.welvoria.school.controller.extention

import com.google.gson.JsonObject
import ir.mivaTo.lib.AppSchema
import org.junit.Assert.assertEquals
import org.junit.Test

class StringExtensionsTest {

    @Test
    fun queryStringBecomesDecodedParams() {
        // The surrounding quotes and the leading ? are dropped, %20 decodes to a space, and a key
        // without = maps to an empty string.
        val params = "\"?exam=12&title=first%20step&flag\"".getParamsMapFromQueryString()
        assertEquals(mapOf("exam" to "12", "title" to "first step", "flag" to ""), params)
    }

    @Test
    fun referencesTakeGivenValuesAndUnknownOnesStay() {
        val values = JsonObject().apply { addProperty("mobile", "0912 345") }
        // With the flag set to true, the value's space comes out as +, and a reference with no
        // value is left as written.
        assertEquals(
            "m=0912+345&x=ref_missing",
            "m=ref_mobile&x=ref_missing".replaceJsonValuesInString(values, true)
        )
    }

    @Test
    fun referencesFallBackToQueryParamsOfAPage() {
        setQueryParamsAtTemplateResult("chat=77&tileId=5")
        assertEquals("77", replaceJsonValuesInString("ref_chat", null, false))
        // Once templateReferenceData is cleared, the stored parameters are gone and the reference
        // stays as written.
        AppSchema.instance.templateReferenceData.clear()
        assertEquals("ref_chat", replaceJsonValuesInString("ref_chat", null, false))
    }
}
