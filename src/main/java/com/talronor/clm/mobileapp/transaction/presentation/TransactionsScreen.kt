/*
 * Shows a list of transactions as a LinearLayout view and acts as the transaction contract's view
 * for its presenter. inject must run first, since it resolves the lateinit presenter that the
 * filter button and item clicks call. init sets the list item layout and registers an app bar
 * listener. render fills the filter badge, titles and list from a state. It also stores the list
 * count in transactionSize, which the listener reads to rebuild the toolbar title.
 */
package com.talronor.clm.mobileapp.transaction.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.transaction.R
import com.talronor.clm.mobileapp.transaction.TransactionContract
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.google.android.material.appbar.AppBarLayout
import kotlinx.android.synthetic.main.screen_transactions.view.*

class TransactionsScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), TransactionContract.TransactionView {

    companion object {
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_transactions)
    }

    override lateinit var presenter: TransactionContract.TransactionPresenter
    // Kept so the app bar listener can show the count without holding a state.
    private var transactionSize: Int = 0

    override fun inject(fragment: BaseFragment) {
        // The presenter comes from the injector, keyed by the pair of this view and its fragment.
        presenter = injector(context).with<Pair<TransactionContract.TransactionView, BaseFragment>>(this to fragment).instance()
        transactionFilterSearchView.searchButton.visibility = View.GONE
        transactionFilterSearchView.filter.setOnClickListener { presenter.showDialog() }
    }

    override fun render(state: TransactionContract.TransactionViewState) {
        // The badge shows only a positive count: 2 shows "2", while 0 hides it.
        if (state.activeFilter > 0) {
            transactionFilterSearchView.filterAmount.visibility = View.VISIBLE
            transactionFilterSearchView.filterAmount.text = state.activeFilter.toString()
        } else {
            transactionFilterSearchView.filterAmount.visibility = View.GONE
        }
        transactionsTitle.text = "${context.getString(R.string.labels_transaction_list_title)} (${state.transactions.size})"
        toolbar.setTitle(" (${state.transactions.size})")
        transactionSize = state.transactions.size
        // Each position indexes the captured state's transactions, so size and binding agree
        // within one render.
        transactionList.render(object: Architecture.CLMListView.Renderable {
            override val size: Int = state.transactions.size

            override fun bindView(view: View, position: Int) {
                val transaction = state.transactions[position]
                TransactionListRenderer.render(view, transaction, state.defaultCurrencySymbol)
            }

            override fun onItemClick(item: View, position: Int) {
                // Only the transaction's id is passed on to the presenter.
                presenter.toDetails(state.transactions[position].transactionId)
            }
        })
    }

    override fun init() {
        // Runs the interface's default init before this screen's own setup.
        super<TransactionContract.TransactionView>.init()
        transactionList.setLayout(R.layout.transaction_list_item)
        initTitle()
    }

    private fun initTitle() {
        // Once the header label has scrolled away, the title is shown in the toolbar instead
        val listener = AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
            if (transactionsTitle.height + i <= 1) {
                // Reached when header height plus the offset is at most 1, e.g. height 120 and
                // offset -119.
                transactionsTitle.animate().alpha(0f)
                toolbar.findViewById<CLMLabel>(R.id.toolbar_title).animate().alpha(1f)
                toolbar.setTitle("${context.getString(R.string.labels_transaction_title)} ($transactionSize)")
            } else {
                toolbar.findViewById<CLMLabel>(R.id.toolbar_title).animate().alpha(0f)
                toolbar.setTitle("")
                transactionsTitle.animate().alpha(1f)
            }
        }
        // Each init call adds another listener.
        appbar.addOnOffsetChangedListener(listener)
    }

}
