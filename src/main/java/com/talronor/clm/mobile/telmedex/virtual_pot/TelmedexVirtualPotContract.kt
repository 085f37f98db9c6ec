/*
 * Defines the virtual pot feature's contract: a main screen and two result screens for a send
 * error and a send success, each bound to its own presenter, plus the view models, use case and
 * repository behind them. Views expose user actions as Observable streams and receive immutable
 * view states through render. The same virtualPot request is accepted by the view model, use case
 * and repository, and the latter two return it as a Single of one response type. Navigation goes
 * through serializable route objects whose payloads carry what the next screen needs.
 */
package com.talronor.clm.mobile.telmedex.virtual_pot

import com.talronor.clm.mobile.telmedex.coupon.TelmedexCouponContract
import com.talronor.clm.mobile.telmedex.coupon.data.model.TelmedexCouponDataContract.TelmedexCoupon
import com.talronor.clm.mobile.telmedex.location.data.model.TelmedexLocationDataContract.TelmedexLocation
import com.talronor.clm.mobile.telmedex.transactions.data.model.TelmedexTransactionDataContract.TelmedexTransaction
import com.talronor.clm.mobile.telmedex.virtual_pot.data.model.TelmedexVirtualPotDataContract.Request.TelmedexVirtualPotRequest
import com.talronor.clm.mobile.telmedex.virtual_pot.data.model.TelmedexVirtualPotDataContract.Response.TelmedexVirtualPotResponse
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import io.reactivex.Observable
import io.reactivex.Single
import java.io.Serializable

interface TelmedexVirtualPotContract {

    /**
     * Routes are Serializable, so every payload they hold must also serialize at runtime;
     * TelmedexVirtualPot implements Serializable for that reason.
     */
    sealed class TelmedexVirtualPotRoutes : Serializable {

        class TelmedexVirtualPotCouponRoute(val model: TelmedexCouponContract.TelmedexCouponModel) : TelmedexVirtualPotRoutes()
        class TelmedexVirtualPotErrorRoute(val virtualPot: TelmedexVirtualPot) : TelmedexVirtualPotRoutes()
        class TelmedexVirtualPotSuccessRoute(val virtualPot: TelmedexVirtualPot) : TelmedexVirtualPotRoutes()
        /**
         * Carries only the id, so the details screen must look up the transaction itself.
         */
        class TelmedexTransactionDetailsRoute(val transactionId: Long) : TelmedexVirtualPotRoutes()

    }

    /**
     * The main screen emits continue clicks as an Observable, and its state changes arrive through
     * render.
     */
    interface TelmedexVirtualPotView : Architecture.Screen<TelmedexVirtualPotPresenter>, BaseView {
        fun render(state: TelmedexVirtualPotViewState)
        fun onContinueClick(): Observable<Any>
    }

    /**
     * Renders the send view state, which has an errorMessage and a nullable transaction.
     */
    interface TelmedexVirtualPotSendErrorView : Architecture.Screen<TelmedexVirtualPotSendErrorPresenter>, BaseView {
        fun render(state: TelmedexVirtualPotSendViewState)
        fun buttonFinishPressed() : Observable<Any>
    }

    /**
     * Has no render method, so this screen gets no view state through this contract and only
     * reports its two button streams.
     */
    interface TelmedexVirtualPotSendSuccessView : Architecture.Screen<TelmedexVirtualPotSendSuccessPresenter>, BaseView {
        fun checkDetailsPressed() : Observable<Any>
        fun buttonFinishPressed() : Observable<Any>
    }

    interface TelmedexVirtualPotPresenter : Architecture.Presenter {
        /**
         * The presenter both stores a pump number and reads it back through getCheckedPumpNumber,
         * so reads see the last saved value.
         */
        fun savePumpNo(pumpNo: Int)
        fun getCheckedPumpNumber() : Int
        fun goToCouponDetailsView(couponId: Long)
        /**
         * Uses the same Pair<Int, String> shape as TelmedexVirtualPotViewState.checkCouponsList.
         */
        fun saveCouponsChecked(checkCouponsList: List<Pair<Int, String>>)
    }

    interface TelmedexVirtualPotSendErrorPresenter : Architecture.Presenter

    interface TelmedexVirtualPotSendSuccessPresenter : Architecture.Presenter

    interface TelmedexVirtualPotViewModel : Architecture.ViewModel<TelmedexVirtualPotViewState> {
        fun savePumpNo(pumpNo: Int)
        fun saveCouponsChecked(checkCouponsList: List<Pair<Int, String>>)
        /**
         * Matches the use case and repository signature, but returns nothing, so its result has to
         * come back through the view state.
         */
        fun virtualPot(virtualPotRequest: TelmedexVirtualPotRequest)
    }

    interface TelmedexVirtualPotSendViewModel : Architecture.ViewModel<TelmedexVirtualPotSendViewState> {
        /**
         * The only operation on the send view model beyond the state handling it gets from
         * Architecture.ViewModel.
         */
        fun postErrorForEmptyTransaction()
    }

    interface TelmedexVirtualPotUseCase : Architecture.UseCase {
        fun virtualPot(virtualPotRequest: TelmedexVirtualPotRequest) : Single<TelmedexVirtualPotResponse>
    }

    /**
     * Extends both the remote and local repository roles, so one implementation must satisfy both.
     */
    interface TelmedexVirtualPotRepository : Architecture.Repository, Architecture.LocalRepository {
        fun virtualPot(virtualPotRequest: TelmedexVirtualPotRequest) : Single<TelmedexVirtualPotResponse>
    }

    /**
     * errorMessage defaults to an empty string rather than null, so a null check alone does not
     * detect the no-error case.
     */
    data class TelmedexVirtualPotSendViewState(
        override val stateNetwork: String = "",
        override val stateSync: String = "",
        val errorMessage: String? = "",
        val transaction : TelmedexTransaction? = null
    ) : BaseViewModel.ApplicationViewState

    /**
     * Immutable snapshot rendered by TelmedexVirtualPotView, replaced through copy().
     * checkCouponsList is a MutableList, and copy() keeps the same list instance, so changing it
     * in place also changes every earlier state that shares it.
     */
    data class TelmedexVirtualPotViewState(
        val languageCode : String = "",
        override val stateNetwork: String = "",
        override val stateSync: String = "",
        val error: String? = "",
        val showProgress: Boolean = false,
        val transactionId: Long = 0,
        val location: TelmedexLocation? = null,
        val locationId: Long = 0,
        val pumpsNumber: Long = 0,
        val pumpNoChecked: Int = 0,
        val maxNumberOfCoupons : Long = 0,
        val couponList : List<TelmedexCoupon> = emptyList(),
        val checkCouponsList : MutableList<Pair<Int, String>> = mutableListOf(),
        val showErrorScreen: Boolean = false,
        val showSuccessScreen: Boolean = false
    ) : BaseViewModel.ApplicationViewState

    class TelmedexVirtualPotErrorResult : ErrorResult("")

    /**
     * Shared payload of the error and success routes, carrying an error message with a transaction
     * id.
     */
    class TelmedexVirtualPot(val errorMessage: String, val transactionId: Long) : Serializable
}
