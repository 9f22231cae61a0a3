/*
 * Pairs a title with a mutable list of strings serialized under the key items.
 */
package org.welvoria.school.mvvm.data.models.local.roulette

import com.google.gson.annotations.SerializedName

data class RouletteQuestions(
    @SerializedName("title")
    var title: String = "",
    @SerializedName("items")
    var urlItems: MutableList<String> = mutableListOf()
)
