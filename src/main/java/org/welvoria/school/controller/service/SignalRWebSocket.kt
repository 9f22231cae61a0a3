/*
 * Keeps one process-wide SignalR hub connection and sends calls over it both ways. The companion
 * holds the shared instance, the hub URL, an optional MainViewModel, the last position and a queue
 * of pending invocations. connectToHub builds the URL and opens the connection. The listener
 * callbacks report status to the view model. When the link is lost they set retryConnection and
 * enqueue a tagged WorkManager job, and onConnected drains the queue and sends the last position
 * again. Outgoing calls pass through invokeMethod, which queues them while disconnected. Incoming
 * messages reach handleMessage, which switches on the target name and may acknowledge it, parse
 * the first argument with Gson, and update the database, the view model or EventBus subscribers.
 */
package org.welvoria.school.controller.service

import android.content.Context
import android.util.Log

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

import ir.mivaTo.lib.AppSchema

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.api.ApiService
import org.welvoria.school.controller.extention.eventClick
import org.welvoria.school.controller.extention.getTileById
import org.welvoria.school.controller.extention.isNetworkAvailable
import org.welvoria.school.controller.extention.loadAppData
import org.welvoria.school.controller.utils.insertTilesDataToDB
import org.welvoria.school.model.FullTiles
import org.welvoria.school.model.KeyData
import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.model.eventBus.Event
import org.welvoria.school.model.eventBus.GenericEvent
import org.welvoria.school.model.eventBus.LoadAppEvent
import org.welvoria.school.model.eventBus.PushEvent
import org.welvoria.school.model.eventBus.SignalREvent
import org.welvoria.school.model.exfile.ExFileInfo
import org.welvoria.school.model.signalr.SignalMethods
import org.welvoria.school.model.signalr.SignalRPositions
import org.welvoria.school.model.signalr.SignalRSetPosition
import org.welvoria.school.model.signalr.SignalTileInfoData
import org.welvoria.school.mvvm.data.models.db.chat.MChatMember
import org.welvoria.school.mvvm.data.models.db.chat.MChatMessage
import org.welvoria.school.mvvm.data.models.db.chat.MembersInChat
import org.welvoria.school.mvvm.data.models.local.discusscomment.DiscussComments
import org.welvoria.school.mvvm.data.models.local.discusscomment.OnlineMembers
import org.welvoria.school.mvvm.data.models.local.discusscomment.SystemMessage
import org.welvoria.school.mvvm.data.models.local.rate.Rate
import org.welvoria.school.mvvm.data.models.local.survey.Survey
import org.welvoria.school.mvvm.data.models.local.wallet.WalletHistory
import org.welvoria.school.mvvm.data.models.remote.response.chat.DeliveryChatMessageResponse
import org.welvoria.school.mvvm.data.models.remote.response.discusscomment.DiscussCommentResponse
import org.welvoria.school.mvvm.data.repository.rate.RateRepository
import org.welvoria.school.mvvm.other.signalr.dotnetcoresignalrclientjava.HubConnection
import org.welvoria.school.mvvm.other.signalr.dotnetcoresignalrclientjava.HubConnectionListener
import org.welvoria.school.mvvm.other.signalr.dotnetcoresignalrclientjava.HubEventListener
import org.welvoria.school.mvvm.other.signalr.dotnetcoresignalrclientjava.HubMessage
import org.welvoria.school.mvvm.other.signalr.dotnetcoresignalrclientjava.WebSocketHubConnectionP2
import org.welvoria.school.mvvm.ui.activity.main.MainViewModel
import org.welvoria.school.mvvm.ui.fragment.chat.ChatRepository
import org.welvoria.school.mvvm.ui.fragment.masterchat.MChatMessageRepository
import org.welvoria.school.mvvm.ui.fragment.survey.SurveyRepository
import org.greenrobot.eventbus.EventBus

/**
 * Implements both listener interfaces, so one object receives connection changes and hub events;
 * callers normally get the shared object through instance() rather than the constructor.
 */
class SignalRWebSocket() : HubConnectionListener, HubEventListener {

    companion object {
        /**
         * Passed as the second argument of WebSocketHubConnectionP2 on every connectToHub call.
         */
        private const val headerAuth = ""
        /**
         * Set true by connectionProblem and onDisconnected, and false by onConnected,
         * destroyConnection and a successful checkHubConnection; runReconnectionWorker and
         * reconnect act only while it is true.
         */
        private var retryConnection = false
        /**
         * The shared instance; destroyInstance clears it and the next instance() call creates a
         * fresh one.
         */
        private var webSocket: SignalRWebSocket? = null
        /**
         * Pending invocations as method/data pairs. When instance() gets a view model, this field
         * is replaced by that view model's own list, so queued calls live in MainViewModel and
         * survive a new socket object.
         */
        private var invokeQueue: MutableList<KeyData> = ArrayList()
        lateinit var mContext: Context
        private var increaseTimeStep: Long = 0
        /**
         * Replaced by a new connection on every connectToHub; the listener callbacks and
         * invokeMethod all go through this field.
         */
        var appToServerHubConnection: HubConnection? = null
        /**
         * Optional; nearly every use is a safe call, so status updates are simply skipped when no
         * view model was given.
         */
        private var mainViewModel: MainViewModel? = null
        /**
         * The last position sent to the server. It is replayed on every onConnected and, like the
         * queue, taken from the view model when one is supplied.
         */
        private var signalRLastPosition: SignalRSetPosition =
            SignalRSetPosition(0, 0)

        /**
         * Built by appending the hub name directly to ApiService.baseUrl, with no separator added
         * in between.
         */
        private val hubUrl: String = ApiService.baseUrl + "AppuserHub"
        private val serverToAppHub: String = ApiService.baseUrl + "ServerToAppHub"

        /**
         * Reset to hubUrl at the start of each connectToHub, so query parameters from an earlier
         * call never pile up.
         */
        private var url = ""
        private var serverToAppUrl = ""

        private val initialReconnectTimeValue: Long = 2
        /**
         * Initial delay, in seconds, before a reconnect worker runs.
         */
        private val reconnectPeriodTime: Long = 5


        /**
         * Always replaces mContext, but replaces the view model, queue and position only when
         * viewModel is non-null. A later call without a view model therefore keeps the earlier
         * ones. Returns the existing instance if there is one, otherwise creates and stores a new
         * one.
         */
        fun instance(context: Context, viewModel: MainViewModel? = null): SignalRWebSocket {
            mContext = context
            if (viewModel != null) {
                mainViewModel = viewModel
                invokeQueue = viewModel.invokeQueue
                signalRLastPosition = viewModel.signalRLastPosition
            }

            return if (webSocket != null) {
                webSocket!!
            } else {
                webSocket = SignalRWebSocket()
                webSocket!!
            }
        }

        /**
         * Only drops the reference; the hub connection stays open and this object stays registered
         * until destroyConnection is called.
         */
        fun destroyInstance() {
            webSocket = null
        }

        /**
         * Returns the live queue list itself, so callers see later additions and removals.
         */
        fun getSignalQueueData() = invokeQueue

        fun getSignalRLastPosition() = signalRLastPosition

    }

    /**
     * The position is stored before the invoke, so even when the call is queued or fails,
     * onConnected will send this position again. The view model is then asked to send its pending
     * messages.
     */
    fun setSignalPosition(signalRSetPosition: SignalRSetPosition) {
        signalRLastPosition = signalRSetPosition
        invokeMethod(
            SignalMethods.SET_POSITION.value,
            signalRLastPosition
        )
        mainViewModel?.sendPendingMessages()
    }

    /**
     * Builds the query string in map order. For example, params {a=1, b=2} with deviceId 7 gives
     * hubUrl?a=1&b=2&dId=7. Values are joined as they are, without URL encoding.
     */
    fun connectToHub(params: Map<String, String>, deviceId: Int = 0) {
        url = hubUrl
        serverToAppUrl = serverToAppHub

        params.entries.forEachIndexed { index, entry ->
            url = if (index == 0) "$url?" + (entry.key) + "=" + entry.value
            else "$url&" + (entry.key) + "=" + entry.value
        }
        url = "$url&dId=$deviceId"
        // A new connection object is created on every call, and the listener is added before
        // connect so that onConnected or onError can reach this object.
        appToServerHubConnection = WebSocketHubConnectionP2(url, headerAuth)
        appToServerHubConnection?.addListener(this)

        // Connect failures are only logged here; any recovery depends on the listener callbacks.
        try {
            appToServerHubConnection?.connect()
        } catch (e: Exception) {
            Log.d("connect error", "${e.message}")
        }
    }

    /**
     * Returns true only when the connection is up; in that case it also cancels pending reconnect
     * workers and clears the retry flag. When the link is down, it reconnects at once if the
     * network is available, otherwise it reports the problem and schedules a worker; either way it
     * returns false.
     */
    private fun checkHubConnection(connection: HubConnection?): Boolean {
        try {
            connection?.let {
                if (it.isConnected) {
                    WorkManager.getInstance().cancelAllWorkByTag("SignalReconnect")
                    retryConnection = false
                    mainViewModel?.setSignalRConnectionStatus(true)
                    return true
                } else {
                    if (isNetworkAvailable(MApp.applicationContext()))
                        it.connect()
                    else {
                        mainViewModel?.setSignalRConnectionStatus(false)
                        connectionProblem()
                    }
                }
                return false
            }
            // Reached only when connection is null. The throw routes that case into the catch,
            // which marks the status as disconnected; the safe-call connect there then does
            // nothing.
            throw NullPointerException()
        } catch (e: Exception) {
            mainViewModel?.setSignalRConnectionStatus(false)
            connection?.connect()
        }
        return false
    }

    /**
     * Asks the view model to rebuild the connection only while a retry is pending; after
     * onConnected or destroyConnection has cleared the flag, this does nothing.
     */
    fun reconnect() {
        if (retryConnection)
            mainViewModel?.reCreateSignalR()
    }

    fun destroyConnection() {
        // The flag is cleared first, and the listener is removed before disconnect. This keeps the
        // resulting onDisconnected from reaching this object, which would set the flag again and
        // schedule a reconnect worker.
        retryConnection = false

        appToServerHubConnection?.removeListener(this)
        appToServerHubConnection?.disconnect()
    }

    /**
     * The flag must be set before runReconnectionWorker, because that method enqueues nothing
     * unless retryConnection is true.
     */
    private fun connectionProblem() {
        retryConnection = true
        runReconnectionWorker()
        mainViewModel?.setSignalRConnectionStatus(false)
    }

    /**
     * Used for acknowledgements in handleMessage. Unlike invokeMethod, nothing is queued when
     * disconnected, so the acknowledgement is dropped. A null connection throws on the !!, which
     * handleMessage's catch logs.
     */
    private fun sendMessage(method: String, msg: String) {
        if (appToServerHubConnection!!.isConnected) {
            appToServerHubConnection?.invoke(method, msg)
        }
    }

    // Invocations that fail while disconnected are queued, unless they already come from the queue (index set).
    fun invokeMethod(method: String, data: Any?, index: Int? = null) {
        // When the connection field is null, c is null and c!! throws a NullPointerException,
        // which lands in the first catch. All three failure paths queue the call (unless it came
        // from the queue) and then report a connection problem.
        try {
            val c = appToServerHubConnection?.isConnected
            if (c!!) {
                appToServerHubConnection?.invoke(method, data)
                // The queued entry is removed only after invoke returns without throwing, so an
                // entry that fails again stays in the queue for the next reconnect.
                index?.let { invokeQueue.removeAt(it) }
            } else {
                if (index == null)
                    invokeQueue.add(KeyData(method, data))
                connectionProblem()
            }
        } catch (ne: NullPointerException) {
            if (index == null)
                invokeQueue.add(KeyData(method, data))
            connectionProblem()
        } catch (e: Exception) {
            if (index == null)
                invokeQueue.add(KeyData(method, data))
            connectionProblem()
        }
    }

    /**
     * Loops over a snapshot copy, because invokeMethod removes entries from the live list. The
     * index is looked up on the live list each time: with queue [A, B], A is sent with index 0 and
     * removed, so B is then found at index 0 rather than 1. With equal duplicate entries, indexOf
     * picks the first of them.
     */
    private fun reInvoke() {

        invokeQueue.let {
            if (it.isNotEmpty())
                it.toList().forEach { keyData ->
                    invokeMethod(keyData.key, keyData.data, it.indexOf(keyData))
                }
        }
    }

    // region HubConnectionListener
    override fun onConnected() {
        // Order matters: flags and status are reset first, then queued calls are replayed, and
        // only then is the discuss event posted and the position sent again. That way the position
        // invoke follows any older queued calls.
        retryConnection = false
        // Registers again because onDisconnected removes this listener.
        appToServerHubConnection?.addListener(this)
        WorkManager.getInstance().cancelAllWorkByTag("SignalReconnect")
        mainViewModel?.setSignalRConnectionStatus(true)

        reInvoke()
        if (appToServerHubConnection!!.isConnected) {
            // Posts reconnectDiscussSignal only when the saved position equals the discuss
            // position value, before the position itself is sent again.
            if (signalRLastPosition.position == SignalRPositions.DISCUSS.value) {
                EventBus.getDefault().post(GenericEvent("reconnectDiscussSignal"))
            }
            invokeMethod(
                SignalMethods.SET_POSITION.value,
                signalRLastPosition
            )
        }
    }

    /**
     * Every incoming hub message goes through handleMessage, which catches and logs all
     * exceptions, so a bad payload never reaches the connection's own code.
     */
    override fun onMessage(message: HubMessage?) {
        handleMessage(message)
    }

    /**
     * Unlike connectionProblem, this also removes the listener; onConnected adds it back.
     */
    override fun onDisconnected() {
        retryConnection = true
        mainViewModel?.setSignalRConnectionStatus(false)
        appToServerHubConnection?.removeListener(this)
        runReconnectionWorker()
    }

    /**
     * Any connection error is treated like a lost link: the retry flag is set and a reconnect
     * worker is scheduled.
     */
    override fun onError(exception: Exception) {
        connectionProblem()
    }
    // endregion

    // region HubEventListener Overrides Method
    override fun onEventMessage(message: HubMessage?) {
        // Event messages are only logged; all real handling happens through onMessage.
        Log.d("onEventMessage", "$message")
    }
    // endregion

    private fun runReconnectionWorker() {
        // Does nothing unless retryConnection is set. The request waits reconnectPeriodTime (5 s),
        // runs only with a connected network, and uses linear backoff starting at 10 000 ms, so
        // retries come after roughly 10 s, 20 s, 30 s. Each call enqueues a separate request; they
        // all share one tag, so a single cancelAllWorkByTag removes them all.
        if (retryConnection)
            with(
                OneTimeWorkRequest.Builder(ReconnectSignalWorker::class.java)
                    .setInitialDelay(reconnectPeriodTime, TimeUnit.SECONDS)
                    .setConstraints(
                        Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
                    )
                    .setBackoffCriteria(
                        BackoffPolicy.LINEAR,
                        10000,
                        TimeUnit.MILLISECONDS
                    )
                    .addTag("SignalReconnect")
                    .build()
            ) {
                WorkManager.getInstance().enqueue(this)
            }
    }

    private fun runGetDeviceIdWorker() {
        // Builds the same request as runReconnectionWorker, with the same worker class and tag,
        // but without the retryConnection check, so it always enqueues.
        with(
            OneTimeWorkRequest.Builder(ReconnectSignalWorker::class.java)
                .setInitialDelay(reconnectPeriodTime, TimeUnit.SECONDS)
                .setConstraints(
                    Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
                )
                .setBackoffCriteria(
                    BackoffPolicy.LINEAR,
                    10000,
                    TimeUnit.MILLISECONDS
                )
                .addTag("SignalReconnect")
                .build()
        ) {
            WorkManager.getInstance().enqueue(this)
        }
    }


    private fun handleMessage(message: HubMessage?) {
        // A null message throws on the !! and is logged by the catch below. Most branches send
        // their acknowledgement before parsing, so the server is answered even if the payload then
        // fails to parse.
        try {
            message!!.let { msg ->
                when (msg.target) {
                    SignalMethods.SYNC.value -> {
                        sendMessage(msg.target, "0")
                        // The acknowledgement code 0 is sent first; loadAppData then runs on the
                        // thread that delivered the message.
                        loadAppData()
                    }
                    SignalMethods.TILES_DATA.value -> {
                        sendMessage(msg.target, "1")
                        val fulTilesArray =
                            Gson().fromJson(getSignalDataArray(msg), Array<FullTiles>::class.java)
                        insertTilesDataToDB(fulTilesArray.toList())
                    }
                    SignalMethods.TILE_CLICK.value -> {
                        sendMessage(msg.target, "2")
                        val data = getSignalData(msg)
                        // A JsonElement's toString keeps the JSON quotes, so a msg of "42" becomes
                        // \"42\", is stripped to 42 and parsed as a tile id. A missing msg gives
                        // the string null and toInt throws. An unknown id makes getTileById return
                        // null and the !! throws. Both cases are caught and logged.
                        val tileEvent = getTileById(data["msg"].toString().replace("\"", "").toInt())!!
                        val tile = TileAdapterModel().apply {
                            serverId = tileEvent.serverId
                            parentId = tileEvent.parentId
                            order = tileEvent.order
                            title = tileEvent.title
                            description = tileEvent.description
                            coverUrl = tileEvent.coverUrl
                            coverJson = tileEvent.coverJson
                            // Converting through Double drops any fraction, for example 33.7
                            // becomes 33.
                            percentWidth = tileEvent.percentWidth.toDouble().toInt()
                            backgroundImage = tileEvent.backgroundImage
                            beforeVideo = tileEvent.beforeVideo
                            barColor = tileEvent.barColor
                            toolbarFontColor = tileEvent.barFontColor
                            price = tileEvent.price
                            priceActive = tileEvent.priceActive
                            event = tileEvent.event
                            preReqId = tileEvent.preReqId
                            isLiked = tileEvent.liked
                            comments = tileEvent.comments
                            likeCount = tileEvent.likeCount
                            share = tileEvent.share
                            cmCount = tileEvent.cmCount
                            viewCount = tileEvent.viewCount
                            eventData = tileEvent.eventData
                            // This overwrites the preReqId copied a few lines above, so a tile
                            // opened this way always carries 0.
                            preReqId = 0
                        }
                        // The tile opens on the main thread, as a tap would.
                        GlobalScope.launch(Dispatchers.Main) { eventClick(tile) }
                    }
                    SignalMethods.SHOW_MESSAGE.value -> {
                        sendMessage(msg.target, "3")
                        val data = getSignalData(msg)
                        data["msg"].toString().replace("\"", "").also {
                            EventBus.getDefault().post(
                                PushEvent(
                                    AppSchema.instance.showMessage,
                                    data["msg"].toString()
                                )
                            )
                        }
                    }
                    SignalMethods.SHOW_VIDEO.value -> {
                        sendMessage(msg.target, "4")
                        val data = getSignalData(msg)
                        // Quotes are stripped to get the plain URL, which is then used both as
                        // eventData and as share on a tile that has no other fields set.
                        val videoUrl = data["msg"].toString().replace("\"", "")
                        val signalVideoTile = TileAdapterModel().apply {
                            eventData = videoUrl
                            share = videoUrl
                        }
                        EventBus.getDefault().post(
                            Event(
                                AppSchema.instance.videoFromSignalR,
                                signalVideoTile
                            )
                        )
                    }
                    SignalMethods.CLOSE_APP.value -> {
                        sendMessage(msg.target, "5")
                        EventBus.getDefault().post(LoadAppEvent(AppSchema.instance.closeApp))
                    }
                    SignalMethods.DISCUSS_ADD_MESSAGE.value -> {
                        sendMessage(msg.target, "6")
                        val data = getSignalData(msg)
                        // Here the whole first argument is a JSON object that maps directly onto
                        // one DiscussComments.
                        val arr = Gson().fromJson(data, DiscussComments::class.java)
                        EventBus.getDefault().post(GenericEvent("discussNewMessage", arr))
                    }
                    SignalMethods.GET_MESSAGE.value -> {
                        sendMessage(msg.target, "7")
                        val data = getSignalData(msg)
                        val arr = Gson().fromJson(data, DiscussCommentResponse::class.java)
                        EventBus.getDefault().post(GenericEvent("discussGetMessage", arr))
                    }
                    SignalMethods.DELIVERY_CHAT_MESSAGE.value -> {
                        // This branch sends no acknowledgement, and neither do several branches
                        // below; only those that call sendMessage answer the server.
                        val data = getSignalDataArray(msg)
                        val arr = Gson().fromJson(
                            data,
                            Array<DeliveryChatMessageResponse>::class.java
                        ).toList()
                        EventBus.getDefault().post(GenericEvent("CHAT_DELIVERY_MESSAGES", arr))
                    }
                    SignalMethods.DISCUSS_ADD_MESSAGE_ARRAY.value -> {

                        sendMessage(msg.target, "8")
                        val arr = getSignalDataArray(msg)
                        val discussLi = arrayListOf<DiscussComments>()
                        // Elements are parsed one at a time; a single malformed element throws and
                        // drops the whole batch, with no event posted.
                        arr.forEach {
                            val c = Gson().fromJson(it, DiscussComments::class.java)
                            discussLi.add(c)
                        }
                        EventBus.getDefault().post(GenericEvent("discussNewMessageArray", discussLi))
                    }
                    SignalMethods.GET_SYSTEM_MESSAGE.value -> {
                        val arr = getSignalData(msg)
                        val data = Gson().fromJson(arr, SystemMessage::class.java)
                        EventBus.getDefault().post(GenericEvent("systemMessage", data))
                    }
                    SignalMethods.MEMBER_ENTER_FORUM.value -> {
                        val arr = getSignalData(msg)
                        val data = Gson().fromJson(arr, OnlineMembers::class.java)
                        EventBus.getDefault().post(GenericEvent("memberEnterForum", data))
                    }
                    SignalMethods.MEMBER_LEFT_FORUM.value -> {
                        val arr = getSignalData(msg)
                        val data = Gson().fromJson(arr, OnlineMembers::class.java)
                        EventBus.getDefault().post(GenericEvent("memberLeftForum", data))
                    }

                    SignalMethods.GET_ONLINE_MEMBERS.value -> {
                        val arr = getSignalDataArray(msg)
                        val onlineMembers: MutableList<OnlineMembers> = mutableListOf()
                        arr.forEach {
                            val data = Gson().fromJson(
                                it,
                                OnlineMembers::class.java
                            )
                            onlineMembers.add(data)
                        }
                        EventBus.getDefault().post(GenericEvent("getCurrentOnlineMembers", onlineMembers))
                    }
                    SignalMethods.SUBSCRIBE_TILE_INFO.value -> {
                        // Acknowledges with the method name itself rather than a numeric code.
                        sendMessage(msg.target, SignalMethods.SUBSCRIBE_TILE_INFO.value)
                        val arr = getSignalDataArray(msg)
                        val tilesInfoList = Gson().fromJson(
                            arr.asJsonArray,
                            Array<SignalTileInfoData>::class.java
                        ).toList()
                        // Updates run on the thread that delivered the message. Every field is
                        // forced with !!, so an entry with a null field throws midway, and the
                        // rows before it stay updated.
                        val tileDao = MApp.database!!.getFullTilesDao()
                        tilesInfoList.forEach {
                            tileDao.updateTileSocialInfo(
                                it.isLiked!!,
                                it.likeCount!!,
                                it.commentCount!!,
                                it.viewedCount!!,
                                it.tileId!!
                            )
                        }
                    }
                    SignalMethods.DELETE_MSG_FORUM.value -> {
                        val arr = getSignalDataPrimitive(msg)
                        // The payload is a single primitive; asInt accepts both 15 and "15".
                        EventBus.getDefault().post(GenericEvent("DeleteMsgForum", arr.asInt))
                    }

                    SignalMethods.SUBSCRIBE_EX_FILE_INFO.value -> {
                        sendMessage(msg.target, SignalMethods.SUBSCRIBE_EX_FILE_INFO.value)
                        val arr = getSignalDataArray(msg)
                        val exFilesInfoList = Gson().fromJson(
                            arr.asJsonArray,
                            Array<ExFileInfo>::class.java
                        ).toList()

                        // Each file's info is serialized back to a JSON string and posted as its
                        // own SignalREvent, so subscribers get one file per event.
                        exFilesInfoList.forEach {
                            EventBus.getDefault().post(
                                SignalREvent(
                                    SignalMethods.SUBSCRIBE_EX_FILE_INFO.value,
                                    Gson().toJson(it, ExFileInfo::class.java)
                                )
                            )
                        }
                    }
                    SignalMethods.GET_ALL_COMMENTS.value -> {
                        val arr = getSignalDataArray(msg)
                        // Parsing an array into a list of DiscussComments; a non-matching
                        // shape throws and is logged by the outer catch.
                        val comments = Gson().fromJson(
                            arr.asJsonArray,
                            Array<DiscussComments>::class.java
                        ).toList()

                        EventBus.getDefault().post(
                            GenericEvent(
                                SignalMethods.GET_ALL_COMMENTS.value,
                                comments
                            )
                        )
                    }
                    SignalMethods.GET_SEND_CONFIRM.value -> {
                        val arr = getSignalData(msg)
                        val comments = Gson().fromJson(
                            arr.asJsonObject,
                            DiscussComments::class.java
                        )

                        EventBus.getDefault().post(
                            GenericEvent(
                                SignalMethods.GET_SEND_CONFIRM.value,
                                comments
                            )
                        )
                    }
                    SignalMethods.GET_OTHERS_COMMENTS.value -> {
                        val arr = getSignalDataArray(msg)
                        val comments = Gson().fromJson(
                            arr.asJsonArray,
                            Array<DiscussComments>::class.java
                        ).toList()

                        EventBus.getDefault().post(
                            GenericEvent(
                                SignalMethods.GET_OTHERS_COMMENTS.value,
                                comments
                            )
                        )
                    }
                    SignalMethods.SET_SURVEYS.value -> {
                        val surveyRepository = SurveyRepository(MApp.database!!)
                        val arrSignalR = getSignalData(msg)
                        val survey = Gson().fromJson(
                            arrSignalR.asJsonObject,
                            Survey::class.java
                        )
                        // The survey is always marked done before saving, whatever the payload
                        // says.
                        survey.isDone = true
                        // The event is posted only after updateSurvey finishes, so subscribers
                        // that reload surveys see the saved state.
                        GlobalScope.launch(Dispatchers.IO) {
                            withContext(Dispatchers.IO) {
                                surveyRepository.updateSurvey(survey)
                            }
                            EventBus.getDefault()
                                .post(GenericEvent(SignalMethods.SET_SURVEYS.value))
                        }

                    }
                    SignalMethods.SET_RATE.value -> {
                        val arr = getSignalData(msg)
                        val rate = Gson().fromJson(arr.asJsonObject, Rate::class.java)
                        val rateDao = MApp.database!!.rateDao
                        // The rate is parsed on the delivering thread and inserted on the IO
                        // dispatcher.
                        GlobalScope.launch(Dispatchers.IO) {
                            val rateRepository = RateRepository(MApp.applicationContext(), MApp.database!!)
                            rateRepository.insertRate(rate)
                        }
                    }
                    SignalMethods.GET_WALLET_HISTORY.value -> {
                        val arr = getSignalDataArray(msg)
                        val walletHistory = Gson().fromJson(
                            arr.asJsonArray,
                            Array<WalletHistory>::class.java
                        ).toList()
                        EventBus.getDefault()
                            .post(GenericEvent(SignalMethods.GET_WALLET_HISTORY.value, walletHistory))
                    }
                    SignalMethods.RECEIVE_MESSAGE.value -> {
                        // The chat id is read before the coroutine starts, so a bad payload is
                        // caught here. The update runs on IO, and the event is posted from Main
                        // only after it completes.
                        val chatId = getSignalDataPrimitive(msg).asInt
                        val chatRepository = ChatRepository(MApp.database!!)
                        GlobalScope.launch(Dispatchers.Main) {
                            withContext(Dispatchers.IO) {
                                chatRepository.updateChatEntry(chatId)
                            }
                            EventBus.getDefault().post(LoadAppEvent(SignalMethods.RECEIVE_MESSAGE.value))
                        }
                    }
                    SignalMethods.SET_ONLINE_MEMBER.value -> {
                        val mChatMessageRepository = MChatMessageRepository(MApp.database!!)
                        val arrSignalR = getSignalData(msg)
                        val member = Gson().fromJson(
                            arrSignalR,
                            MChatMember::class.java
                        )
                        // launch with no dispatcher runs on Dispatchers.Default; insertMember
                        // receives the member exactly as parsed.
                        GlobalScope.launch {
                            mChatMessageRepository.insertMember(member)
                        }

                    }
                    // Handled exactly like SET_ONLINE_MEMBER: the parsed member goes to the same
                    // insertMember call.
                    SignalMethods.SET_OFFLINE_MEMBER.value -> {
                        val mChatMessageRepository = MChatMessageRepository(MApp.database!!)
                        val arrSignalR = getSignalData(msg)
                        val member = Gson().fromJson(
                            arrSignalR,
                            MChatMember::class.java
                        )
                        GlobalScope.launch {
                            mChatMessageRepository.insertMember(member)
                        }
                    }
                    SignalMethods.ADD_MEMBER_TO_CHAT.value -> {
                        val mChatMessageRepository = MChatMessageRepository(MApp.database!!)
                        val arrSignalR = getSignalData(msg)
                        val chatObject = Gson().fromJson(
                            arrSignalR,
                            MembersInChat::class.java
                        )
                        // The parsed membership object goes to insertMemberToChat on
                        // Dispatchers.Default.
                        GlobalScope.launch {
                            mChatMessageRepository.insertMemberToChat(chatObject)
                        }
                    }

                    SignalMethods.CHAT_ADD_MESSAGE.value -> {
                        val arr = getSignalDataArray(msg)
                        val chatResponse = Gson().fromJson(
                            arr,
                            Array<MChatMessage>::class.java
                        ).toList()
                        // Messages go straight to the view model. With no view model set, the !!
                        // throws and the catch below logs it.
                        mainViewModel!!.addChatMessage((chatResponse))
                    }
                    else -> {}
                }
            }
        } catch (e: Exception) {
            // Only the exception message is logged; the message is neither re-acknowledged nor
            // retried.
            Log.d("handleMessage Error", "${e.message}")
        }
    }

    /**
     * Each of these helpers reads only the first hub argument and parses it as the named Gson tree
     * type; a payload of another shape throws into handleMessage's catch.
     */
    private fun getSignalData(msg: HubMessage) = Gson().fromJson(msg.arguments[0], JsonObject::class.java)

    private fun getSignalDataArray(msg: HubMessage) = Gson().fromJson(msg.arguments[0], JsonArray::class.java)

    private fun getSignalDataPrimitive(msg: HubMessage) = Gson().fromJson(msg.arguments[0], JsonPrimitive::class.java)
}
