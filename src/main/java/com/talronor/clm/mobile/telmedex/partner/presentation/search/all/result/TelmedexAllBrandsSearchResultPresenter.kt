/*
 * Connects the brand search result screen to navigation and to the view model. State changes
 * reported through the base presenter are passed straight to the view's render. The filter, search
 * and brand-detail actions each hide the soft keyboard first and then ask the router for the next
 * screen. Following a brand skips the router and goes to the view model.
 */
package com.talronor.clm.mobile.telmedex.partner.presentation.search.all.result

import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract.TelmedexAllBrandsSearchResultView
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract.TelmedexAllBrandsSearchResultViewModel
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract.TelmedexAllBrandsSearchResultViewState
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract.TelmedexBrandsRoutes
import com.talronor.clm.mobileapp.core.Architecture.Router
import com.talronor.clm.mobileapp.core.Architecture.UiEventHandler
import com.talronor.clm.mobileapp.core.Architecture.UiEventResolver
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.util.ActivityWrapper
import com.talronor.clm.mobileapp.core.util.hideKeyboard
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance

class TelmedexAllBrandsSearchResultPresenter (
    val view: TelmedexAllBrandsSearchResultView,
    viewModel: TelmedexAllBrandsSearchResultViewModel,
    val router: Router,
    uiEventHandler: UiEventHandler,
    val uiEventResolver: UiEventResolver
) : BasePresenter<TelmedexAllBrandsSearchResultViewState, TelmedexAllBrandsSearchResultViewModel>(viewModel, uiEventHandler),
    TelmedexBrandsContract.TelmedexAllBrandsSearchResultPresenter {

    /**
     * Called by BasePresenter with each new view state; rendering is left entirely to the view.
     */
    override fun onViewStateChanged(state: TelmedexAllBrandsSearchResultViewState) {
        view.render(state)
    }

    override fun onFilterPressed() {
        hideKeyboard()
        router.nextScreen(TelmedexBrandsRoutes.TelmedexBrandsToAllBrandsFilterRoute)
    }

    /**
     * Reaches the activity through the view's context injector; if the wrapper holds no activity,
     * the safe call does nothing and no keyboard is hidden.
     */
    private fun hideKeyboard() {
        view.getContext().injector.instance<ActivityWrapper>().activity?.hideKeyboard()
    }

    override fun onSearchPressed() {
        hideKeyboard()
        router.nextScreen(TelmedexBrandsRoutes.TelmedexBrandsToAllBrandsSearchRoute)
    }

    /**
     * The partner code is carried inside the details route, so the next screen knows which brand
     * to open.
     */
    override fun toBrandDetails(partnerCode: String) {
        hideKeyboard()
        router.nextScreen(TelmedexBrandsRoutes.TelmedexBrandsDetailsRoutes(partnerCode))
    }

    /**
     * No navigation and no keyboard hiding here, because the user stays on the result list while
     * following a brand.
     */
    override fun followBrand(partnerCode: String) {
        viewModel.onFollowPartnerClick(partnerCode)
    }

}
