/*
 * Builds the add-card details presenter from a view and its fragment, and pulls every other
 * collaborator from Kodein. The router, navigator, analytics and ML scanner presenter come
 * straight from the container. The view model and the UI event handler come from factory bindings
 * that take an argument. The fragment is the argument for the view model, and the view itself is
 * the argument for the handler.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.wallet.TelmedexWalletContract
import com.talronor.clm.mobile.telmedex.wallet.presentation.add_card.TelmedexAddCardDetailsPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexAddCardDetailsPresenterFactory:
    (BindingKodein, Pair<TelmedexWalletContract.TelmedexAddCardDetailsView, Fragment>) -> TelmedexAddCardDetailsPresenter {

        override fun invoke(bindingKodein: BindingKodein, dependency: Pair<TelmedexWalletContract.TelmedexAddCardDetailsView, Fragment>): TelmedexAddCardDetailsPresenter {
            // The view must also implement Architecture.CustomView. If it does not, the cast below
            // throws ClassCastException before the presenter is built.
            return TelmedexAddCardDetailsPresenter(
                dependency.first,
                bindingKodein.kodein.Instance(AddCardDetailsRouterType()),
                bindingKodein.kodein.Instance(AddCardDetailsNavigatorType()),
                bindingKodein.With(AddCardDetailsFragmentType(), dependency.second)
                    .Instance(AddCardDetailsViewModelType()),
                bindingKodein.kodein.Instance(AddCardDetailsAnalyticsType()),
                bindingKodein.With(AddCardDetailsCustomViewType(), dependency.first as Architecture.CustomView)
                    .Instance(AddCardDetailsUiEventHandlerType()),
                bindingKodein.kodein.Instance(AddCardDetailsMlScannerPresenterType())
            )
        }
    }
