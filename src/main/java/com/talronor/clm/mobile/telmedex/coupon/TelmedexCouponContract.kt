/*
 * Declares the coupon feature's contracts: the list, details and payment screens with their
 * presenters, a repository and a use case that expose coupons as RxJava streams, view models with
 * the view states they emit, navigation routes, and shared string constants. Going by the
 * signatures, the repository supplies raw or filtered coupon lists and refresh Completables. The
 * use case adds sorted active, used and expired lists. The list view state keeps one list per
 * status, so the view can draw all of them in a single render call.
 */
package com.talronor.clm.mobile.telmedex.coupon

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.coupon.data.model.TelmedexCouponDataContract.TelmedexCoupon
import com.talronor.clm.mobile.telmedex.util.dictionary.data.model.TelmedexDictionary
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.repository.filter.Predicate
import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.core.util.ClmOptional
import io.reactivex.Completable
import io.reactivex.Observable
import java.io.Serializable

interface TelmedexCouponContract {

    /**
     * Holds the ordered tabs in one value; each tab pairs a string resource title with the
     * Fragment it displays.
     */
    data class TelmedexCouponTabs(
        val fragmentsWithTitles: List<TelmedexCouponTab>
    )

    data class TelmedexCouponTab(
        @StringRes val titleRes: Int,
        val view: Fragment
    )

    interface TelmedexCouponListView : Architecture.Screen<TelmedexCouponListPresenter>, BaseView {
        fun render(state: TelmedexCouponViewState)
    }

    interface TelmedexCouponListPresenter : Architecture.Presenter {
        fun toDetails(couponId: Long)
    }

    interface TelmedexCouponRepository : Architecture.Repository, Architecture.LocalRepository {
        /**
         * A null predicate, the default, asks for coupons without any filtering.
         */
        fun getCoupons(predicate: Predicate? = null): Observable<List<TelmedexCoupon>>
        /**
         * The result is wrapped in ClmOptional so an absent coupon can be emitted without passing
         * null through the stream.
         */
        fun getCouponDetails(couponId: Long): Observable<ClmOptional<TelmedexCoupon>>
        fun updateCoupons(): Completable
        fun updateCoupon(couponId: Long): Completable
    }

    interface TelmedexCouponDetailsView :
        Architecture.Screen<TelmedexCouponDetailsPresenter>,
        BaseView {
        fun render(state: TelmedexCouponDetailsViewState)
    }

    interface TelmedexCouponDetailsPresenter : Architecture.Presenter



    interface TelmedexCouponDetailsPaymentPresenter : Architecture.Presenter {

    }

    interface TelmedexCouponView: Architecture.Screen<TelmedexCouponPresenter>, BaseView

    interface TelmedexCouponPresenter: Architecture.Presenter

    interface TelmedexCouponDetailsPaymentView:
        Architecture.Screen<TelmedexCouponDetailsPaymentPresenter>,
        BaseView {
        fun setToolbarTitle(title: String)
        fun render(state: TelmedexCouponDetailsViewState)
    }

    interface TelmedexCouponViewModel : Architecture.ViewModel<TelmedexCouponViewState> {
        fun updateCoupons()

    }

    interface TelmedexCouponUseCase : Architecture.UseCase {
        fun getCoupons(predicate: Predicate? = null): Observable<List<TelmedexCoupon>>
        /**
         * Each sorted stream yields one status group, matching one of the three list fields of
         * TelmedexCouponViewState.
         */
        fun getSortedActiveCoupons() : Observable<List<TelmedexCoupon>>
        fun getSortedUsedCoupons() : Observable<List<TelmedexCoupon>>
        fun getSortedExpiredCoupons() : Observable<List<TelmedexCoupon>>
        fun getCoupon(couponId: Long): Observable<ClmOptional<TelmedexCoupon>>
        /**
         * Callers that omit the arguments get forceUpdate false and interval 5000; the
         * implementation decides how these gate a refresh.
         */
        fun updateCoupons(forceUpdate: Boolean = false, interval: Long = 5000L): Completable
        fun updateCoupon(couponId: Long): Completable
        fun getLatestCoupons() : Observable<List<TelmedexCoupon>>
    }

    interface TelmedexCouponDetailsViewModel : Architecture.ViewModel<TelmedexCouponDetailsViewState>

    /**
     * All lists start empty and showProgress starts false, so a fresh state renders empty tabs
     * with no spinner until data is copied in.
     */
    data class TelmedexCouponViewState (

        val couponsActiveList : List<TelmedexCoupon> = listOf(),
        val couponsUsedList : List<TelmedexCoupon> = listOf(),
        val couponsExpiredList : List<TelmedexCoupon> = listOf(),
        val showProgress: Boolean = false,
        override val stateNetwork: String = "",
        override val stateSync: String = ""
    ) : BaseViewModel.ApplicationViewState

    sealed class TelmedexCouponRoutes(): Serializable{
        object TelmedexCardViewRouteWithoutBackstack : TelmedexCouponRoutes()
        object TelmedexSignUpRoute : TelmedexCouponRoutes()
        /**
         * This is the only route that carries data. Serializable lets it and the object routes be
         * written wherever Serializable values are accepted.
         */
        class TelmedexCouponDetailsRoute(val couponId: Long) : TelmedexCouponRoutes()
    }

    /**
     * Unlike the list state, showProgress starts true and coupon starts null, so details show
     * loading until a coupon arrives. couponStatusList is a var and can change after construction,
     * outside copy.
     */
    data class TelmedexCouponDetailsViewState (
        val coupon : TelmedexCoupon? = null,
        val title : String = "",
        var couponStatusList: List<TelmedexDictionary> = listOf(),
        override val stateSync: String = "",
        override val stateNetwork: String = "",
        val showProgress: Boolean = true
    ) : BaseViewModel.ApplicationViewState

    class TelmedexCouponModel(val couponId: Long, val history: Boolean) : Serializable

    /**
     * ID, STATUS, CouponNumber, CouponTypeCode and EXPIRY_DATE are string keys, and CouponStatuses
     * is a dictionary key. The four one-letter values are the status codes named by their
     * constants.
     */
    companion object {
        const val ID = "id"
        const val STATUS = "status"
        const val CouponNumber = "couponNumber"
        const val CouponTypeCode = "couponTypeCode"
        const val CouponStatuses = "COUPON_STATUSES"
        const val CouponStatusCanceled = "C"
        const val CouponStatusExpired = "E"
        const val CouponStatusActive = "I"
        const val CouponStatusUsed = "U"
        const val EXPIRY_DATE="expiryDateLong"
    }
}
