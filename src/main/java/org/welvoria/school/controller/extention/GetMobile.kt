/*
 * Reads and writes the signed-in mobile number in MSharePk under the schema's mobileNumber key.
 * The extension, the property and the static overload all return the same value.
 */
package org.welvoria.school.controller.extention

import android.content.Context
import ir.mivaTo.lib.AppSchema
import org.welvoria.school.controller.core.MSharePk

/** The signed-in mobile number, as saved at sign-in ("" before). */
fun Context.getMobile(): String = MSharePk.getString(this, AppSchema.instance.mobileNumber, "")!!

/**
 * Without this name, the property's getter would clash with the getMobile(Context) overload on the
 * JVM.
 */
@get:JvmName("mobileOf")
val Context.mobile: String get() = getMobile()

@JvmName("getMobileOf")
fun getMobile(context: Context?): String = context!!.getMobile()

fun saveMobile(context: Context, mobile: String) = MSharePk.putString(context, AppSchema.instance.mobileNumber, mobile)
