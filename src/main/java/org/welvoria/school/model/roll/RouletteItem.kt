package org.welvoria.school.model.roll

/**
 * One roulette entry; isItem tells an answer item from a question, value holds its text or image url.
 */
data class RouletteItem(
    var id: Int = 0,
    var isItem: Boolean = false,
    var selected: Boolean = false,
    var title: String? = "",
    var value: String? = "",
    var parentId: Int = 0
)
