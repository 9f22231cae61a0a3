/*
 * Maps each title placement to the Int code stored in RouletteData.titlePosition.
 */
package org.welvoria.school.mvvm.data.models.local.roulette

enum class RouletteTitlePosition(val value: Int) {
    TOP(0),
    BOTTOM(1)
}
