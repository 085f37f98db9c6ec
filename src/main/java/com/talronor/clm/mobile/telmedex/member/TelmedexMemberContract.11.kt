package com.talronor.clm.mobile.telmedex.member

import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract
import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexTierDataContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.Address
import com.talronor.clm.mobileapp.core.data.repository.filter.Predicate
import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.core.presentation.SuccessResult
import com.talronor.clm.mobileapp.core.util.ClmOptional
import io.reactivex.Completable
import io.reactivex.Observable

interface TelmedexMemberContract {

    /**
     * Network and sync state have defaults, so this state can be built from the address list
     * alone.
     */
    data class TelmedexAddressSelectViewState(
        val customerAddresses: List<TelmedexMemberDataContract.TelmedexCustomerAddress>,
        override val stateNetwork: String = "",
        override val stateSync: String = ""
    ) : BaseViewModel.ApplicationViewState

    /**
     * The address is a nullable var, so this data class's equals and hashCode follow whatever
     * address it holds at the time.
     */
    data class TelmedexAddressDeleteViewState(
        var address: Address?
    )

    interface TelmedexAddressDeleteView : Architecture.Screen<TelmedexAddressDeletePresenter>,
        BaseView {

        fun render(state: TelmedexAddressDeleteViewState)
        /**
         * The stream is typed Any, so only the arrival of an item counts and no click data is
         * read.
         */
        fun deleteClicks(): Observable<Any>
    }

    interface TelmedexAddressDeletePresenter : Architecture.Presenter {}

    interface TelmedexAddressDeleteViewModel :
        Architecture.ViewModel<TelmedexAddressDeleteViewState> {
        fun deleteAddress()
    }

    interface TelmedexEmployeeIdSuccessConfirmationPresenter : Architecture.Presenter {}

    interface TelmedexEmployeeIdSuccessConfirmationView : Architecture.Screen<TelmedexEmployeeIdSuccessConfirmationPresenter>,
        BaseView {
        fun onClosePressed(): Observable<Any>
        fun onDonePressed(): Observable<Any>
    }

    interface TelmedexEmployeeIdFailedConfirmationPresenter : Architecture.Presenter {}

    interface TelmedexEmployeeIdFailedConfirmationView : Architecture.Screen<TelmedexEmployeeIdFailedConfirmationPresenter>,
        BaseView {
        fun onClosePressed(): Observable<Any>
        fun onTryAgainPressed(): Observable<Any>
    }

    /**
     * RxJava 2 observables cannot emit null, so a missing tier or end date comes back wrapped in
     * ClmOptional.
     */
    interface TelmedexTierUseCase : Architecture.UseCase {
        fun fetchTiers(): Completable
        fun updateAllTiers(schemaCode: String): Completable
        fun updateRecognitionSchemas(): Completable
        fun updateCustomerTiers(schemaCode: String): Completable
        /**
         * Both update calls take a schema code, while fetchTiers and updateRecognitionSchemas take
         * no arguments.
         */
        fun getCustomerTier(): Observable<ClmOptional<TelmedexTierDataContract.TelmedexTier>>
        fun getNextTier(priority: Int): Observable<ClmOptional<TelmedexTierDataContract.TelmedexTier>>
        fun getEndDateCustomerTierForCode(code: String): Observable<ClmOptional<Long>>
    }

    /**
     * Read methods take a nullable Predicate, and fetch methods only complete without returning
     * data.
     */
    interface TelmedexTierRepository : Architecture.Repository, Architecture.LocalRepository {
        fun fetchAllTiers(schemaCode: String): Completable
        fun getCustomerTier(predicate: Predicate?): Observable<ClmOptional<TelmedexTierDataContract.TelmedexTier>>
        fun fetchRecognitionSchemas(): Completable
        fun fetchCustomerTiers(schemaCode: String): Completable
        fun getEndDateCustomerTierForCode(predicate: Predicate?): Observable<ClmOptional<Long>>

        fun fetchTiers(): Completable
    }

    /**
     * These results carry no data, so consumers can tell them apart only by class, and merging or
     * renaming one changes which branch handles it.
     */
    class TelmedexSuccessLogoutResult : SuccessResult()

    class TelmedexSuccessSentEmailConfirmationResult : SuccessResult()

    class TelmedexSuccessProfileCompletesResult : SuccessResult()

    class TelmedexSuccessConfirmationEmailResult : SuccessResult()

    class TelmedexUpdatedCustomerDetailsResult : SuccessResult()

    class TelmedexEditMobilePhoneSuccessResult : SuccessResult()

    class TelmedexEditCustomerAvatarSuccessResult : SuccessResult()

    class TelmedexRemoveCustomerAvatarSuccessResult : SuccessResult()

    class TelmedexNewAdrressSelectedSuccessResult : SuccessResult()

    /**
     * The message defaults to empty, so these errors can be raised without text.
     */
    class TelmedexErrorSentEmailConfirmationResult(message: String = "") : ErrorResult(message)
    class TelmedexErrorSentEmailConfirmationExceededResult(message: String = "") : ErrorResult(message)
    class TelmedexErrorConfirmationEmailResult(message: String = "") : ErrorResult(message)

    class TelmedexEditEmployeeIdErrorResult(message: String = "") : ErrorResult(message)
    class TelmedexUserNotLoggedResult(message: String = "") : ErrorResult(message)
    class TelmedexEditDOBErrorResult(message: String = "") : ErrorResult(message)
    class TelmedexEditEmployeeIdSuccessResult : SuccessResult()
    class TelmedexChangeSetNewPasswordSuccessResult : SuccessResult()
}
