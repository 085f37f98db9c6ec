/*
 * Connects the change-password view to its view model. At construction it subscribes to the view's
 * old-password, new-password and button-press streams and forwards each event to the view model,
 * keeping the subscriptions in the inherited disposables. Each view state passed to
 * onViewStateChanged goes back to the view for rendering.
 */
package com.talronor.clm.mobileapp.member.presentation

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.member.MemberContract
import io.reactivex.rxkotlin.addTo

open class ChangePasswordPresenter(val view: MemberContract.ChangePasswordView,
                              viewModel: MemberContract.ChangePasswordViewModel,
                              uiEventHandler: Architecture.UiEventHandler) :
    BasePresenter<MemberContract.ChangePasswordViewState, MemberContract.ChangePasswordViewModel>(viewModel, uiEventHandler),
    MemberContract.ChangePasswordPresenter {

    init {
        view.oldPasswordChanged().subscribe(viewModel::oldPasswordChanged).addTo(disposables)
        view.newPasswordChanged().subscribe(viewModel::newPasswordChanged).addTo(disposables)
        // The click payload is ignored; only the fact of a press reaches the view model.
        view.onChangePasswordPressed().subscribe { viewModel.onChangePassword() }.addTo(disposables)
    }

    override fun onViewStateChanged(state: MemberContract.ChangePasswordViewState) {
        view.render(state)
    }
}
