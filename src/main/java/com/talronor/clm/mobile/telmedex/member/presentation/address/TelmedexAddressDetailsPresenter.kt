/*
 * Presents the address form. The constructor wires each field stream and the save button from the
 * view into the view model. Every new state is rendered, and once it is marked saved the screen
 * closes. Errors saying that the address may not be changed get their own popup, while other
 * errors take the base handling. Start and stop log screen show and hide events.
 */
package com.talronor.clm.mobile.telmedex.member.presentation.address

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.member.AddressContract
import com.talronor.clm.mobileapp.member.R
import io.reactivex.rxkotlin.addTo

class TelmedexAddressDetailsPresenter(
    private val view: TelmedexMemberContract.TelmedexAddressDetailsView,
    viewModel: TelmedexMemberContract.TelmedexAddressDetailsViewModel,
    private val router: Architecture.Router,
    uiEventHandler: Architecture.UiEventHandler,
    val uiEventResolver: Architecture.UiEventResolver,
    val analytics: ClmAnalytics
) : BasePresenter<TelmedexMemberContract.TelmedexAddressDetailsViewState, TelmedexMemberContract.TelmedexAddressDetailsViewModel>(viewModel, uiEventHandler),
    TelmedexMemberContract.TelmedexAddressDetailsPresenter {

    /**
     * Each subscription goes into the inherited disposables so they can all be released together.
     */
    init {
        view.addressChanges().subscribe { viewModel.addressChanged(it) }.addTo(disposables)
        view.addressNumberChanges().subscribe { viewModel.addressNumberChanged(it) }.addTo(disposables)
        view.cityChanges().subscribe { viewModel.cityChanged(it) }.addTo(disposables)
        view.postalCodeChanges().subscribe { viewModel.postalCodeChanged(it) }.addTo(disposables)
        view.saveClicks().subscribe {
            // The event name is the screen class name plus a suffix, for example
            // AddressDetailsScreen.saveButton, and it is logged before the save starts.
            analytics.logButtonClickEvent(TelmedexAnalyticsItemId.AddressDetailsScreen::class.simpleName + ".saveButton")
            viewModel.saveAddress()
        }.addTo(disposables)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.AddressDetailsScreen::class.simpleName)
    }

    override fun getState(): TelmedexMemberContract.TelmedexAddressDetailsViewState = viewModel.state

    override fun onCountrySelected(position: Int) {
        viewModel.onCountrySelected(position)
    }

    override fun onViewStateChanged(state: TelmedexMemberContract.TelmedexAddressDetailsViewState) {
        view.render(state)
        // The state is rendered first, so the saved state is shown before the router goes back.
        if (state.saved) {
            router.previousScreen()
        }
    }

    override fun handleErrorEvent(errorResult: ErrorResult) {
        // Only this exception type gets the forbidden-modification message; every other error
        // falls through to the base handler.
        if (errorResult.cause is AddressContract.ForbiddenAddressModificationException) {
            uiEventResolver.showPopup(
                message = view.getContext().getString(R.string.labels_member_error_forbiddenAddressModificationError),
                style = Architecture.UiEventResolver.Style.ERROR
            )
        } else {
            super.handleErrorEvent(errorResult)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.AddressDetailsScreen::class.simpleName)
    }
}
