/*
 * Edits the customer's profile or address with an OTP token and refreshes the stored customer
 * details. The two edit methods share one transformer chain through the OTP repository.
 * fetchCustomer goes through the member repository with a shorter chain instead.
 */
package com.talronor.clm.mobile.telmedex.onetimepassword.domain

import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract
import com.talronor.clm.mobile.telmedex.onetimepassword.data.model.TelmedexOtpDataContract
import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.UseCase

import io.reactivex.Completable

/**
 * memberRepository is used only by fetchCustomer, and repository only by the two edit methods.
 */
class TelmedexOtpCustomerUseCase(
        private val errorHandler: Architecture.ErrorHandler,
        private val schedulerApplier: Architecture.SchedulerApplier,
        private val repository: TelmedexOneTimePasswordContract.TelmedexOtpLocalRepository,
        private val applicationState: ApplicationContract.ApplicationState,
        private val memberRepository: TelmedexMemberContract.TelmedexMemberRepository
) : UseCase(schedulerApplier, applicationState), TelmedexOneTimePasswordContract.TelmedexOtpCustomerUseCase {
    override fun editCustomer(otpToken: String?, data: TelmedexMemberDataContract.Request.TelmedexEditCustomer): Completable {
        return repository.editCustomer(otpToken, data)
                .compose(schedulerApplier.startOnBackgroundCompletable())
                .compose(schedulerApplier.changeToForeground())
                .compose(applicationState.handleOnSyncCompletable())
                .compose(errorHandler.handleErrorOnCompletable())
    }

    /**
     * Unlike the edit methods, this chain has no startOnBackgroundCompletable step. Error handling
     * also comes before the sync-state transformer, so the sync-state transformer wraps the error
     * handler's output rather than the other way round.
     */
    override fun fetchCustomer(): Completable {
        return memberRepository
                .updateCustomerDetails()
                .compose(schedulerApplier.changeToForeground())
                .compose(errorHandler.handleErrorOnCompletable())
                .compose(applicationState.handleOnSyncCompletable())
    }

    /**
     * Uses the same chain as editCustomer, differing only in the repository call and the address
     * body it sends.
     */
    override fun editCustomerAddress(otpToken: String?, address: TelmedexOtpDataContract.Request.TelmedexEditAddress): Completable {
        return repository.editCustomerAddress(otpToken, address)
                .compose(schedulerApplier.startOnBackgroundCompletable())
                .compose(schedulerApplier.changeToForeground())
                .compose(applicationState.handleOnSyncCompletable())
                .compose(errorHandler.handleErrorOnCompletable())
    }
}
