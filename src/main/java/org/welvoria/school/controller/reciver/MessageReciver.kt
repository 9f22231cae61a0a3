/*
 * Reads an incoming SMS. When the sender matches a number listed in AppSchema.instance.msgNumber,
 * it strips the body down to its digits and posts them as a SET_REGISTER_CODE event.
 */
package org.welvoria.school.controller.reciver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.PhoneNumberUtils
import android.telephony.SmsMessage

import ir.mivaTo.lib.AppSchema

import org.welvoria.school.model.eventBus.Event
import org.greenrobot.eventbus.EventBus

class MessageReciver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val bundle = intent.extras
        val pDusObj: Array<Any> = bundle!!.get("pdus") as Array<Any>
        // Only the first PDU is decoded, so a message split across several PDUs gives only its
        // first part.
        val sms = SmsMessage.createFromPdu(pDusObj[0] as ByteArray)

        val sentTo = sms.originatingAddress
        val textmessage = sms.messageBody
        // For example, the body "Code: 12-34" gives "1234". A body with no digits gives an empty
        // code, and that empty code is still posted.
        val code = textmessage.replace("[^0-9]".toRegex(), "")
        val allowedTo = checkNumberExist(sentTo)

        if (allowedTo) {
            try {
                EventBus.getDefault().post(Event("SET_REGISTER_CODE", code))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns true when any configured number matches under PhoneNumberUtils.compare. The loop
     * checks every entry and does not stop at the first match.
     */
    private fun checkNumberExist(tel: String): Boolean {
        var bl = false
        AppSchema.instance.msgNumber.forEach {
            if (PhoneNumberUtils.compare(tel, it)) {
                bl = true
            }
        }
        return bl
    }
}
