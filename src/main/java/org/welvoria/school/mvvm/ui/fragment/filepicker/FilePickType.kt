/*
 * Lists the four kinds of file the picker can return.
 */
package org.welvoria.school.mvvm.ui.fragment.filepicker

enum class FilePickType {
    IMAGE_FILE,
    VIDEO_FILE,
    DOCUMENT_FILE,
    VOICE_FILE
}
