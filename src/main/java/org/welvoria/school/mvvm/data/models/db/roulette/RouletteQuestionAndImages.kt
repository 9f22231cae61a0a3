/*
 * Room relation result, holding one roulette question plus every roulette_images row whose
 * question_Id equals that question's id.
 */
package org.welvoria.school.mvvm.data.models.db.roulette

import androidx.room.Embedded
import androidx.room.Relation

data class RouletteQuestionAndImages(
    @Embedded val question: RouletteQuestionsTb,
    @Relation(
        parentColumn = "id",
        entityColumn = "question_Id"
    )
    val images: List<RouletteImages>
)
