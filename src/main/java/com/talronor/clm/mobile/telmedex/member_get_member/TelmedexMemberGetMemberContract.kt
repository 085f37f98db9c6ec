/*
 * Declares the contract for the member-get-member invitation screen, with one interface per layer
 * and a shared view state. The screen renders that state and exposes its two button presses as
 * streams, and the presenter adds a retry entry point. The view model holds the invitation message
 * and starts code generation and parameter loading. The repository and use case each return the
 * generated response as a Single.
 */
package com.talronor.clm.mobile.telmedex.member_get_member

import android.view.View

import com.talronor.clm.mobile.telmedex.member_get_member.data.model.TelmedexMemberGetMemberDataContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel

import io.reactivex.Observable
import io.reactivex.Single

interface TelmedexMemberGetMemberContract {

    interface TelmedexMemberGetMemberScreen: Architecture.Screen<TelmedexMemberGetMemberPresenter>,
        BaseView {
        fun render(state: TelmedexMemberGetMemberViewState)
        /**
         * Both press streams emit Any, so subscribers react only to the event and never to a
         * value.
         */
        fun buttonSendInvitationPressed(): Observable<Any>
        fun buttonCopyPressed(): Observable<Any>
    }

    interface TelmedexMemberGetMemberPresenter: Architecture.Presenter {
        fun retryGetData()
    }

    interface TelmedexMemberGetMemberViewModel:
        Architecture.ViewModel<TelmedexMemberGetMemberViewState> {
        val invitationMessage: String
        fun generateMessageAndInvitationCode()
        fun getParameters()
    }

    interface TelmedexMemberGetMemberRepository: Architecture.LocalRepository {
        /**
         * A Single yields either one response or one error, never a stream of updates.
         */
        fun generateMessageAndInvitationCode(): Single<TelmedexMemberGetMemberDataContract.Response.TelmedexMemberGetMemberResponse>
    }

    interface TelmedexMemberGetMemberUseCase {
        fun generateMessageAndInvitationCode(): Single<TelmedexMemberGetMemberDataContract.Response.TelmedexMemberGetMemberResponse>
    }

    /**
     * Every text field defaults to null and showProgress to false, so a default-constructed state
     * renders an empty screen with no spinner.
     */
    data class TelmedexMemberGetMemberViewState (
        val messageWithCardNumber: String? = null,
        val invitationMessage: String? = null,
        val customerVirtualCardNo: String? = null,
        val invitationCode: String? = null,
        val invitationTitle: String? = null,
        val invitationSubtitle: String? = null,
        val showProgress: Boolean = false,
        override val stateNetwork: String? = "",
        override val stateSync: String? = ""
    ): BaseViewModel.ApplicationViewState

    /**
     * Kept in the companion so callers read them as
     * TelmedexMemberGetMemberContract.InvitationTitleCode without an instance.
     */
    companion object {
        const val InvitationTitleCode = "MGM_CODE_INVITATION_TITLE"
        const val InvitationSubtitleCode = "MGM_CODE_INVITATION_SUBTITLE"
    }
}
