/*
 * Builds the edit-card details presenter from a view and its fragment, and pulls every other
 * collaborator from Kodein. The router, navigator, analytics and ML scanner presenter come
 * straight from the container. The view model and the UI event handler come from factory bindings
 * that take an argument. The fragment is the argument for the view model, and the view itself is
 * the argument for the handler.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.wallet.TelmedexWalletContract
import com.talronor.clm.mobile.telmedex.wallet.presentation.card_details.edit.TelmedexEditCardDetailsPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexEditCardDetailsPresenterFactory:
    (BindingKodein, Pair<TelmedexWalletContract.TelmedexEditCardDetailsView, Fragment>) -> TelmedexEditCardDetailsPresenter {

        override fun invoke(bindingKodein: BindingKodein, dependency: Pair<TelmedexWalletContract.TelmedexEditCardDetailsView, Fragment>): TelmedexEditCardDetailsPresenter {
            // The view must also implement Architecture.CustomView. If it does not, the cast below
            // throws ClassCastException before the presenter is built.
            return TelmedexEditCardDetailsPresenter(
                dependency.first,
                bindingKodein.kodein.Instance(EditCardDetailsRouterType()),
                bindingKodein.kodein.Instance(EditCardDetailsNavigatorType()),
                bindingKodein.With(EditCardDetailsFragmentType(), dependency.second)
                    .Instance(EditCardDetailsViewModelType()),
                bindingKodein.kodein.Instance(EditCardDetailsAnalyticsType()),
                bindingKodein.With(EditCardDetailsCustomViewType(), dependency.first as Architecture.CustomView)
                    .Instance(EditCardDetailsUiEventHandlerType()),
                bindingKodein.kodein.Instance(EditCardDetailsMlScannerPresenterType())
            )
        }
    }
