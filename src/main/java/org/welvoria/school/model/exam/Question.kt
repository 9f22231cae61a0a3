/*
 * Models one exam question with its options, image, category and local answer state, read from
 * JSON by Gson and carried in Parcels. The option list is written as a presence flag, a count and
 * then each Options record. Exam embeds this whole layout inside its own parcel, so the read and
 * write order here also governs Exam's parcels. The answered flag and the answer text follow the
 * image and category strings.
 */
package org.welvoria.school.model.exam

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Question (
    @SerializedName("id") var id: Int = 0,
    @SerializedName("question") var question: String = "",
    @SerializedName("score") var score: String = "",
    @SerializedName("question_Type") var question_type: Int = 0,
    @SerializedName("options") var option: List<Options>? = null,
    @SerializedName("pic") var questionImg: String = "",
    @SerializedName("category") var category: String = "",
    var isAnswered: Boolean = false,
    var answer: String? = ""
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(question)
        parcel.writeString(score)
        parcel.writeInt(question_type)
        // Presence flag, then the size and each option
        val list = option
        if (list != null) {
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            for (options in list) {
                options.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(questionImg)
        parcel.writeString(category)
        parcel.writeInt(if (isAnswered) 1 else 0)
        // answer is nullable, so a null answer is written here and read back unchanged.
        parcel.writeString(answer)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Question> {
        override fun createFromParcel(parcel: Parcel): Question {
            val id = parcel.readInt()
            val question = parcel.readString()!!
            val score = parcel.readString()!!
            val questionType = parcel.readInt()
            val option: ArrayList<Options>? = if (parcel.readInt() != 0) {
                var size = parcel.readInt()
                val list = ArrayList<Options>(size)
                // Reads exactly size options. For example, a count of 3 runs three times, and each
                // call consumes one Options record; a wrong count would shift every field read
                // after it.
                while (size != 0) {
                    list.add(Options.CREATOR.createFromParcel(parcel))
                    size--
                }
                list
            } else {
                null
            }
            val questionImg = parcel.readString()!!
            val category = parcel.readString()!!
            val isAnswered = parcel.readInt() != 0
            // Read without an assertion, unlike the other strings, because answer may be null.
            val answer = parcel.readString()
            return Question(id, question, score, questionType, option, questionImg, category, isAnswered, answer)
        }

        override fun newArray(size: Int): Array<Question?> {
            return arrayOfNulls(size)
        }

    }
}
