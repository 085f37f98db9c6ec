/*
 * Declares the terms-and-conditions feature as interfaces plus a few types. Repository and use
 * case expose the same four operations: fetch the terms, accept a version, read the stored
 * accepted version, and save one. The view model saves the accepted version and logs out, and the
 * view renders the state and reports apply presses. A route and two success results describe the
 * outcomes.
 */
package com.talronor.clm.mobile.telmedex.termsandconditions

import com.talronor.clm.mobile.telmedex.termsandconditions.data.model.TelmedexTermsAndConditionsDataContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.core.presentation.SuccessResult
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.io.Serializable

interface TelmedexTermsAndConditionsContract {

    interface TelmedexTermsAndConditionsRepository: Architecture.Repository, Architecture.LocalRepository {
        fun getTermsAndConditions(): Single<TelmedexTermsAndConditionsDataContract.Response.TelmedexTermsAndConditionsData>
        /**
         * Versions are passed as Double here and in saveAcceptedVersion, matching the version
         * field of the view state.
         */
        fun acceptTermsAndConditions(version: Double): Completable
        /**
         * Returns synchronously and nullably, unlike the Rx-based operations, so callers must
         * handle having no stored version.
         */
        fun getAcceptedVersion(): TelmedexTermsAndConditionsDataContract.TelmedexTermsAndConditionsVersion?
        fun saveAcceptedVersion(version: Double): Completable
    }

    interface TelmedexTermsAndConditionsUseCase: Architecture.UseCase {
        fun getTermsAndConditions(): Single<TelmedexTermsAndConditionsDataContract.Response.TelmedexTermsAndConditionsData>
        fun acceptTermsAndConditions(version: Double): Completable
        fun getAcceptedVersion(): TelmedexTermsAndConditionsDataContract.TelmedexTermsAndConditionsVersion?
        fun saveAcceptedVersion(version: Double): Completable
    }

    interface TelmedexTermsAndConditionsPresenter : Architecture.Presenter {
        fun onBackPressed()
    }

    interface TelmedexTermsAndConditionsListener {
        fun onAcceptClicked()
    }

    interface TelmedexTermsAndConditionsViewModel : Architecture.ViewModel<TelmedexTermsAndConditionsViewState> {
        /**
         * Takes no argument, so the version to save has to come from the view model's own state.
         */
        fun saveAcceptedVersion()
        fun logout()
    }

    /**
     * content and version default to "" and 0.0 until terms are loaded into the state.
     */
    data class TelmedexTermsAndConditionsViewState(
        override val stateNetwork: String? = "",
        override val stateSync: String? = "",
        val content: String = "",
        val version: Double = 0.0
    ) : BaseViewModel.ApplicationViewState

    interface TelmedexTermsAndConditionsView : Architecture.Screen<TelmedexTermsAndConditionsPresenter>, BaseView {
        fun render(state: TelmedexTermsAndConditionsViewState)
        /**
         * Emits once per press of the apply control. The Any payload carries no data.
         */
        fun applyPressed(): Observable<Any>
    }

    /**
     * A sealed Serializable hierarchy whose only route leads to logout.
     */
    sealed class TelmedexTermsAndConditionsRoutes: Serializable {
        object TelmedexTermsAndConditionsToLogoutRoute : TelmedexTermsAndConditionsRoutes()
    }

    /**
     * Distinct SuccessResult types let observers tell a saved version apart from a completed
     * logout.
     */
    class SavedTermsAndConditionsVersionSuccess : SuccessResult()
    class TelmedexSuccessLogoutResult : SuccessResult()
}
