/*
 * Turns a tap on a tile into its action. Price is checked first, then the prerequisite, and then
 * the tile's event value is mapped to a handler. Most handlers are built from the tile and return
 * a lambda, so the when expression only chooses, and the action runs after the click log worker is
 * started. Event values come mostly from the shared AppSchema and a few from constants, so if two
 * are equal the first matching branch wins. The JvmName wrapper gives Java callers a plain static
 * call.
 */
package org.welvoria.school.controller.extention

import ir.mivaTo.lib.AppSchema
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.welvoria.school.model.LogPosition
import org.welvoria.school.model.LogType
import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.model.constants.GROUP_CHAT
import org.welvoria.school.model.constants.MIDDLE_SLIDER
import org.welvoria.school.model.constants.MOBILE_CHAT
import org.welvoria.school.model.constants.NATIVE_FORM
import org.welvoria.school.model.constants.ONLINE_GALLERY
import org.welvoria.school.model.constants.ONLINE_SLIDER
import org.welvoria.school.model.constants.SURVEYS
import org.welvoria.school.model.eventBus.Event
import org.welvoria.school.model.eventBus.PushEvent

/**
 * Routes a tile tap by its event type to the piece that handles it. A priced tile is offered for
 * purchase instead of opening, and a tile whose prerequisite is not done is shown as disabled.
 */
fun TileAdapterModel.eventClick() {
    val schema = AppSchema.instance
    val item = this
    // Price is checked before the prerequisite, so a priced tile that has a prerequisite still
    // goes to buy. Neither early return starts a click log.
    if (price > 0) {
        EventBus.getDefault().post(Event(schema.buy, item))
        return
    }
    // Any non-zero preReqId counts as unmet here, without the prerequisite being looked up.
    if (preReqId != 0) {
        PostDisabledEvent(item).invoke()
        return
    }
    // Each branch yields a () -> Unit without running it, so nothing happens until the invoke at
    // the end.
    val action: () -> Unit = when (event) {
        schema.simple -> SetHomeAndPostSimpleEvent(item)
        schema.toast -> ToastEventClick(item)
        schema.dial -> OpenDialer(item)
        schema.exlink -> OpenUrlEventClick(item)
        schema.link -> LinkEventClick(item)
        schema.html -> HtmlEventClick(item)
        schema.file -> FileEventClick(item)
        schema.gallery -> PostGalleryEvent(item)
        schema.stream -> PostStreamEvent(item)
        schema.simpleLive -> PostSimpleLiveEvent(item)
        schema.question -> QuestionEventClick(item)
        schema.practice -> PracticeEventClick(item)
        schema.QRCode -> QrCodeEventClick(item)
        schema.feedBack -> PostFeedBackEvent(item)
        schema.forum -> PostForumEvent(item)
        schema.disabled -> PostDisabledEvent(item)
        schema.request -> PostRequestEvent(item)
        schema.painSendRequest -> PostPainSendRequestEvent(item)
        schema.upload -> PostUploadEvent(item)
        schema.invitation -> PostInvitationEvent(item)
        schema.rate, schema.liveRate -> EventClickRateAction(item)
        schema.formBuilder -> EventClickFormAction(item)
        schema.reservation -> EventClickReservationAction(item)
        schema.shortcut -> EventClickSyncAction(item)
        schema.showFavorites -> FavoritesEventClick(item)
        schema.showBookmarks -> BookmarksEventClick(item)
        NATIVE_FORM -> PostNativeFormEvent(item)
        SURVEYS -> PostSurveysEvent(item)
        ONLINE_GALLERY -> PostTemplateGalleryEvent(item)
        // The outer braces are the branch block and the inner lambda is its value, so the post
        // waits for the invoke below.
        schema.back -> { { EventBus.getDefault().post(PushEvent(schema.onBackPress)) } }
        // Screens opened by the main activity's subscriber from the tile itself.
        schema.fragment, schema.onlineExam, schema.message, schema.buy, GROUP_CHAT, MOBILE_CHAT ->
            { { EventBus.getDefault().post(Event(event, item)) } }
        // A slider shows in its row (HomeBaseAdp); its slides open, the slider itself does nothing.
        ONLINE_SLIDER, MIDDLE_SLIDER -> { {} }
        else -> ShowUnavailableToast
    }
    // the home page marks a tile as clicked from its stored Click logs
    initSendLogWorker(serverId, LogType.Click, LogPosition.Main)
    // The handler runs only after the log worker was started for this tile's serverId.
    action.invoke()
}

/**
 * The extension compiles to the same JVM signature as this function, so the JvmName keeps the two
 * apart.
 */
@JvmName("eventClickOf")
fun eventClick(item: TileAdapterModel) = item.eventClick()

