package org.welvoria.school.model.signalr

/**
 * Each value is the exact wire name, so case matters, as with LeftForum versus sync.
 */
enum class SignalMethods(val value: String) {
    SYNC("sync"),
    TILES_DATA("tilesArray"),
    TILE_CLICK("tileClick"),
    SHOW_MESSAGE("showMessage"),
    SHOW_VIDEO("showVideo"),
    CLOSE_APP("closeApp"),
    MEMBER_LEFT_FORUM("LeftForum"),
    DISCUSS_ADD_MESSAGE("discussAddMessage"),    //paint n pain add comment to cloud method
    GET_MESSAGE("deliverForumMessage"),    //paint n pain new comments received
    DELIVERY_CHAT_MESSAGE("deliveryChatMessage"),    //paint n pain new comments received

    ADD_MEMBER_TO_CHAT("addMemberToChat"),
    SET_ONLINE_MEMBER("setOnlineMember"),
    SET_OFFLINE_MEMBER("setOfflineMember"),
    CHAT_ADD_MESSAGE("chatAddMessage"),
    DISCUSS_ADD_MESSAGE_ARRAY("discussAddMessageArray"),    //paint n pain get all comment for arrayList
    GET_SYSTEM_MESSAGE("systemMessage"),    //cloud system message

    MEMBER_ENTER_FORUM("JoinForum"),
    GET_ONLINE_MEMBERS("OnlineForum"),
    SUBSCRIBE_TILE_INFO("TileInfo"),
    DELETE_MSG_FORUM("DeleteMsgForum"),
    SUBSCRIBE_EX_FILE_INFO("ExFileInfo"),
    GET_ALL_COMMENTS("getAllComments"),    //paint n pain get all comment for arrayList
    GET_SEND_CONFIRM("getSendConfirm"),    //paint n pain get confirm for comment
    GET_OTHERS_COMMENTS("getOthersComments"),
    CHECK_ONLINE("checkOnline"),    //paint n pain check coach online

    /**
     * ReciveMessage is spelled this way on purpose here; changing it changes the name that is
     * matched.
     */
    RECEIVE_MESSAGE("ReciveMessage"),
    SET_SURVEYS("SetSurveys"),
    GET_WALLET_HISTORY("GetWalletHistory"),
    DELIVER_RECEIVE_MESSAGE("deliverReceiveMessage"),
    SET_POSITION("setPosition"),


    SEND_MESSAGE("sendForumMessage"), //paint n pain send comment to cloud method
    SEND_CHAT_MESSAGE("SendChatMessage"),
    GET_DIFF_MESSAGES("getDiffMessage"), //paint n pain ask cloud for comments after id
    DELETE_MESSAGE("deleteMessage"),


    ASK_ONLINE_MEMBERS("askOnlineMembers"),    //paint n pain ask cloud for coach status
    REQUEST_DELETE_MESSAGE("RequestDeleteMsgForum"),
    GET_TILE_INFO("GetTileInfo"),
    SET_EX_FILE_LIKE("LikeExFile"),
    ASK_ALL_COMMENTS("askAllComments"),    //paint n pain ask cloud for comments list
    SEND_COMMENT("sendComment"),    //paint n pain send comment to cloud method
    GET_EX_FILE_INFO("GetExFileInfo"),
    SET_ONLINE("SetOnline"),//paint n pain student status
    SET_RATE("SetRate"),//paint n pain student rate
    GET_RATE("GetRate");//paint n pain student get rate

    /**
     * This overload takes the wire string, not the constant name, so valueOf("tilesArray") returns
     * TILES_DATA.
     */
    companion object {
        /**
         * first throws NoSuchElementException when no constant matches, so unknown method names
         * are not quietly ignored.
         */
        fun valueOf(value: String): SignalMethods =
            values().first { it.value == value }
    }

}
