/*
 * Passes each view state to the view for drawing. Taps on filter, search or a brand are turned
 * into router navigation, hiding the soft keyboard first. Follow taps go to the view model. The
 * presenter keeps no state of its own beyond the view, router and resolver it was built with.
 */
package com.talronor.clm.mobile.telmedex.partner.presentation.search.followed.result

import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.util.ActivityWrapper
import com.talronor.clm.mobileapp.core.util.hideKeyboard
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance

class TelmedexFollowedBrandsSearchResultPresenter(
    val view: TelmedexBrandsContract.TelmedexFollowedBrandsSearchResultView,
    viewModel: TelmedexBrandsContract.TelmedexFollowedBrandsSearchResultViewModel,
    val router: Architecture.Router,
    uiEventHandler: Architecture.UiEventHandler,
    val uiEventResolver: Architecture.UiEventResolver
) : BasePresenter<TelmedexBrandsContract.TelmedexFollowedBrandsSearchResultViewState, TelmedexBrandsContract.TelmedexFollowedBrandsSearchResultViewModel>(
    viewModel, uiEventHandler
), TelmedexBrandsContract.TelmedexFollowedBrandsSearchResultPresenter {

    override fun onViewStateChanged(state: TelmedexBrandsContract.TelmedexFollowedBrandsSearchResultViewState) {
        view.render(state)
    }

    override fun onFilterPressed() {
        hideKeyboard()
        router.nextScreen(TelmedexBrandsContract.TelmedexBrandsRoutes.TelmedexBrandsToFollowedBrandsFilterRoute)
    }

    /**
     * Looks up the ActivityWrapper through the injector from the view's context on every call. If
     * the wrapper holds no activity, the safe call skips hiding without failing.
     */
    private fun hideKeyboard() {
        val activityWrapper: ActivityWrapper = injector(view.getContext()).kodein.instance()
        activityWrapper.activity?.hideKeyboard()
    }

    override fun onSearchPressed() {
        hideKeyboard()
        router.nextScreen(TelmedexBrandsContract.TelmedexBrandsRoutes.TelmedexBrandsToFollowedBrandsSearchRoute)
    }

    override fun toBrandDetails(partnerCode: String) {
        hideKeyboard()
        router.nextScreen(TelmedexBrandsContract.TelmedexBrandsRoutes.TelmedexBrandsDetailsRoutes(partnerCode))
    }

    /**
     * Unlike the three navigation handlers, this leaves the keyboard alone and does not change the
     * icon directly. The favourite icon only changes once a state with updated preferred codes
     * reaches render.
     */
    override fun followBrand(partnerCode: String) {
        viewModel.onFollowPartnerClick(partnerCode)
    }
}
