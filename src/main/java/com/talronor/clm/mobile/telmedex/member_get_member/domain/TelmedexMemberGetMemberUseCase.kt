/*
 * Supplies an invitation code with its message by taking the repository's Single and passing it
 * through transformers from the injected scheduler applier and error handler.
 */
package com.talronor.clm.mobile.telmedex.member_get_member.domain

import com.talronor.clm.mobile.telmedex.member_get_member.TelmedexMemberGetMemberContract
import com.talronor.clm.mobile.telmedex.member_get_member.data.model.TelmedexMemberGetMemberDataContract
import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.UseCase

import io.reactivex.Single

class TelmedexMemberGetMemberUseCase(
    private val errorHandler: Architecture.ErrorHandler,
    private val repository: TelmedexMemberGetMemberContract.TelmedexMemberGetMemberRepository,
    private val schedulerApplier: Architecture.SchedulerApplier,
    applicationState: ApplicationContract.ApplicationState
) : UseCase(schedulerApplier, applicationState), TelmedexMemberGetMemberContract.TelmedexMemberGetMemberUseCase {

    override fun generateMessageAndInvitationCode(): Single<TelmedexMemberGetMemberDataContract.Response.TelmedexMemberGetMemberResponse> {
        // The transformers are composed in this order, foreground then background then
        // errorHandler, so the error handler's transformer is applied last and wraps the chain
        // both scheduler transformers have built.
        return repository.generateMessageAndInvitationCode()
            .compose(schedulerApplier.changeToForegroundSingle())
            .compose(schedulerApplier.startOnBackgroundSingle())
            .compose(errorHandler.handleSingleError())
    }
}
