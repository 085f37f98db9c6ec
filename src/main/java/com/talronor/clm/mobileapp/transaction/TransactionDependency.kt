/*
 * Wires the transaction feature into Kodein. Each presenter factory takes a view and fragment pair
 * and gets its view model through the fragment-keyed factories below. Each also gets one
 * dependency resolved with the view as a CustomView argument. View models come from viewModelOf,
 * and the two detail view models also receive the transaction id from the fragment's arguments.
 * The use case and repositories are rebuilt on every retrieval.
 */
package com.talronor.clm.mobileapp.transaction

import androidx.fragment.app.Fragment
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.talronor.clm.mobileapp.transaction.data.RestTransactionRepository
import com.talronor.clm.mobileapp.transaction.data.TransactionRepository
import com.talronor.clm.mobileapp.transaction.domain.TransactionUseCase
import com.talronor.clm.mobileapp.transaction.presentation.TransactionDetailsPresenter
import com.talronor.clm.mobileapp.transaction.presentation.TransactionDetailsViewModel
import com.talronor.clm.mobileapp.transaction.presentation.TransactionOrderDetailsPresenter
import com.talronor.clm.mobileapp.transaction.presentation.TransactionOrderDetailsViewModel
import com.talronor.clm.mobileapp.transaction.presentation.TransactionsPresenter
import com.talronor.clm.mobileapp.transaction.presentation.TransactionsViewModel
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.factory
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.provider
import com.github.salomonbrys.kodein.with
import retrofit2.Retrofit

/**
 * Throws when the fragment has no arguments, and the cast fails unless OBJECT_ID holds a Long.
 */
private fun Fragment.transactionId() = arguments!!.getSerializable(BaseFragment.OBJECT_ID) as Long

val transactionDependency = Kodein.Module {
    // The pair is destructured here. The view must also implement Architecture.CustomView, or the
    // cast throws ClassCastException.
    bind<TransactionContract.TransactionPresenter>() with factory { (view, fragment): Pair<TransactionContract.TransactionView, BaseFragment> ->
        TransactionsPresenter(
            view,
            with<Fragment>(fragment).instance(),
            instance(),
            instance(),
            with<Architecture.CustomView>(view as Architecture.CustomView).instance()
        )
    }
    bind<TransactionContract.TransactionDetailsPresenter>() with factory { (view, fragment): Pair<TransactionContract.TransactionDetailsView, BaseFragment> ->
        TransactionDetailsPresenter(
            view,
            with<Fragment>(fragment).instance(),
            instance(),
            with<Architecture.CustomView>(view as Architecture.CustomView).instance()
        )
    }
    // Unlike the two presenters above, this one gets only its view, its view model and the
    // dependency resolved from the CustomView.
    bind<TransactionContract.TransactionOrderDetailsPresenter>() with factory { (view, fragment): Pair<TransactionContract.TransactionOrderDetailsView, BaseFragment> ->
        TransactionOrderDetailsPresenter(
            view,
            with<Fragment>(fragment).instance(),
            with<Architecture.CustomView>(view as Architecture.CustomView).instance()
        )
    }
    bind<TransactionContract.TransactionViewModel>() with factory { fragment: Fragment ->
        fragment.viewModelOf(TransactionsViewModel::class.java)
    }
    // Both detail view models are built for the transaction id read from the fragment's arguments.
    bind<TransactionContract.TransactionDetailsViewModel>() with factory { fragment: Fragment ->
        fragment.viewModelOf(TransactionDetailsViewModel::class.java, fragment.transactionId())
    }
    bind<TransactionContract.TransactionOrderDetailsViewModel>() with factory { fragment: Fragment ->
        fragment.viewModelOf(TransactionOrderDetailsViewModel::class.java, fragment.transactionId())
    }
    // Creates an instance of the view model's inner GetTransactionOrderDetails class, bound to the
    // given view model.
    bind<TransactionOrderDetailsViewModel.Observers.GetTransactionOrderDetails>() with factory { viewModel: TransactionOrderDetailsViewModel ->
        viewModel.GetTransactionOrderDetails()
    }
    // Builds a new use case on each retrieval, with its seven dependencies resolved by type.
    bind<TransactionContract.TransactionUseCase>() with provider {
        TransactionUseCase(instance(), instance(), instance(), instance(), instance(), instance(), instance())
    }
    bind<TransactionContract.TransactionRepository>() with provider {
        TransactionRepository(instance(), instance(), instance(), instance())
    }
    // Retrofit builds the REST interface implementation from its annotations.
    bind<RestTransactionRepository>() with provider {
        instance<Retrofit>().create(RestTransactionRepository::class.java)
    }
}
