/*
 * Carries an exam, with its title, total score, practice flag and question list, read from JSON by
 * Gson and moved between Android components as a Parcel. writeToParcel and createFromParcel must
 * handle the same fields in the same order. The question list is nested by calling Question's own
 * parcel code for each entry. Any field change therefore needs matching edits in both methods.
 */
package org.welvoria.school.model.exam

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Exam(
    @SerializedName("id") var id: Int = 0,
    @SerializedName("title") var title: String = "",
    @SerializedName("totalScore") var totalScore: Int = 0,
    @SerializedName("questions") var questions: List<Question>? = null,
    @SerializedName("isPractice") var isPractice: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeInt(totalScore)
        // Presence flag, then the size and each question
        val list = questions
        if (list != null) {
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            for (question in list) {
                question.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(if (isPractice) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Exam> {
        override fun createFromParcel(parcel: Parcel): Exam {
            val id = parcel.readInt()
            // The non-null assertion relies on writeToParcel always writing title from a non-null
            // property.
            val title = parcel.readString()!!
            val totalScore = parcel.readInt()
            // A zero flag restores null rather than an empty list, so a null list and an empty
            // list stay distinct after the round trip.
            val questions: ArrayList<Question>? = if (parcel.readInt() != 0) {
                var size = parcel.readInt()
                val list = ArrayList<Question>(size)
                // Counts down from the written size. For example, a size of 2 reads two Question
                // records and leaves the parcel positioned at the isPractice int.
                while (size != 0) {
                    list.add(Question.CREATOR.createFromParcel(parcel))
                    size--
                }
                list
            } else {
                null
            }
            val isPractice = parcel.readInt() != 0
            return Exam(id, title, totalScore, questions, isPractice)
        }

        override fun newArray(size: Int): Array<Exam?> {
            return arrayOfNulls(size)
        }
    }
}
