/*
 * Describes a shop item for Gson, where each @SerializedName binds a property to its JSON key and
 * unannotated properties keep their own names.
 */
package org.welvoria.school.mvvm.data.models.local.shop

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Product(
    var id :Int = 0,

    @SerializedName("TileId")
    @Expose(deserialize = false, serialize = true)
    var tileId :Int = 0,

    @SerializedName("ShoppingTitle")
    var  productName:String = "",

    @SerializedName("ShoppingImage")
    var  productPic:String = "",

    @SerializedName("ShoppingPrice")
    var  productPrice:String = "0",

    @SerializedName("ShoppingType")
    var  productType:String = "",

    @SerializedName("ShoppingId")
    var  productId:String = "",

    @SerializedName("PercentageOfPointsAllowed")
    var  percentOfPointsAllowed:Int = 0,

    @SerializedName("DiscountPercent")
    var discountPercent :Int = 0,

    var  productCount:Int = 0,

    var  invoiceId:Int = 0,

    ) : Serializable
