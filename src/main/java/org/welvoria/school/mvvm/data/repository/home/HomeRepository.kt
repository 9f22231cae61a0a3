/*
 * Serves home-screen tiles by combining Room reads and writes through db with Retrofit calls.
 * Dynamic API results are cached by their address and observed as LiveData, and roulette questions
 * and images are stored locally. A chosen roulette image is marked selected in the database by one
 * method and submitted as form data by another, and the code leaves the order of those two calls
 * to the caller. Rate info is observed as LiveData, and dynamic form data is fetched by GET or
 * POST depending on the method string.
 */
package org.welvoria.school.mvvm.data.repository.home

import androidx.lifecycle.LiveData

import com.google.gson.JsonElement

import java.util.HashMap

import org.welvoria.school.controller.core.AppDatabase
import org.welvoria.school.model.themeBuilder.DynamicApiResult
import org.welvoria.school.mvvm.data.api.RetrofitInstance
import org.welvoria.school.mvvm.data.models.db.roulette.RouletteImages
import org.welvoria.school.mvvm.data.models.db.roulette.RouletteQuestionAndImages
import org.welvoria.school.mvvm.data.models.db.roulette.RouletteQuestionsTb
import org.welvoria.school.mvvm.data.models.local.rate.Rate
import org.welvoria.school.mvvm.data.models.local.roulette.RouletteData
import org.welvoria.school.mvvm.data.models.remote.response.base.BaseResponses
import org.welvoria.school.mvvm.data.repository.BaseRepository

import retrofit2.Response

class HomeRepository (
    db: AppDatabase
) : BaseRepository(db) {

    /**
     * Writes only when no row exists for this apiAddress or the stored result text differs, so an
     * unchanged response causes no database write.
     */
    suspend fun insertApiResult(apiRes: DynamicApiResult) {
        val result = db.getTemplateBuilderDao().getTemplateResultById(apiRes.apiAddress.toString())
        if (result == null) {
            db.getTemplateBuilderDao().insertResult(apiRes)
        } else {
            if (result.result != apiRes.result)
                db.getTemplateBuilderDao().insertResult(apiRes)
        }
    }

    /**
     * The LiveData emits null while nothing is cached for this id.
     */
    fun getSliderMedia(tileId: String): LiveData<DynamicApiResult?> {
        return db.getTemplateBuilderDao().getLiveTemplateResultById(tileId)
    }

    suspend fun getRouletteQuestionAndImages(tileId: Int): List<RouletteQuestionAndImages> {
        return db.rouletteDao.getRouletteQuestionAndImages(tileId)
    }

    suspend fun insertRouletteQuestions(rouletteQuestions: List<RouletteQuestionsTb>) {
        db.rouletteDao.insertDeleteRouletteQuestions(rouletteQuestions)
    }

    suspend fun insertRouletteImages(rouletteImages: List<RouletteImages>) {
        db.rouletteDao.insertDeleteQuestionImages(rouletteImages)
    }

    fun getRateInfo(rateId: String): LiveData<Rate> {
        return db.rateDao.getRate(rateId)
    }

    /**
     * The match is case-sensitive: "get", "PUT" or any other string returns null without a
     * request, so callers must handle null.
     */
    suspend fun getDynamicFormData(url: String, method: String): Response<JsonElement>? {
        return when (method) {
            "GET" -> {
                RetrofitInstance.api.getDynamicFormData(url)
            }
            "POST" -> {
                RetrofitInstance.api.postDynamicFormData(url)
            }
            else -> { null }
        }
    }

    /**
     * Sends formId (default 0) and appId, with last and withData both fixed to false.
     */
    suspend fun getFormInfo(formId: Int = 0, appId: Int, tileId: Int = 0): Response<JsonElement> =
        RetrofitInstance.api.getFormData(formId, appId, last = false, withData = false)

    /**
     * Identifies the row by URL, tile, question and id, and sets its selected flag to true.
     */
    suspend fun updateSelectedRouletteImage(rouletteImage: RouletteImages) {
        db.rouletteDao.updateSelectedRouletteImage(
            rouletteImage.imageUrl,
            rouletteImage.tileId,
            rouletteImage.questionId,
            rouletteImage.id,
            true
        )
    }

    suspend fun sendRouletteSelectedItem(
        rouletteData: RouletteData,
        rouletteImage: RouletteImages
    ): Response<BaseResponses> {
        // A missing profile or appUserId sends an empty string for the user element, while
        // appUserId 42 sends "42".
        val profile = db.profileDao.getProfile()
        // Keys are form element names taken from rouletteData; if both names are equal, the image
        // URL overwrites the user id.
        val dataMap = HashMap<String, String>()
        dataMap[rouletteData.appUserFormElement] = "${profile?.appUserId?: ""}"
        dataMap[rouletteData.imageFormElement] = rouletteImage.imageUrl
        return  RetrofitInstance.api.saveFormData(
            rouletteData.formId,
            dataMap
        )
    }
}
