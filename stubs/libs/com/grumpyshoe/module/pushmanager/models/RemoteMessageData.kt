// Stand-in for Pushmanager (com.grumpyshoe.module.pushmanager), which no registry here serves:
// only the members the app calls, written from its callers. There is no push host here; a
// message is handed in through onMessageReceived or a start intent (see PushmanagerMessagingService).
package com.grumpyshoe.module.pushmanager.models

/** An incoming push message. */
data class RemoteMessageData(
    val title: String? = null,
    val body: String? = null
)
