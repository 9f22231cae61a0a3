package org.welvoria.school.controller.adapter.home

/**
 * The roulette item the user picked for one roulette.
 */
class RollAnswer(var rollItemId: Int?)
