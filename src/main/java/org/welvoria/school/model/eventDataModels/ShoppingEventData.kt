/*
 * Holds one shopping item's type, image, price, title and id, all as nullable strings that Gson
 * reads from the capitalised Shopping keys.
 */
package org.welvoria.school.model.eventDataModels

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Keep
data class ShoppingEventData(
    @SerializedName("ShoppingType")
    var shoppingType: String? = "",
    @SerializedName("ShoppingImage")
    var shoppingImage: String? = "",
    @SerializedName("ShoppingPrice")
    var shoppingPrice: String? = "",
    @SerializedName("ShoppingTitle")
    var shoppingTitle: String? = "",
    @SerializedName("ShoppingId")
    var shoppingId: String? = ""
): Serializable
