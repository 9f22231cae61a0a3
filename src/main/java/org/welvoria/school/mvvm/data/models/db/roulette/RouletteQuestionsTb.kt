/*
 * Room table roulette_questions, with one titled question per row; id is generated when left at 0,
 * and tileId groups questions by tile.
 */
package org.welvoria.school.mvvm.data.models.db.roulette

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "roulette_questions")
data class RouletteQuestionsTb(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    @ColumnInfo(name = "title")
    var title: String = "",
    @ColumnInfo(name = "tile_id")
    var tileId: Int = 0,
)
