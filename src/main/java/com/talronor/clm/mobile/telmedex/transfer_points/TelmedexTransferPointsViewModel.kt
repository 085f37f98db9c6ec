/*
 * Drives a points-transfer form: it holds the entered points and card number in a view state,
 * checks them, and sends a transfer request through the injected use case. Each change copies the
 * current state, edits the copy and hands it to setState. transferPoints shows progress first. On
 * success it stores the transaction id and starts two member refreshes. On failure it turns two
 * known API error codes into field errors and reports any other failure as an ErrorResult event.
 * All subscriptions are added to disposables.
 */
package com.talronor.clm.mobile.telmedex.transfer_points

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.transfer_points.TelmedexTransferPointsContract.TelmedexTransferPointsViewState
import com.talronor.clm.mobile.telmedex.transfer_points.data.model.TelmedexTransferPointsDataContract.Request.TelmedexTransferPointsRequest
import com.talronor.clm.mobile.telmedex.transfer_points.data.model.TelmedexTransferPointsDataContract.Response.TelmedexTransferPointsResponse
import com.talronor.clm.mobileapp.core.data.model.error.ApiError
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class TelmedexTransferPointsViewModel(app: Application) : TelmedexViewModel<TelmedexTransferPointsViewState>(app), TelmedexTransferPointsContract.TelmedexTransferPointsViewModel {

    /**
     * Both use cases are resolved from the application's injector when the view model is built, so
     * their bindings must already exist at construction.
     */
    private val useCase: TelmedexTransferPointsContract.TelmedexTransferPointsUseCase = app.injector().instance()
    private val memberUseCase: TelmedexMemberContract.TelmedexMemberUseCase = app.injector().instance()
    companion object {
        // These codes are compared with ApiError.error in onError; any other code falls into the
        // generic branch.
        val IDENTIFIER_NOT_FOUND = "IDENTIFIER_NOT_FOUND"
        val TRN_NOT_ENOUGH_POINTS = "TRN_NOT_ENOUGH_POINTS"
    }

    override fun getDefaultViewState(): TelmedexTransferPointsViewState = TelmedexTransferPointsViewState()

    override fun transferPoints() {
        // Dashes are stripped from the card number, so "1234-5678" is sent as "12345678"; points
        // go in as the entered text.
        val request = TelmedexTransferPointsRequest(state.points, state.cardNumber.replace("-",""))
        // Progress is set before subscribing, so it is visible while the request runs.
        val oldState = state.copy()
        oldState.showProgress = true
        setState(oldState)

        useCase.transferPoints(request)
                .subscribeWith(object : DisposableSingleObserver<TelmedexTransferPointsResponse>() {
                    override fun onSuccess(t: TelmedexTransferPointsResponse) {
                        // The state is read again here rather than reusing the earlier copy, so
                        // field edits made while the request was running are kept.
                        val oldState = state.copy()
                        oldState.apply {
                            transactionId = t.transactionId
                            caseSent = true
                            cardError = false
                            showProgress = false
                        }
                        setState(oldState)
                        // The update and the get are subscribed separately and are not chained.
                        // Their results are only logged and never reach the view state.
                        memberUseCase.updateCustomer(true)   // refresh customer data after transfer smiles
                                .subscribeBy(
                                        onError = { ClmLogger.log(it.message ?: "") },
                                        onComplete = { ClmLogger.log("update customer transfer smiles") }
                                )
                                .addTo(disposables)
                        memberUseCase.getCustomer()
                                .subscribeBy(
                                        onError = { ClmLogger.log(it.message ?: "") },
                                        onNext = { ClmLogger.log("get customer transfer smiles") }
                                )
                                .addTo(disposables)

                    }

                    override fun onError(e: Throwable) {
                        if (e is ApiError) {
                            // The error code decides which field is flagged. The shown text is the
                            // first violation's message, falling back to the exception message.
                            when (e.error) {
                                IDENTIFIER_NOT_FOUND -> {
                                    val oldState = state.copy()
                                    oldState.apply {
                                        cardError = true
                                        pointsError = false
                                        showProgress = false
                                        error = e.violations?.firstOrNull()?.message ?: e.message
                                    }
                                    setState(oldState)
                                }
                                TRN_NOT_ENOUGH_POINTS -> {
                                    val oldState = state.copy()
                                    oldState.apply {
                                        cardError = false
                                        pointsError = true
                                        showProgress = false
                                        error = e.violations?.firstOrNull()?.message ?: e.message
                                    }
                                    setState(oldState)
                                }
                                else -> {
                                    val oldState = state.copy()
                                    oldState.apply {
                                        cardError = false
                                        pointsError = false
                                        showProgress = false
                                        error = null
                                    }
                                    setState(oldState)
                                    postEvent(ErrorResult(e))
                                }
                            }
                        } else{
                            val oldState = state.copy()
                            oldState.apply {
                                cardError = false
                                pointsError = false
                                showProgress = false
                                error = null
                            }
                            setState(oldState)
                            postEvent(ErrorResult(e))
                        }
                        // Runs after the state update in every branch, so every failure is logged.
                        ClmLogger.log("on error $e")
                    }
                })
                .addTo(disposables)
    }

    /**
     * Typing in either field clears all three error flags, so stale highlights disappear as soon
     * as the user edits. The error text is left as it was.
     */
    override fun pointsChanged(points: String) {
        val oldState = state.copy()
        oldState.points = points
        oldState.cardError = false
        oldState.pointsError = false
        oldState.pointsValueError = false
        setState(oldState)
    }

    override fun cardNumberChanged(cardNumber: String) {
        val oldState = state.copy()
        oldState.cardNumber = cardNumber
        oldState.cardError = false
        oldState.pointsError = false
        oldState.pointsValueError = false
        setState(oldState)
    }

    /**
     * Checks presence only. "0" passes here and is rejected by isPointsValueValid.
     */
    override fun allFieldsFilled(): Boolean = state.points.isNotEmpty() && state.cardNumber.isNotEmpty()

    /**
     * This check also updates state. Only text that parses to zero, such as "0" or "000", sets
     * pointsValueError and returns false.
     */
    override fun isPointsValueValid(): Boolean {
        // Empty text, and text that toLongOrNull cannot parse (for example "abc" or a value beyond
        // Long range), skip this block and reach the valid path, returning true.
        if(state.points.isNotEmpty()){
            state.points.toLongOrNull()?.let {
                if(it == 0L){
                    val oldState = state.copy()
                    oldState.cardError = false
                    oldState.pointsValueError = true
                    setState(oldState)
                    return false
                }

            }
        }
        // Every non-zero result clears cardError and pointsValueError but leaves pointsError
        // unchanged.
        val oldState = state.copy()
        oldState.cardError = false
        oldState.pointsValueError = false
        setState(oldState)
        return true
    }

}
