/*
 * Drives the edit-customer screen. On construction it subscribes to the view's send events and
 * passes each one to the view model's onEditCustomer. States from the base presenter take one of
 * two paths: a state flagged as finished sends the router back, and any other state goes to the
 * view to render.
 */
package com.talronor.clm.mobileapp.member.editCustomer.presentation

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.member.MemberContract

import io.reactivex.rxkotlin.addTo

open class EditCustomerPresenter(open val navigator: Architecture.Navigator<Architecture.Navigator.NavigationScreen>,
                            open val view: MemberContract.EditCustomerView,
                            viewModel: MemberContract.EditCustomerViewModel,
                            open val router: Architecture.Router,
                            uiEventHandler: Architecture.UiEventHandler)
    : BasePresenter<MemberContract.EditCustomerViewState, MemberContract.EditCustomerViewModel>(viewModel, uiEventHandler), MemberContract.EditCustomerPresenter {

    init {
        sendPressed(viewModel)
    }

    override fun showSendButton() = viewModel.setShowSendButton()

    /**
     * The subscription is added to disposables, so it stays active until that composite is
     * cleared.
     */
    open fun sendPressed(viewModel: MemberContract.EditCustomerViewModel) {
        view.sendPressed().subscribe {
            onEditCustomer(viewModel)
        }.addTo(disposables)
    }

    open fun onEditCustomer(viewModel: MemberContract.EditCustomerViewModel) {

        viewModel.onEditCustomer()

    }

    open fun finishAction(state: MemberContract.EditCustomerViewState) {
        router.previousScreen()
        // Clearing both flags means that if this same state object arrives again, it is rendered
        // instead of triggering another back navigation.
        state.isFinishEdit = false
        state.isShowProgress = false

    }

    override fun onViewStateChanged(state: MemberContract.EditCustomerViewState) {

        when (state.isFinishEdit) {

            true -> { finishAction(state) }
            else -> { view.render(state) }
        }
    }
}
