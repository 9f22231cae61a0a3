/*
 * Keeps roulette answers in one file-level map, reached through an extension property on
 * AppSchema.
 */
package org.welvoria.school.controller.adapter.home

import ir.mivaTo.lib.AppSchema

/**
 * The roulette item the user picked for one roulette.
 */
class RollAnswer(var rollItemId: Int?)

/**
 * Every AppSchema receiver gets this same map.
 */
private val rollAnswerMap = HashMap<Int, RollAnswer>()

/**
 * The answers given on the home roulettes, by roulette id, kept for the life of the process like
 * AppSchema's other roll state.
 */
val AppSchema.rollAnswers: HashMap<Int, RollAnswer>
    get() = rollAnswerMap
