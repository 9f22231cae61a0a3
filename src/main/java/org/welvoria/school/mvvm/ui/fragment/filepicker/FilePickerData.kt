package org.welvoria.school.mvvm.ui.fragment.filepicker

import java.io.File

/**
 * A picked file together with its type
 */
data class FilePickerData(
    var file: File,
    var filePickType: FilePickType
)
