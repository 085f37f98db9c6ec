/*
 * Presenter for the basket summary screen. It sends the view's order clicks to the view model and
 * logs analytics on start, stop and button clicks. Through its overrides of the base presenter's
 * hooks it renders each new state, or opens payment confirmation once a transaction succeeds. It
 * also maps known API error codes to localized messages and reads partner and basket data from the
 * view model's shared state for the view's lookups.
 */
package com.talronor.clm.mobile.telmedex.redemption.basket.presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.redemption.basket.TelmedexBasketContract
import com.talronor.clm.mobile.telmedex.redemption.basket.TelmedexBasketContract.TelmedexBasketLoaded
import com.talronor.clm.mobile.telmedex.redemption.basket.TelmedexBasketContract.TelmedexBasketRoute
import com.talronor.clm.mobile.telmedex.redemption.basket.TelmedexBasketContract.TelmedexBasketRoute.TelmedexBasketSummaryToChangeAddressRoute
import com.talronor.clm.mobile.telmedex.redemption.basket.TelmedexBasketContract.TelmedexBasketSummaryView
import com.talronor.clm.mobile.telmedex.redemption.basket.TelmedexBasketContract.TelmedexBasketSummaryViewModel
import com.talronor.clm.mobile.telmedex.redemption.basket.TelmedexBasketContract.TelmedexBasketSummaryViewState
import com.talronor.clm.mobile.telmedex.redemption.basket.TelmedexBasketContract.TelmedexPaymentConfirmationArgs
import com.talronor.clm.mobile.telmedex.redemption.basket.data.model.TelmedexBasketDataContract.Request.TelmedexOrderRequest
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture.Navigator
import com.talronor.clm.mobileapp.core.Architecture.Navigator.NavigationScreen
import com.talronor.clm.mobileapp.core.Architecture.Router
import com.talronor.clm.mobileapp.core.Architecture.UiEventHandler
import com.talronor.clm.mobileapp.core.Architecture.UiEventResolver
import com.talronor.clm.mobileapp.core.Architecture.UiEventResolver.Style.ERROR
import com.talronor.clm.mobileapp.core.data.model.error.ApiError
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.core.presentation.SuccessResult
import io.reactivex.rxkotlin.addTo

class TelmedexBasketSummaryPresenter(
    val view: TelmedexBasketSummaryView,
    viewModel: TelmedexBasketSummaryViewModel,
    val router: Router,
    val navigator: Navigator<NavigationScreen>,
    private val analytics: ClmAnalytics,
    uiEventHandler: UiEventHandler,
    val uiEventResolver: UiEventResolver

) : BasePresenter<TelmedexBasketSummaryViewState, TelmedexBasketSummaryViewModel>(viewModel, uiEventHandler), TelmedexBasketContract.TelmedexBasketSummaryPresenter {

    init {
        // The click event is logged before the order request is made. The subscription is kept in
        // disposables, together with the base presenter's other subscriptions.
        view.orderClicks().subscribe {
            analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.BasketSummaryScreen::class.simpleName}.orderButton")
            viewModel.order()
        }.addTo(disposables)

    }

    //Analytics block
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        analytics.logScreenShowEvent(
            TelmedexAnalyticsItemId.BasketSummaryScreen::class.simpleName
        )
    }

    override fun onViewStateChanged(state: TelmedexBasketSummaryViewState) {
        // Navigation needs both the success flag and a transaction. The non-null assertions below
        // depend on the null check here.
        if (state.transactionSuccessful == true && state.basketTransaction != null)
        {
            // Clearing the flag before routing means that if this state arrives again, it is
            // rendered instead of opening the confirmation screen a second time.
            viewModel.state.transactionSuccessful = null

            // The price is passed in hundredths. For example, 19.99 * 100 is about 1998.9999 as a
            // double, which rounds to 1999, whereas truncating it would give 1998.
            router.nextScreen(
                TelmedexBasketRoute.PaymentConfirmationRoute(
                    TelmedexPaymentConfirmationArgs(
                        state.basketTransaction!!.issuedCoupons,
                        state.basketTransaction!!.orderId,
                        // price in hundredths, rounded to avoid floating point truncation
                        Math.round(state.basketTransaction!!.moneyPrice * 100).toLong()
                    )
                )
            )
        }
        else
        {
            // Every other state is rendered, including a successful transaction that has no
            // transaction data yet.
            view.render(state)
        }
    }

    override fun handleSuccessEvent(successResult: SuccessResult) {
        // Loading the basket triggers the delivery address fetch. All other results are handled by
        // the base presenter.
        when (successResult) {
            is TelmedexBasketLoaded -> viewModel.getDeliveryAddress()
            else -> super.handleSuccessEvent(successResult)
        }
    }

    override fun handleErrorEvent(errorResult: ErrorResult) {
        // Only ApiError causes are checked by their code. Any other cause, and any other code,
        // falls through to the default error handling.
        when (val cause = errorResult.cause) {
            is ApiError -> {
                when (cause.error) {
                    "VALIDATION_ERROR" -> handleValidationError(cause)
                    "TRN_REDEMPTION_REWARDS_NOT_ENOUGH" -> {
                        // The server's message is replaced with a localized text about the rewards
                        // left.
                        super.handleErrorEvent(
                            ErrorResult(view.getContext()
                                .getString(R.string.labels_redemption_rewardDetails_rewards_left_error)))
                    }
                    else -> super.handleErrorEvent(errorResult)
                }
            }
            else -> super.handleErrorEvent(errorResult)
        }
    }

    private fun handleValidationError(error: ApiError) {
        // A validation error on an address field shows a dedicated popup. Any other validation
        // error gets the default error handling.
        if (isAddressViolated(error)) {
            uiEventResolver.showPopup(
                messageRes = R.string.labels_redemption_basket_error_addressValidationError,
                style = ERROR
            )
        } else {
            super.handleErrorEvent(ErrorResult(error))
        }
    }

    /**
     * True when any violation path begins with the delivery address field name, which also covers
     * nested paths under it. Null violations give false.
     */
    private fun isAddressViolated(error: ApiError) =
        error.violations?.any { it.path.startsWith(TelmedexOrderRequest.FIELD_DELIVERY_ADDRESS) }
            ?: false

    /**
     * Returns the type name of the first partner whose code matches. A null code matches only a
     * partner with a null code, and an empty string is returned when nothing matches.
     */
    override fun getPartnerName(partnerCode: String?): String {
        viewModel.state.partners.forEach {
            if (it.code == partnerCode) {
                return it.typeName
            }
        }
        return ""
    }

    /**
     * Returns the first matching item that has an English category name. Items with a null reward
     * never match, because their category is null too. With no match the result is an empty
     * string.
     */
    override fun getCategoryNameEn(rewardCode: String?): String {
        viewModel.state.basketItems.forEach {
            if (it.reward?.code == rewardCode && it.reward?.categoryNameEN != null) {
                return it.reward?.categoryNameEN!!
            }
        }
        return ""
    }

    override fun onAddOrChangeAddressClicked() {
        // The click is logged before moving to the change address screen.
        analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.BasketSummaryScreen::class.simpleName}.changeAddressButton")
        router.nextScreen(TelmedexBasketSummaryToChangeAddressRoute)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        // Paired with onStart, so each show event logged for this screen has a matching hide
        // event.
        analytics.logScreenHideEvent(
            TelmedexAnalyticsItemId.BasketSummaryScreen::class.simpleName
        )
    }
}
