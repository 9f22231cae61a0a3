/*
 * Three states for TileAdapterModel.tileStatus, which starts at COMPLETE.
 */
package org.welvoria.school.model

enum class TileStatus {
    LOADING,
    COMPLETE,
    FAILURE
}
