/*
 * Feeds MessageReciver an SMS_RECEIVED intent built from a hand-made PDU, and records the
 * SET_REGISTER_CODE events it posts on the default EventBus. The test subscribes itself before
 * each test and unsubscribes after it, so codes holds only the current test's events. A message
 * from the service number yields its code as digits; a message from another number yields nothing.
 */
package org.welvoria.school.controller.reciver

import android.content.Intent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.welvoria.school.model.eventBus.Event

@RunWith(RobolectricTestRunner::class)
class MessageReciverTest {
    private val codes = mutableListOf<String?>()

    @Subscribe
    fun onEvent(event: Event) {
        if (event.message == "SET_REGISTER_CODE") codes.add(event.contents)
    }

    @Before
    fun register() = EventBus.getDefault().register(this)

    @After
    fun unregister() = EventBus.getDefault().unregister(this)

    // a GSM SMS-DELIVER PDU (no SMSC, national number, 7-bit text)
    private fun pdu(sender: String, text: String): ByteArray {
        // An SMSC length of 0 comes first, then the sender's digit count ahead of its packed
        // digits.
        val out = mutableListOf(0x00, 0x04, sender.length, 0x81)
        // Digits are packed two per byte with each pair swapped, and an odd count is padded with
        // F. For example, 09121234567 becomes 09121234567F, so its pairs 09 and 12 turn into 0x90
        // and 0x21.
        sender.padEnd(sender.length + sender.length % 2, 'F').chunked(2)
            .forEach { out.add(("" + it[1] + it[0]).toInt(16)) }
        // The final byte is the text length in characters, not in packed bytes.
        out.addAll(listOf(0x00, 0x00, 0x62, 0x21, 0x41, 0x21, 0x43, 0x00, 0x00, text.length))
        var bits = 0L
        var count = 0
        for (c in text) {
            // Characters are packed as 7-bit values end to end. For "Co", 'C' (67) sits at bit 0
            // and 'o' (111) at bit 7, giving 0x37C3. Its low byte 0xC3 goes out and 6 bits carry
            // over.
            bits = bits or (c.code.toLong() shl count)
            count += 7
            while (count >= 8) { out.add((bits and 0xFF).toInt()); bits = bits shr 8; count -= 8 }
        }
        // Bits left over that do not fill a whole byte still go out as one last byte.
        if (count > 0) out.add(bits.toInt())
        return out.map { it.toByte() }.toByteArray()
    }

    private fun receive(sender: String, text: String) = MessageReciver().onReceive(
        RuntimeEnvironment.getApplication(),
        Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", arrayOf<Any>(pdu(sender, text)))
    )

    @Test
    fun codeFromTheServiceNumberIsPostedAsDigits() {
        // The dash is dropped, so only the digits are posted.
        receive("10000000000001", "Code: 123-456")
        assertEquals(listOf<String?>("123456"), codes)
    }

    @Test
    fun messageFromAnotherNumberIsIgnored() {
        receive("09121234567", "Code: 123456")
        assertEquals(emptyList<String?>(), codes)
    }
}
