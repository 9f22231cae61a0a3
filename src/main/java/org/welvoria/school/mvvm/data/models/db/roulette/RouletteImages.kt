/*
 * Room table roulette_images, one row per image URL, tied to a question and a tile by questionId
 * and tileId, with a selected flag the DAO can set.
 */
package org.welvoria.school.mvvm.data.models.db.roulette

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "roulette_images")
data class RouletteImages(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    @ColumnInfo(name = "imageUrl")
    var imageUrl: String = "",
    @ColumnInfo(name = "tile_id")
    var tileId: Int = 0,
    @ColumnInfo(name = "question_Id")
    var questionId: Int = 0,
    @ColumnInfo(name = "selected")
    var selected: Boolean = false,
)
