/*
 * Builds the presenter for the pending-transaction check screen from a view and its hosting
 * fragment, resolving every other collaborator from the Kodein container. The view model is
 * resolved in the fragment's context, while the UI event handler is resolved in the view's own
 * context.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.payment.presentation.checking.TelmedexCheckPendingTransactionPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

/**
 * Written as a function object so it can serve as a factory binding that receives the Kodein
 * context plus a (view, fragment) pair.
 */
internal object TelmedexCheckPendingTransactionFactory : (
    BindingKodein, Pair<TelmedexPaymentContract.TelmedexCheckPendingTransactionView, Fragment>
) -> TelmedexCheckPendingTransactionPresenter {

    override fun invoke(
        kodein: BindingKodein,
        dependency: Pair<TelmedexPaymentContract.TelmedexCheckPendingTransactionView, Fragment>
    ): TelmedexCheckPendingTransactionPresenter {
        // The view must also implement Architecture.CustomView, otherwise the cast for
        // uiEventHandler fails at runtime.
        return TelmedexCheckPendingTransactionPresenter(
            view = dependency.first,
            viewModel = kodein.with(dependency.second)
                .instance<TelmedexPaymentContract.TelmedexCheckPendingTransactionViewModel>(),
            router = kodein.instance(),
            analytics = kodein.instance(),
            uiEventHandler = kodein.with(dependency.first as Architecture.CustomView).instance()
        )
    }

}
