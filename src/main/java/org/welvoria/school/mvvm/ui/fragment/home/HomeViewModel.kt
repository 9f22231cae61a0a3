/*
 * Keeps per-tile home screen state and loads roulette questions, roulette images and dynamic
 * slider data through HomeRepository. Form loads need a fixed order. First, setFormDataStatus
 * registers a Loading entry for a tile and form and creates the tile's question LiveData. Then
 * getRouletteQuestionsFormInfo or getRouletteQuestionImagesFormInfo fetch the form, store the
 * parsed rows through the repository and set that entry to Success or Error.
 * getRouletteQuestionsAndImages fills the tile's LiveData from the repository. Work runs in
 * viewModelScope coroutines, and updates go out through postValue.
 */
package org.welvoria.school.mvvm.ui.fragment.home

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.JsonObject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.welvoria.school.model.themeBuilder.DynamicApiResult
import org.welvoria.school.mvvm.data.models.db.roulette.RouletteImages
import org.welvoria.school.mvvm.data.models.db.roulette.RouletteQuestionAndImages
import org.welvoria.school.mvvm.data.models.db.roulette.RouletteQuestionsTb
import org.welvoria.school.mvvm.data.models.local.rate.Rate
import org.welvoria.school.mvvm.data.models.local.roulette.RouletteData
import org.welvoria.school.mvvm.data.repository.home.HomeRepository
import org.welvoria.school.mvvm.util.BaseViewModel
import org.welvoria.school.mvvm.util.ErrorType
import org.welvoria.school.mvvm.util.Resource

class HomeViewModel(app: Application, var homeRepository: HomeRepository) :
    BaseViewModel(app, homeRepository) {

    var firstLoad = false
    var sliderOnline: MutableMap<Int, MutableLiveData<List<String>>> = mutableMapOf()

    /**
     * One LiveData per tile, created by setFormDataStatus. getRouletteQuestionsAndImages posts
     * only to tiles already present here.
     */
    var rouletteQuestionsAndImages: MutableMap<Int, MutableLiveData<List<RouletteQuestionAndImages>>> =
        mutableMapOf()

    /**
     * Load status per tile. The inner map is keyed by the same tileId again and then by formId, so
     * a lookup reads loadFormDataStatus[t].value[t][formId].
     */
    var loadFormDataStatus: MutableMap<Int, MutableLiveData<MutableMap<Int, MutableMap<Int, Resource<RouletteQuestionAndImages>>>>> =
        mutableMapOf()


    /**
     * Holds arbitrary objects by string key. Saving under an existing key replaces the earlier
     * object.
     */
    var viewObjects: HashMap<String, Any> = hashMapOf()

    fun saveViewObject(viewObjKey: String, viewObj: Any) {
        viewObjects[viewObjKey] = viewObj
    }

    /**
     * The viewObj argument is never read; it only fixes T for the unchecked cast. A stored object
     * of another type fails where the caller uses it, not here.
     */
    fun <T> getViewObject(viewObjKey: String, viewObj: T): T? {
        return if (viewObjects.containsKey(viewObjKey))
            viewObjects[viewObjKey] as T?
        else
            null
    }


    fun getRateInfo(rateId: String): LiveData<Rate> {
        return homeRepository.getRateInfo(rateId)
    }

    /**
     * Marks one form of a tile as Loading. Example: the first call (3, 10) creates a LiveData
     * already holding {3: {10: Loading}}. A later call (3, 11) adds 11 to that same inner map and
     * posts it again.
     */
    fun setFormDataStatus(tileId: Int, formId: Int) {

        setRouletteQuestionsAndImagesLiveData(tileId)

        if (loadFormDataStatus.containsKey(tileId)) {
            // Reached only for a tileId already present in the map.
            val formsStatus = loadFormDataStatus[tileId]!!.value

            if (formsStatus != null) {

                if (formsStatus.containsKey(tileId)) {

                    formsStatus[tileId]?.set(formId, Resource.Loading<RouletteQuestionAndImages>())
                    loadFormDataStatus[tileId]!!.postValue(formsStatus)

                } else {

                    formsStatus[tileId] = mutableMapOf(Pair(formId, Resource.Loading<RouletteQuestionAndImages>()))
                    loadFormDataStatus[tileId]!!.postValue(formsStatus)

                }

            } else {
                // Reached when the LiveData exists but has no value yet. postValue sets the value
                // only later on the main thread, so value stays null until then.
                loadFormDataStatus[tileId]!!.postValue(
                    mutableMapOf(
                        Pair(
                            tileId,
                            mutableMapOf(Pair(formId, Resource.Loading<RouletteQuestionAndImages>()))
                        )
                    )
                )

            }

        } else {

            // The first call for a tile adds its own entry to the map; later calls for the same
            // tile go through the branches above.
            loadFormDataStatus[tileId] =
                MutableLiveData(mutableMapOf(Pair(tileId, mutableMapOf(Pair(formId, Resource.Loading<RouletteQuestionAndImages>())))))

        }

    }


    private fun setRouletteQuestionsAndImagesLiveData(tileId: Int) {
        if (!rouletteQuestionsAndImages.containsKey(tileId))
            rouletteQuestionsAndImages[tileId] = MutableLiveData()
    }

    /**
     * @param appId => app id sent with the form request
     * @param qsFormEl => name of the form element holding the question title
     */
    fun getRouletteQuestionsFormInfo(
        formId: Int = 0,
        appId: Int,
        tileId: Int = 0,
        qsFormEl: String
    ): Job = viewModelScope.launch {

        // Precondition: setFormDataStatus must have run for this tile and its value must be set.
        // Otherwise the !! throws inside the coroutine. The map held by the LiveData is changed in
        // place and posted again so observers are notified.
        val formsStatus = loadFormDataStatus[tileId]?.value!!
        formsStatus[tileId]!!.set(formId, Resource.Loading<RouletteQuestionAndImages>())
        loadFormDataStatus[tileId]!!.postValue(formsStatus)


        // An unsuccessful response sets this form to an Error with an empty message and stops.
        val response = homeRepository.getFormInfo(formId, appId, tileId)

        if (!response.isSuccessful) {


            formsStatus[tileId]!!.set(
                formId,
                Resource.Error<RouletteQuestionAndImages>("", type = ErrorType.SERVER_ERROR)
            )
            loadFormDataStatus[tileId]!!.postValue(formsStatus)


            return@launch
        }

        response.body()?.let { jsonData ->

            val gson = Gson()
            // The body's string content is itself a JSON array of objects. Each object needs "Id"
            // and the qsFormEl field; a missing field gives null, and asInt or asString then
            // throws.
            val objectsForm = gson.fromJson(jsonData.asString, Array<JsonObject>::class.java).toList()

            val responseData = ArrayList<RouletteQuestionsTb>()
            objectsForm.forEach {
                val objectForm = it.asJsonObject

                val rouletteQsTable = RouletteQuestionsTb()
                rouletteQsTable.id = objectForm["Id"].asInt
                rouletteQsTable.tileId = tileId
                rouletteQsTable.title = objectForm[qsFormEl].asString

                responseData.add(rouletteQsTable)

            }

            // Success is posted only after insertRouletteQuestions returns.
            homeRepository.insertRouletteQuestions(responseData)


            formsStatus[tileId]!!.set(
                formId,
                Resource.Success<RouletteQuestionAndImages>()
            )
            loadFormDataStatus[tileId]!!.postValue(formsStatus)


            return@launch

        }


        // Reached only when the response succeeded but its body was null.
        formsStatus[tileId]!!.set(
            formId,
            Resource.Error<RouletteQuestionAndImages>("", type = ErrorType.SERVER_ERROR)
        )
        loadFormDataStatus[tileId]!!.postValue(formsStatus)


    }


    /**
     * @param appId => app id sent with the form request
     * @param qsIdFormEl => name of the form element holding the question id
     * @param qsImgFormEl => name of the form element holding the image url
     */
    fun getRouletteQuestionImagesFormInfo(
        formId: Int = 0,
        appId: Int,
        tileId: Int = 0,
        qsIdFormEl: String,
        qsImgFormEl: String
    ): Job = viewModelScope.launch {

        // Same precondition as the question loader: setFormDataStatus must already have set a
        // value for this tile.
        val formsStatus = loadFormDataStatus[tileId]?.value!!
        formsStatus[tileId]!!.set(
            formId,
            Resource.Loading<RouletteQuestionAndImages>()
        )
        loadFormDataStatus[tileId]!!.postValue(formsStatus)


        val response = homeRepository.getFormInfo(formId, appId, tileId)

        if (!response.isSuccessful) {

            formsStatus[tileId]!!.set(
                formId,
                Resource.Error<RouletteQuestionAndImages>("", type = ErrorType.SERVER_ERROR)
            )
            loadFormDataStatus[tileId]!!.postValue(formsStatus)

            return@launch
        }

        response.body()?.let { jsonData ->

            val gson = Gson()
            // Example: with qsIdFormEl "QId" and qsImgFormEl "Img", the object
            // {"QId":5,"Img":"a.png"} becomes a RouletteImages row with questionId 5, imageUrl
            // "a.png" and the given tileId.
            val objectsForm = gson.fromJson(jsonData.asString, Array<JsonObject>::class.java).toList()

            val responseData = ArrayList<RouletteImages>()
            objectsForm.forEach {
                val objectForm = it.asJsonObject

                val rouletteImagesTb = RouletteImages()
                rouletteImagesTb.imageUrl = objectForm[qsImgFormEl].asString
                rouletteImagesTb.questionId = objectForm[qsIdFormEl].asInt
                rouletteImagesTb.tileId = tileId

                responseData.add(rouletteImagesTb)

            }

            // The rows are stored before Success is posted, as in the question loader.
            homeRepository.insertRouletteImages(responseData)

            formsStatus[tileId]!!.set(
                formId,
                Resource.Success<RouletteQuestionAndImages>()
            )
            loadFormDataStatus[tileId]!!.postValue(formsStatus)


            return@launch

        }


        formsStatus[tileId]!!.set(
            formId,
            Resource.Error<RouletteQuestionAndImages>("", type = ErrorType.SERVER_ERROR)
        )
        // Reached only when the response succeeded but its body was null.
        loadFormDataStatus[tileId]!!.postValue(formsStatus)

    }


    fun getRouletteQuestionsAndImages(tileId: Int): Job = viewModelScope.launch {

        val response = homeRepository.getRouletteQuestionAndImages(tileId)

        // If setFormDataStatus never ran for this tile, there is no LiveData, and the fetched
        // result is dropped.
        if (rouletteQuestionsAndImages.containsKey(tileId))
            rouletteQuestionsAndImages[tileId]?.postValue(response)

    }


    fun updateSelectedRouletteImage(rouletteImage: RouletteImages): Job = viewModelScope.launch {
        homeRepository.updateSelectedRouletteImage(rouletteImage)
    }

    /**
     * Both arguments go straight to the repository. The returned Job lets the caller wait for or
     * cancel the send.
     */
    fun sendRouletteSelectedItem(
        rouletteData: RouletteData,
        rouletteImage: RouletteImages
    ): Job =
        viewModelScope.launch {
            homeRepository.sendRouletteSelectedItem(rouletteData, rouletteImage)
        }


    fun getDynamicFormData(
        tileId: Int,
        itemName: String,
        url: String,
        method: String
    ): Job = viewModelScope.launch {

        // Each call puts a fresh empty LiveData here before the connectivity check. Observers of
        // an earlier instance for this tile get nothing further through this map.
        sliderOnline[tileId] = MutableLiveData()

        // When offline, it returns without a request, and any earlier stored result is left as it
        // is.
        if (!hasInternetConnection())
            return@launch

        val response = homeRepository.getDynamicFormData(url, method)

        // The result is stored only when there is a response, it succeeded and its body is
        // non-null. In every other case it ends without storing anything or reporting an error.
        if (response != null && (response.isSuccessful && response.body() != null)) {
            val listOf = arrayListOf<Any>()
            val listOf2 = arrayListOf<Any>()
            var data = DynamicApiResult()

            // The tile id is stored as decimal text, e.g. 7 becomes "7". This is the same form
            // getSliderLiveData takes as its key.
            data.apiAddress = tileId.toString()
            data.result = response.body()!!.toString()

            homeRepository.insertApiResult(data)
        }

    }

    /**
     * Returns the repository's LiveData directly; this view model keeps no copy of it.
     */
    fun getSliderLiveData(tileId: String): LiveData<DynamicApiResult?> = homeRepository.getSliderMedia(tileId)
}
