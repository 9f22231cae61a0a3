/*
 * Maps integer codes 1 to 4 to file formats; valueOf returns null for any other code.
 */
package org.welvoria.school.model.enums

enum class FileTypeEnum(val value: Int) {
    PNG(1),
    JPG(2),
    PDF(3),
    JSON(4);

    companion object {
        fun valueOf(value: Int): FileTypeEnum? = values().firstOrNull { it.value == value }
    }
}
