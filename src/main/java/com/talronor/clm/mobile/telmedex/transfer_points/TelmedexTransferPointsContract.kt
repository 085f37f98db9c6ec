/*
 * Declares the contracts for the points-transfer feature as nested interfaces. They cover two
 * screens, a send screen and a transfer form, each with a presenter and a view model, plus a use
 * case, a repository and one shared view state. Views expose user input as observables and receive
 * TelmedexTransferPointsViewState through render. The use case and the repository declare the same
 * transferPoints signature, taking a request and returning a Single response.
 */
package com.talronor.clm.mobile.telmedex.transfer_points

import com.talronor.clm.mobile.telmedex.component.dialog.TelmedexDialog
import com.talronor.clm.mobile.telmedex.transactions.data.model.TelmedexTransactionDataContract
import com.talronor.clm.mobile.telmedex.transfer_points.data.model.TelmedexTransferPointsDataContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel

import io.reactivex.Observable
import io.reactivex.Single

interface TelmedexTransferPointsContract {

    //View
    interface TelmedexTransferPointsSendView :
        Architecture.Screen<TelmedexTransferPointsSendPresenter>, BaseView {
        fun render(state: TelmedexTransferPointsViewState)
        /**
         * Typed as Observable<Any>, so subscribers receive a press signal with no typed payload.
         */
        fun checkDetailsPressed(): Observable<Any>
        fun buttonContinuePressed(): Observable<Any>
    }

    //Presenter
    interface TelmedexTransferPointsSendPresenter : Architecture.Presenter

    //ViewModel
    interface TelmedexTransferPointsSendViewModel : Architecture.ViewModel<TelmedexTransferPointsViewState>

    //Repository
    interface TelmedexTransferPointsRepository: Architecture.LocalRepository {
        /**
         * The Single emits exactly one response or one error per request.
         */
        fun transferPoints(transferPointsRequest: TelmedexTransferPointsDataContract.Request.TelmedexTransferPointsRequest) : Single<TelmedexTransferPointsDataContract.Response.TelmedexTransferPointsResponse>
    }

    //Use case
    interface TelmedexTransferPointsUseCase {
        fun transferPoints(transferPointsRequest: TelmedexTransferPointsDataContract.Request.TelmedexTransferPointsRequest) : Single<TelmedexTransferPointsDataContract.Response.TelmedexTransferPointsResponse>
    }


    //View
    interface TelmedexTransferPointsView :
        Architecture.Screen<TelmedexTransferPointsPresenter>, BaseView {

        fun render(state: TelmedexTransferPointsViewState)

        /**
         * Emits the card field's text as it changes, feeding the view model's cardNumberChanged.
         */
        fun cardNumberChanged(): Observable<String>

        fun pointsChanged(): Observable<String>

        /**
         * Receives the card number and points as strings, the same form in which the input
         * observables deliver them.
         */
        fun showDialog(cardNumber: String, points: String)

        fun transferPressed(): Observable<Any>

        fun invalidateForm()

        fun requestToolbarFocus()
    }

    //Presenter
    interface TelmedexTransferPointsPresenter : Architecture.Presenter {

        fun transferPoints()

        fun validateCardNumber(cardNumber: String): Boolean

        fun showConfirmDialog(dialog: TelmedexDialog)

        fun sendAnalyticsCardScanner()
    }

    //ViewModel
    interface TelmedexTransferPointsViewModel :
        Architecture.ViewModel<TelmedexTransferPointsViewState> {

        fun transferPoints()

        fun cardNumberChanged(cardNumber: String)

        fun pointsChanged(points: String)

        /**
         * This is kept separate from isPointsValueValid, so an empty form and a filled form with
         * an invalid amount can be told apart.
         */
        fun allFieldsFilled(): Boolean

        fun isPointsValueValid(): Boolean

    }

    /**
     * Most fields are var, so the state can be changed in place as well as through the data-class
     * copy. The defaults describe an idle form: blank inputs, transaction id 0, no transaction,
     * all error flags false and no progress. The error field is nullable but defaults to an empty
     * string rather than null.
     */
    data class TelmedexTransferPointsViewState(
        override val stateNetwork: String = "",
        override val stateSync: String = "",
        var caseSent: Boolean = false,
        var error: String? = "",
        var cardNumber: String = "",
        var points: String = "",
        var transactionId: Long = 0L,
        val transaction: TelmedexTransactionDataContract.TelmedexTransaction? = null,
        var cardError: Boolean = false,
        var pointsError: Boolean = false,
        var pointsValueError: Boolean = false,
        var showProgress: Boolean = false
    ) : BaseViewModel.ApplicationViewState
}
