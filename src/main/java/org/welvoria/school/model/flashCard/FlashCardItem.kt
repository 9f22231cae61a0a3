package org.welvoria.school.model.flashCard

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Flashcard data model
 */
data class FlashCardItem(
    var id: Int,

    @SerializedName("Title")
    @Expose
    var title: String?,

    @SerializedName("Phonetics")
    @Expose
    var phonetics: String?,

    @SerializedName("Description")
    @Expose
    var description: String?,

    @SerializedName("Ex1")
    @Expose
    var example: String?,

    @SerializedName("Translate")
    @Expose
    var translate: String?,

    @SerializedName("Img")
    @Expose
    var imgUrl: String?,

    @SerializedName("soundUrl")
    @Expose
    var soundUrl: String?
)
