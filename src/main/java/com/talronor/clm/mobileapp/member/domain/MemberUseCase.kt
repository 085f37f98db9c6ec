/*
 * Exposes member profile operations, such as photo, password, customer details and balance, by
 * wrapping member repository streams. Write operations pass through the error handler's
 * transformer and then the scheduler applier's foreground and background transformers. Customer
 * edits and refreshes also go through the application state's sync transformer. Reads of customer
 * details return repository streams without extra transformers. The main balance stream starts a
 * customer refresh and maps the locally observed customer record to a balance string.
 */
package com.talronor.clm.mobileapp.member.domain

import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.Attribute
import com.talronor.clm.mobileapp.core.domain.UseCase
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.member.MemberContract
import com.talronor.clm.mobileapp.member.data.model.ChangePassword
import com.talronor.clm.mobileapp.member.data.model.CustomerDetails

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.Single

import okhttp3.MultipartBody

class MemberUseCase(private val errorHandler: Architecture.ErrorHandler,
                    private val repository: MemberContract.MemberRepository,
                    private val schedulerApplier: Architecture.SchedulerApplier,
                    private val applicationState: ApplicationContract.ApplicationState
                    ): UseCase(schedulerApplier, applicationState), MemberContract.MemberUseCase {
    override fun updateCustomerPhoto(avatar: MultipartBody.Part): Completable {
        // The error handler is applied before the scheduler transformers, so the scheduling wraps
        // the stream that error handling has already changed.
        return repository.updateCustomerPhoto(avatar)
                .compose(errorHandler.handleErrorOnCompletable())
                .compose(schedulerApplier.changeToForeground())
                .compose(schedulerApplier.startOnBackgroundCompletable())
    }

    override fun deleteCustomerPhoto(): Completable {
        TODO("not implemented")
    }

    override fun changePassword(changePassword: ChangePassword): Completable {
        return repository.changePassword(changePassword)
                .compose(errorHandler.handleErrorOnCompletable())
                .compose(schedulerApplier.changeToForeground())
                .compose(schedulerApplier.startOnBackgroundCompletable())
    }

    override fun editEmployeeId(employeeId: String?): Completable {
        TODO("Not yet implemented")
    }

    override fun saveAttribute(profileAttribute: Attribute?, value: String): Completable {
        TODO("Not yet implemented")
    }

    override fun deleteCustomerDetails(): Completable {
        return repository.deleteCustomerDetails()
    }

    override fun editCustomer(customerDetails: CustomerDetails?, isUpdateAvatar: Boolean, removeMobileConnection: Boolean): Completable {
        // The address name becomes "first last". If customerDetails or its address is null, the
        // safe calls skip this assignment and the value goes to the repository unchanged.
        customerDetails?.address?.name = "${customerDetails?.firstName} ${customerDetails?.lastName}"
        return repository.editCustomer(customerDetails)
                .compose(errorHandler.handleErrorOnCompletable())
                .compose(schedulerApplier.changeToForeground())
                .doOnComplete{ customerDetails?.let { repository.saveLocalCustomer(it) } }
                .compose(schedulerApplier.startOnBackgroundCompletable())
                .compose(applicationState.handleOnSyncCompletable())
    }

    override fun getCustomerSingle(): Single<CustomerDetails> {
        return repository.getCustomerDetailsSingle()
    }

    override fun getCustomer(): Observable<ClmOptional<CustomerDetails>> {
        return repository.getCustomerDetails()
    }

    override fun updateCustomer(forceUpdate: Boolean): Completable {
        // Only error handling and sync handling are applied here, without the scheduler
        // transformers that the edit operations use.
        return repository.updateCustomerDetails()
                .compose(errorHandler.handleErrorOnCompletable())
                .compose(applicationState.handleOnSyncCompletable())
    }

    override fun getMainBalance(): Observable<MemberContract.Balance> {
        // Converting a Completable with toObservable emits no items, so startWith(Any()) is the
        // only item that reaches flatMap. That seed lets flatMap subscribe to the local customer
        // record right away, without waiting for the refresh to finish.
        return updateCustomer(false).toObservable<Any>().startWith(Any()).onErrorResumeNext { _: Observer<*> -> }.flatMap {
            repository.getObservable(com.talronor.clm.mobileapp.member.data.model.realm.CustomerDetails::class.java).map {
                val value = it.value
                // A missing record gives "0"; otherwise the balance is turned into text, so a
                // balance of 150 gives "150".
                MemberContract.Balance(if(value != null) "${value.mainPointsBalance}" else "0")
            }
        }
    }
}
