/*
 * Constant names are stored in FileEventData parcels, so renaming one breaks reading them.
 */
package org.welvoria.school.model.eventDataModels

enum class FileSource {
    INTERNAL,
    EXTERNAL
}
