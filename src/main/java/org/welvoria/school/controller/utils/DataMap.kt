/*
 * The kind names used as DataContainer keys.
 */
package org.welvoria.school.controller.utils

/**
 * The kinds of state DataContainer keeps.
 */
enum class DataMap {
    VOTE
}
