/*
 * Drives the exam, QR-code credit and reservation calls of ApiService.apiInterface against
 * TestBackend.server. Each test signs its calls as its own mobile number, so the server-side state
 * one test leaves behind, such as a graded attempt or a used code, cannot change another test's
 * result. Every request carries the header map from userToken. Each assert reads the outcome from
 * getStatus().result on the reply body.
 */
package org.welvoria.school.controller.api

import android.util.Base64
import com.google.gson.Gson
import ir.mivaTo.lib.Utils
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import okhttp3.MediaType
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.welvoria.school.TestBackend
import org.welvoria.school.controller.extention.getStatus
import org.welvoria.school.model.Expertises
import org.welvoria.school.model.exam.Answers
import org.welvoria.school.model.exam.Exam

/** The stand-in's answers to the exam, QR code and reservation calls, through the app's ApiInterface. */
@RunWith(RobolectricTestRunner::class)
class ExamBackendTest {

    /**
     * Reading TestBackend.server first makes sure the server exists before the shared interface is
     * used; let discards the server and keeps only the interface.
     */
    private val api = TestBackend.server.let { ApiService.apiInterface }

    /**
     * Builds the same header map the app sends. The token is the AES encryption, under the app
     * key, of the device id, 32 filler characters and the mobile. It is Base64-encoded with
     * NO_WRAP, so no line break ends up inside a header value.
     */
    private fun userToken(mobile: String): Map<String, String> {
        val cipher = Cipher.getInstance("AES")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(TestBackend.APP_KEY.toByteArray(), "AES"))
        val token = Base64.encodeToString(cipher.doFinal(("device-1" + "x".repeat(32) + mobile).toByteArray()), Base64.NO_WRAP)
        return mapOf("token" to token, "deviceId" to "device-1", "appId" to "1")
    }

    /**
     * These interface methods take RequestBody parts rather than plain strings, so every field is
     * wrapped as text/plain.
     */
    private fun text(value: String) = RequestBody.create(MediaType.parse("text/plain"), value)

    private fun answer(questionId: Int, optionId: Int) = Answers().apply { this.questionId = questionId; this.optionId = optionId }

    @Test
    fun examIsGradedOnceAndAnUnknownExamIsRefused() {
        val token = userToken("09125551001")
        // The server does not know exam 999 and answers 0, with no attempt.
        assertEquals(0, api.getExam(token, text("999")).execute().body()!!.getStatus().result)

        val reply = api.getExam(token, text("31")).execute().body()!!
        // A positive result is sent back to sendAnswers as the attempt the answers belong to.
        val attempt = reply.getStatus().result!!
        assertTrue(attempt > 0)
        assertEquals(3, Gson().fromJson(reply["data"], Exam::class.java).questions!!.size)

        // single right, multi half right (scores nothing), text kept
        val answers = Gson().toJson(listOf(answer(311, 3112), answer(312, 3121), Answers().apply { questionId = 313; text = "a number" }))
        val sent = api.sendAnswers(token, text(answers), text(attempt.toString())).execute().body()!!
        assertEquals(2, sent.getStatus().result)
        // A second send for the same attempt gives -1, so an attempt is graded only once.
        assertEquals(-1, api.sendAnswers(token, text(answers), text(attempt.toString())).execute().body()!!.getStatus().result)
    }

    @Test
    fun qrCodeGivesCreditOnceAndAnUnknownCodeIsRefused() {
        val token = userToken("09125551002")
        // The method string for getData is built by Utils.getMethode from the app key and the raw
        // query; only the code differs between calls.
        fun check(code: String) = api.getData(token, Utils.instance.getMethode(TestBackend.APP_KEY, "check_qr_2&qr=$code&id=13"))
            .execute().body()!!
        val first = check("CREDIT-50")
        // The first scan of a valid credit code gives 0 and reports 50 remaining. The same code
        // again, and an unknown code, both give -1.
        assertEquals(0, first.getStatus().result)
        assertEquals(50L, first["data"].asJsonObject["Remaining"].asLong)
        assertEquals(-1, check("CREDIT-50").getStatus().result)
        assertEquals(-1, check("NOT-A-CODE").getStatus().result)
    }

    @Test
    fun reservationListsTheExpertises() {
        val reply = api.getData(userToken("09125551003"), Utils.instance.getMethode(TestBackend.APP_KEY, "reservation_expertises"))
            .execute().body()!!
        assertEquals(0, reply.getStatus().result)
        // Only the first expertise's Title is checked, so the order of the server's list matters
        // here.
        assertEquals("Maths", Gson().fromJson(reply["data"], Array<Expertises>::class.java).first().Title)
    }
}
