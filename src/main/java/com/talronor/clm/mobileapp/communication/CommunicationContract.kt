/*
 * Gathers the messaging feature's shared definitions: notification constants and resources, and
 * the interfaces that link push handling, the token and message repositories, the use cases and
 * the board and details screens. In the presentation code here, each view model subscribes to a
 * use case and writes what it emits into an immutable view state. The details presenter passes
 * each state to its view's render. The board view model turns mark-as-read and delete into
 * use-case Completables.
 */
package com.talronor.clm.mobileapp.communication

import android.content.Context
import android.graphics.Bitmap
import com.talronor.clm.mobileapp.communication.data.MessageDetails
import com.talronor.clm.mobileapp.communication.data.model.ActionModel
import com.talronor.clm.mobileapp.communication.data.model.Message
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.google.firebase.messaging.RemoteMessage
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single

interface CommunicationContract {

    companion object {
        const val COMMON_TOPIC_KEY = "common"
        const val DEFAULT_CLICK_REQUEST_CODE = 0

        /**
         * Values for Message.isRead, which is an Int: 0 means unread and 1 means read.
         */
        const val MESSAGE_READ_NO = 0
        const val MESSAGE_READ_YES = 1

        /**
         * Int codes for Message.messageType.
         */
        const val MESSAGE_TYPE_1 = 1
        const val MESSAGE_TYPE_2 = 2
        const val MESSAGE_TYPE_3 = 3
        const val MESSAGE_TYPE_4 = 4

        /**
         * Keys are file names with their extension. Map.get returns null for any name not listed,
         * so callers need a fallback.
         */
        val SOUNDS = mapOf(
                Pair("sound_1.wav", R.raw.sound_1),
                Pair("sound_2.wav", R.raw.sound_2),
                Pair("sound_3.wav", R.raw.sound_3),
                Pair("sound_4.wav", R.raw.sound_4),
                Pair("sound_5.wav", R.raw.sound_5),
                Pair("sound_6.wav", R.raw.sound_6),
                Pair("sound_7.wav", R.raw.sound_7),
                Pair("sound_8.wav", R.raw.sound_8)
        )

        /**
         * Same lookup rule: an unknown icon key gives null, not the default icon.
         */
        val ICONS = mapOf(
                Pair("default", R.drawable.ic_notification),
                Pair("offer", R.drawable.ic_menu_offers),
                Pair("reward", R.drawable.ic_menu_rewards)
        )
    }

    /**
     * Android identifies the channel by this id string, not by the enum name, so changing the
     * string registers a new channel.
     */
    enum class ClmNotificationChannel(val id: String) {
        DEFAULT("clm_default")
    }

    enum class ClmNotificationGroup(val id: String) {
        DEFAULT("clm_default_group")
    }

    /**
     * Either bitmap may be null when that image is absent.
     */
    class NotificationImages(val smallImage: Bitmap?, val largeImage: Bitmap?)

    interface RemoteNotificationHandler {
        fun handleRemoteNotification(remoteMessage: RemoteMessage, context: Context)
        fun onDestroy()
    }

    interface NotificationHandler : Architecture.CLMCallback {
        /**
         * CommunicationModuleImpl calls this first. It then removes and re-adds the handler as a
         * callback, so the handler stays registered once even after repeated init.
         */
        fun init(context: Context)
    }

    interface NotificationRepository : Architecture.Repository {
        fun saveFirebaseToken(token: String, context: Context): Completable
        fun saveFirebaseTokenInRunningApp(token: String, context: Context): Completable
        /**
         * Fire-and-forget: it subscribes with empty callbacks, so the caller gets no completion
         * signal and errors are dropped. Use completableDeleteFirebaseToken to observe the
         * outcome.
         */
        fun deleteFirebaseToken() { completableDeleteFirebaseToken().subscribe({}, {}) }
        fun completableDeleteFirebaseToken(): Completable
        fun handleNotificationAction(actionModel: ActionModel): Single<String>
        fun hasUserFirebaseToken(): Boolean
    }

    interface Repository : Architecture.Repository {
        fun observeMessageDetails(id: Long): Flowable<MessageDetails>
        fun getLocalMessages(): Observable<List<Message>>
        fun getRemoteMessages(): Single<List<Message>>
        fun updateLocalMessages(messages: List<Message>): Completable
        /**
         * Unlike the use case methods, these return nothing, so a caller cannot wait on them.
         */
        fun deleteItem(item: Message)
        fun markAsRead(item: Message)
    }

    interface UseCase {
        /**
         * Observable, so it may emit many times. MessageBoardViewModel replaces the whole board on
         * each emission.
         */
        fun getMessages(): Observable<List<Message>>
        fun saveMessage(message: Message): Completable
        fun deleteMessage(message: Message): Completable
        fun markAsRead(message: Message): Completable
    }

    interface MessageDetailsUseCase {
        fun getMessageDetails(id: Long): Flowable<MessageDetails>
    }

    /**
     * Defaults to an empty board until messages arrive.
     */
    data class MessageBoardViewState(val board: List<Message> = listOf())

    interface MessageBoardView : Architecture.Screen<MessageBoardPresenter>, BaseView {
        fun render(state: MessageBoardViewState)
        fun onListItemClicked(clickedItemId: Long)
    }

    interface MessageBoardPresenter : Architecture.Presenter {
        fun goToDetails(id: Long)
        fun onMarkAsReadClicked(item: Message)
        fun onDeleteClicked(item: Message)
    }

    interface MessageBoardViewModel : Architecture.ViewModel<MessageBoardViewState> {
        fun markAsRead(item: Message)
        fun deleteItem(item: Message)
    }

    /**
     * Details stay null until loaded, and the screen skips rendering while they are null.
     */
    data class MessageDetailsViewState(val details: MessageDetails? = null)

    interface MessageDetailsView : Architecture.Screen<MessageDetailsPresenter>, BaseView {
        fun render(state: MessageDetailsViewState)
    }

    /**
     * Marker interfaces that add nothing to the base Presenter and ViewModel types.
     */
    interface MessageDetailsPresenter : Architecture.Presenter

    interface MessageDetailsViewModel : Architecture.ViewModel<MessageDetailsViewState>
}
