/*
 * A view model that loads the invitation message and code through the member-get-member use case,
 * and loads the title and subtitle parameters through the synchronization use case. All three
 * requests start at construction and each writes its results into a new copy of the immutable view
 * state. invitationMessage then combines message and code into the text to share. Every
 * subscription is added to disposables.
 */
package com.talronor.clm.mobile.telmedex.member_get_member

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.member_get_member.data.model.TelmedexMemberGetMemberDataContract
import com.talronor.clm.mobileapp.core.data.model.Parameter
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelSingleObserver
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.instance
import io.reactivex.rxkotlin.addTo

class TelmedexMemberGetMemberViewModel(app: Application)
    : TelmedexViewModel<TelmedexMemberGetMemberContract.TelmedexMemberGetMemberViewState>(app),
    TelmedexMemberGetMemberContract.TelmedexMemberGetMemberViewModel{

    private val memberGetMemberUseCase : TelmedexMemberGetMemberContract.TelmedexMemberGetMemberUseCase =
        (app.injector() as KodeinAwareBase).instance()

    private val synchronizationUseCase : SynchronizationContract.SynchronizationUseCase =
        (app.injector() as KodeinAwareBase).instance()

    /**
     * Token in the server message that the invitation code replaces.
     */
    private val codePlaceholder = "{CODE}"

    /**
     * Both loads start as soon as the view model is built. Their results arrive independently, and
     * each copy changes only its own fields.
     */
    init {
        generateMessageAndInvitationCode()
        getParameters()
    }

    override fun getDefaultViewState(): TelmedexMemberGetMemberContract.TelmedexMemberGetMemberViewState {
        return TelmedexMemberGetMemberContract.TelmedexMemberGetMemberViewState()
    }

    override fun generateMessageAndInvitationCode() {
        // Progress turns on when the request is subscribed and turns off on error. A success sets
        // the message, the code and showProgress=false together; a null response leaves the state
        // unchanged.
        memberGetMemberUseCase.generateMessageAndInvitationCode().doOnSubscribe {
            state = state.copy(showProgress = true)
        }.doOnError {
            state = state.copy(showProgress = false)
        }.subscribeWith(ViewModelSingleObserver<TelmedexMemberGetMemberDataContract.Response.TelmedexMemberGetMemberResponse>(this, showProgress = false) { response ->
            if (response != null) {
                state = state.copy(invitationMessage = response.invitationMessage
                        , invitationCode = response.invitationCode
                        , showProgress = false)
            }
        }).addTo(disposables)

    }

    /**
     * Examples: message "Use {CODE} now" with code "AB1" gives "Use AB1 now". Message "Join us"
     * with code "AB1" gives "Join us AB1". A null message with code "AB1" gives " AB1", with a
     * leading space. If both are null, the result is a single space.
     */
    override val invitationMessage: String get() {
        if(state.invitationMessage != null){
            if(state.invitationMessage!!.contains(codePlaceholder)){                //message contains placeholder
                return state.invitationMessage!!.replace(codePlaceholder, "${state.invitationCode}")
            }
            else{                                                                   //message does not contain placeholder
                return "${state.invitationMessage ?: ""} ${state.invitationCode ?: ""}"
            }
        } else{
            return "${state.invitationMessage ?: ""} ${state.invitationCode ?: ""}"
        }
    }

    override fun getParameters() {
        // A missing parameter value leaves invitationTitle null, so the screen shows its default
        // title string.
        synchronizationUseCase.getParameter("MGM_CODE_INVITATION_TITLE")
                .subscribeWith(ViewModelObserver<ClmOptional<Parameter>>(this) { optional ->
                    val value = optional.value
                    if(value != null){
                        state = state.copy(invitationTitle = value.value)
                    }
                })
                .addTo(disposables)

        // Same rule for the subtitle: with no value, the screen keeps its default description
        // string.
        synchronizationUseCase.getParameter("MGM_CODE_INVITATION_SUBTITLE")
                .subscribeWith(ViewModelObserver<ClmOptional<Parameter>>(this) { optional ->
                    val value = optional.value
                    if(value != null){
                        state = state.copy(invitationSubtitle = value.value)
                    }
                })
                .addTo(disposables)
    }

}
