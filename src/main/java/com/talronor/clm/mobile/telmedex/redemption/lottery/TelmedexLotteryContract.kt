/*
 * Declares the contracts of the lottery screens: use cases, a repository, and a view model, view
 * and presenter for the list, details and code-entry screens, plus their view states and the
 * navigation routes of the details screen. Lottery data pairs Completable updates, which only
 * signal success or failure, with Observable reads. Each view model type is bound to one view
 * state class, and every view state carries the stateNetwork and stateSync strings required by
 * BaseViewModel.ApplicationViewState.
 */
package com.talronor.clm.mobile.telmedex.redemption.lottery

import com.talronor.clm.mobile.telmedex.redemption.lottery.data.model.TelmedexLottery
import com.talronor.clm.mobile.telmedex.redemption.lottery.data.model.realm.TelmedexLotteryCoupon
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.repository.filter.Predicate
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase
import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.walkthrough.view.WalkthroughContract
import io.reactivex.Completable
import io.reactivex.Observable
import java.io.Serializable

interface TelmedexLotteryContract {

    /**
     * Splits lottery reads into active, archived and home; updateLotteries emits no data, so
     * callers observe the getters to see what it stored.
     */
    interface TelmedexLotteryUseCase : Architecture.UseCase {
        fun updateLotteries(): Completable
        fun getLotteries(): Observable<List<TelmedexLottery>>
        fun getArchivedLotteries(): Observable<List<TelmedexLottery>>
        /**
         * Wraps the lottery in ClmOptional because RxJava 2 Observables may not emit null.
         */
        fun getLotteryForHome(): Observable<ClmOptional<TelmedexLottery>>
    }

    interface TelmedexLotteryDetailsUseCase : Architecture.UseCase {
        fun getLotteryDetails(lotteryCode: String): Observable<ClmOptional<TelmedexLottery>>
        fun updateLotteryDetails(lotteryCode: String): Completable
    }

    interface TelmedexLotteryEnterCodeUseCase : Architecture.UseCase {
        /**
         * Needs both the lottery code and the coupon, so a coupon is always registered against one
         * named lottery.
         */
        fun registerCoupon(lotteryCode : String, lotteryCoupon: TelmedexLotteryCoupon): Completable
    }

    /**
     * Offers one predicate-taking getter where the use case has three getters, so any split into
     * active, archived or home lotteries must be expressed as a Predicate or done above this
     * layer.
     */
    interface TelmedexLotteriesRepository : Architecture.Repository {
        fun updateLotteries(): Completable
        fun getLotteries(predicate: Predicate?): Observable<List<TelmedexLottery>>
        fun updateLotteryDetails(lotteryCode: String): Completable
        fun getLotteryDetails(lotteryCode: String): Observable<ClmOptional<TelmedexLottery>>
        fun registerCoupon(lotteryCode: String, lotteryCoupon: TelmedexLotteryCoupon): Completable
    }

    interface TelmedexLotteriesViewModel : Architecture.ViewModel<TelmedexLotteriesListViewState>

    /**
     * Both TelmedexLotteriesViewModel and TelmedexLotteriesListViewModel use this state, so a field
     * added here reaches both screens.
     */
    data class TelmedexLotteriesListViewState(var lotteriesActive: List<TelmedexLottery> = arrayListOf(),
                                             var lotteriesArchive: List<TelmedexLottery> = arrayListOf(),
                                             override val stateNetwork: String = "",
                                             override val stateSync: String = "") : BaseViewModel.ApplicationViewState

    interface TelmedexLotteriesView : Architecture.Screen<TelmedexLotteriesPresenter>, BaseView

    interface TelmedexLotteriesPresenter : Architecture.Presenter

    interface TelmedexLotteriesListViewModel : Architecture.ViewModel<TelmedexLotteriesListViewState>

    interface TelmedexLotteriesListView : Architecture.Screen<TelmedexLotteriesListPresenter>, BaseView {

        fun render(state: TelmedexLotteriesListViewState)
    }

    interface TelmedexLotteriesListPresenter : Architecture.Presenter {
        fun toDetails(code: String)
    }

    /**
     * A default-constructed state has a null lottery, an empty coupon code and false flags, so
     * render must cope with a missing lottery.
     */
    data class TelmedexLotteryDetailsViewState(val lottery: TelmedexLottery? = null, val isRegistered: Boolean = false,
                                              val couponCode: String = "", val isValidCouponCode: Boolean = false,
                                              val message: String = "", val isLogged: Boolean = false,
                                              override val stateNetwork: String = "",
                                              override val stateSync: String = "") : BaseViewModel.ApplicationViewState

    interface TelmedexLotteryDetailsViewModel : Architecture.ViewModel<TelmedexLotteryDetailsViewState> {

        /**
         * Read-only, so the view model keeps the same lottery for its whole life.
         */
        val lotteryId: String
        fun performGoogleLogin()
        fun performGoogleEnroll()
        fun performFacebookLogin()
        fun performFacebookEnroll()
        fun logFirebaseAuthEvent(eventName: CLMFirebase.StandardEvents, signupOption: CLMFirebase.SignupOption)
        /**
         * Has no parameters; the login and enroll methods likewise take none and return nothing,
         * so their outcomes must reach the view through the view state.
         */
        fun refreshAfterSocialLogin()

    }

    interface TelmedexLotteryDetailsView : Architecture.Screen<TelmedexLotteryDetailsPresenter>, BaseView {
        fun render(state: TelmedexLotteryDetailsViewState)
        fun setCollapsedToolbar()
        fun rightActionImageClicks(): Observable<Any>
        fun enterCodeButtonClicks(): Observable<Any>
    }

    interface TelmedexLotteryDetailsPresenter : Architecture.Presenter

    /**
     * Implements Serializable, so every field added to a subclass must also be serializable or
     * serializing that route fails at runtime.
     */
    sealed class LotteryDetailsRoutes : Serializable {
        /**
         * A plain class, not a data class, so two routes with the same lotteryId are not equal;
         * match on the type instead.
         */
        class TelmedexLotteryEnterCodeRoute(val lotteryId: String) : LotteryDetailsRoutes()
        object LOGIN_ROUTE : LotteryDetailsRoutes()
        /**
         * transfer defaults to null, so the route can be built without register data.
         */
        data class REGISTER_ROUTE(val transfer: WalkthroughContract.RegisterTransferData? = null) : LotteryDetailsRoutes()
        object TelmedexLotteryDetailsToWalkthroughRoute : LotteryDetailsRoutes()
    }

    /**
     * couponCode has no default, unlike every other field of the three view states, so each
     * instance must be given a code.
     */
    data class TelmedexLotteryEnterCodeViewState(
            val couponCode: String, val isValidCouponCode: Boolean = false, val isRegistered: Boolean = false,
            val message: String = "",
            override val stateNetwork: String = "",
            override val stateSync: String = ""
    ) : BaseViewModel.ApplicationViewState

    interface TelmedexLotteryEnterCodeViewModel : Architecture.ViewModel<TelmedexLotteryEnterCodeViewState> {
        fun codeChanged(code: String)
        /**
         * Takes no arguments, so the coupon it registers must come from what the view model
         * already holds, such as the code passed to codeChanged.
         */
        fun registerCoupon()
    }

    interface TelmedexLotteryEnterCodeView : Architecture.Screen<TelmedexLotteryEnterCodePresenter>, BaseView {
        fun render(state: TelmedexLotteryEnterCodeViewState)
        fun couponCodeChanged(): Observable<String>
        fun enterButtonClicks(): Observable<Any>
        /**
         * Sets the shown code directly, separate from the typed input reported by
         * couponCodeChanged.
         */
        fun renderCode(code: String)
    }

    interface TelmedexLotteryEnterCodePresenter : Architecture.Presenter {
        fun onScannerPressed()
    }

}
