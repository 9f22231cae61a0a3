/*
 * Holds request URL templates for consultation, food, unit, serving-unit and exercise lists as
 * compile-time string constants.
 */
package org.welvoria.school.model.constants

/**
 * The three consultation URLs contain a literal {mobile} token that has to be replaced with a
 * value before a request is sent. Nothing here substitutes it.
 */
const val PHONE_CONSULTATION_LIST_API = "http://api.service-host.example/Api/flow/MapProcess/151?Value_1298={mobile}"
const val ONLINE_CONSULTATION_LIST_API = "http://api.service-host.example/Api/flow/MapProcess/151?Value_1298={mobile}"
const val ATTENDANCE_CONSULTATION_LIST_API = "http://api.service-host.example/Api/flow/MapProcess/151?Value_1298={mobile}"

/**
 * These six URLs take no placeholder. Each ends with withData=false, and they differ only by the
 * number in the path.
 */
const val FOOD_LIST_API = "http://api.service-host.example/Api/Flow/MapProcess/104?withData=false"
const val FOOD_CATEGORIES_LIST_API = "http://api.service-host.example/Api/Flow/MapProcess/103?withData=false"
const val FOOD_UNIT_LIST_API = "http://api.service-host.example/Api/Flow/MapProcess/106?withData=false"
const val SERVING_UNIT_LIST_API = "http://api.service-host.example/Api/Flow/MapProcess/105?withData=false"
const val EXERCISE_LIST_API = "http://api.service-host.example/Api/Flow/MapProcess/101?withData=false"
const val EXERCISE_CATEGORIES_LIST_API = "http://api.service-host.example/Api/Flow/MapProcess/102?withData=false"
