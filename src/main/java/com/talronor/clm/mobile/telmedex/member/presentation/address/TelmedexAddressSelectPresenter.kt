/*
 * Presenter for an address-picking screen. At construction it subscribes to the view's done clicks
 * and turns each one into navigation. Address taps and checked ids go to the view model, while
 * edit, delete and add requests become router address routes. View state from the base presenter
 * is passed straight to the view's render, and a newly-selected-address success result triggers a
 * fresh address fetch. Button logs all use the screen class's simple name plus a button suffix,
 * and screen show and hide are logged on start and stop.
 */
package com.talronor.clm.mobile.telmedex.member.presentation.address

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobile.telmedex.util.NoConnectionAlert
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.presentation.SuccessResult
import com.talronor.clm.mobileapp.member.AddressContract
import io.reactivex.rxkotlin.addTo

class TelmedexAddressSelectPresenter(
    private val view: TelmedexMemberContract.TelmedexAddressSelectView,
    viewModel: TelmedexMemberContract.TelmedexAddressSelectViewModel,
    val router: Architecture.Router,
    uiEventHandler: Architecture.UiEventHandler,
    val analytics: ClmAnalytics,
) : BasePresenter<TelmedexMemberContract.TelmedexAddressSelectViewState,
    TelmedexMemberContract.TelmedexAddressSelectViewModel>(viewModel, uiEventHandler),
    TelmedexMemberContract.TelmedexAddressSelectPresenter {

    /**
     * One alert helper is kept per presenter and used both for the connectivity check and for
     * building the dialog.
     */
    private var noConnectionAlert = NoConnectionAlert()

    init {
        // The subscription is made once in init and added to disposables, so it is cleared
        // together with the other subscriptions held there.
        view.doneClicks()
            .subscribe {
                analytics.logButtonClickEvent(TelmedexAnalyticsItemId.AddressSelectScreen::class.java.simpleName
                            + ".doneButton")
                // Without a network connection the dialog is shown and the screen is left at once,
                // so the basket summary route is never taken offline.
                if (!noConnectionAlert.haveNetworkConnection(view.getContext())) {
                    noConnectionAlert.prepareNoConnectionAlert(view.getContext()).show()
                    router.previousScreen()
                } else {
                    // The route is held as an Int and compared with the enum's ordinal, so
                    // reordering TelmedexAddressRoute changes which value counts as default. Any
                    // other value continues to the basket summary.
                    if (viewModel.getRoute() == TelmedexMemberContract.TelmedexAddressRoute.DEFAULT.ordinal)
                        // On the default route, done simply returns to the previous screen.
                        router.previousScreen()
                    else
                        router.nextScreen(AddressContract.AddressRoute.BasketSummaryRoute)
                }
            }.addTo(disposables)
    }

    /**
     * Paired with onStop so each screen show log has a matching hide log.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.AddressSelectScreen::class.java.simpleName)
    }

    override fun onViewStateChanged(state: TelmedexMemberContract.TelmedexAddressSelectViewState) {
        view.render(state)
    }

    /**
     * A newly selected address makes the view model reload the address list; every other result
     * falls back to the base handling.
     */
    override fun handleSuccessEvent(successResult: SuccessResult) {
        when (successResult) {
            is TelmedexMemberContract.TelmedexNewAdrressSelectedSuccessResult -> viewModel.getAddresses()
            else -> super.handleSuccessEvent(successResult)
        }
    }

    override fun onAddressClicked(address: TelmedexMemberDataContract.TelmedexCustomerAddress) {
        viewModel.selectAddress(address)
    }

    override fun onEditAddressClicked(address: TelmedexMemberDataContract.TelmedexCustomerAddress) {
        analytics.logButtonClickEvent(TelmedexAnalyticsItemId.AddressSelectScreen::class.java.simpleName
                    + ".editAddressButton")
        // Edit and delete routes carry only the address id, not the address object.
        router.nextScreen(
            AddressContract.AddressRoute.EditRoute(
                address.id
            )
        )
    }

    override fun onDeleteAddressClicked(address: TelmedexMemberDataContract.TelmedexCustomerAddress) {
        analytics.logButtonClickEvent(TelmedexAnalyticsItemId.AddressSelectScreen::class.java.simpleName
                    + ".deleteAddressButton")
        router.nextScreen(
            AddressContract.AddressRoute.DeleteRoute(
                address.id
            )
        )
    }

    override fun onAddAddressClicked() {
        analytics.logButtonClickEvent(TelmedexAnalyticsItemId.AddressSelectScreen::class.java.simpleName
                    + ".addAddressButton")
        router.nextScreen(
            AddressContract.AddressRoute.AddRoute()
        )
    }

    override fun setCheckedAddress(id: Long) {
        // The id is passed on unchanged; the view model decides which address is checked.
        viewModel.setCheckedAddress(id)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.AddressSelectScreen::class.java.simpleName)
    }

}
