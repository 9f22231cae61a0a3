/*
 * Holds one answer record (option id, question id, text and a time string), mapped to JSON keys
 * through Gson annotations and Java-serializable.
 */
package org.welvoria.school.model.exam

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Answers : Serializable {
    @SerializedName("OptId")
    @Expose
    var optionId: Int = 0

    @SerializedName("QuestionId")
    @Expose
    var questionId: Int = 0

    @SerializedName("Text")
    @Expose
    var text: String = ""

    @SerializedName("QueTime")
    @Expose
    var queTime: String = ""

}
