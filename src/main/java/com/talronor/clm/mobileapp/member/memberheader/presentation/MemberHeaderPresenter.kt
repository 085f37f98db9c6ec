/*
 * Connects the member header view to navigation and rendering: each of the view's two click
 * streams routes to a fixed screen, and each view state arriving through the base presenter is
 * passed straight to the view's render.
 */
package com.talronor.clm.mobileapp.member.memberheader.presentation

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.member.MemberContract
import io.reactivex.rxkotlin.addTo

class MemberHeaderPresenter(
        val view: MemberContract.MemberHeaderView,
        viewModel: MemberContract.MemberHeaderViewModel,
        private val router: Architecture.Router,
        uiEventHandler: Architecture.UiEventHandler
) : BasePresenter<MemberContract.MemberHeaderViewState, MemberContract.MemberHeaderViewModel>(viewModel, uiEventHandler), MemberContract.MemberHeaderPresenter {

    init {
        // Both click subscriptions are collected in the inherited disposables, so they are
        // disposed together with that container.
        view.virtualCardPressed().subscribe { router.nextScreen(VIRTUAL_ROUTE) }.addTo(disposables)
        view.accountDetailsPressed().subscribe { router.nextScreen(CUSTOMER_DETAILS_ROUTE) }.addTo(disposables)
    }

    override fun onViewStateChanged(state: MemberContract.MemberHeaderViewState) {
        view.render(state)
    }
}
