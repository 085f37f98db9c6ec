/*
 * Shows one tab of the auctions pager as a list of auction cards. The hosting fragment must call
 * inject first. That call reads the pager position from the fragment arguments to pick the won or
 * available auctions, resolves a presenter bound to this view and fragment, and registers the list
 * item layouts. Each rendered state then rebuilds the list from the matching list. Tapping a card
 * asks the presenter to open that auction's details by its code.
 */
package com.talronor.clm.mobile.telmedex.redemption.auction.presentation.list

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.redemption.auction.AuctionContract
import com.talronor.clm.mobile.telmedex.redemption.auction.data.model.AuctionDataContract
import com.talronor.clm.mobile.telmedex.component.card.TelmedexCardItem
import com.talronor.clm.mobile.telmedex.component.card.TelmedexCardItemView
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.CLMListView
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbar
import com.talronor.clm.mobileapp.core.util.ClmDateFormatter
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

class AuctionListScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), AuctionContract.AuctionsListView {

    companion object {
        /**
         * Navigation target for this screen, identified by its layout.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(
            R.layout.screen_auction_list
        )
    }

    /**
     * Set only in inject, so a list item click before then would throw because the property is
     * lateinit.
     */
    override lateinit var presenter: AuctionContract.AuctionsListPresenter

    private val dateFormatter: ClmDateFormatter = context.injector().instance()

    // Position 1 of the auctions pager is the won tab.
    private var isWonTab = false

    override fun inject(fragment: BaseFragment) {
        val injector = context.injector()

        // A missing arguments bundle or a non-Int value yields false, so the screen falls back to
        // the available list.
        isWonTab = (fragment.arguments?.get(BaseFragment.ARG_ADAPTER) as? Int) == 1
        // The Pair of this view and fragment is the argument the injector uses to build the
        // presenter.
        presenter = injector.with { Pair<AuctionContract.AuctionsListView, Fragment>(this, fragment) }.instance()

        initAuctionsList()
    }

    override fun init() {
        super.init()

        findViewById<CLMToolbar>(R.id.toolbar).setTitle(resources.getString(R.string.labels_cma_auction_title))
    }

    private fun initAuctionsList() {
        // view type 1: auction item, view type 0: filter
        findViewById<CLMListView>(R.id.auctionList).setViewTypes(
            listOf(
                Architecture.CLMListView.ViewType(
                    1, R.layout.item_auction
                ),
                Architecture.CLMListView.ViewType(0, R.layout.item_transaction_filter)
            )
        )
    }

    private fun renderList(auctions: List<AuctionDataContract.Auction>, isWon: Boolean = false) {
        findViewById<CLMListView>(R.id.auctionList).render(object : Architecture.CLMListView.Renderable {
            override val size = auctions.size
            // Every row uses the auction item layout, so row positions map one to one onto the
            // auctions list.
            override fun getViewTypeForPos(position: Int) = 1

            override fun onItemClick(item: View, position: Int) {
                presenter.goToAuctionDetails(auctions[position].code)
            }

            override fun bindView(view: View, position: Int) {
                if (getViewTypeForPos(position) == 1) {
                    auctions[position].let { auction ->
                        view.findViewById<TelmedexCardItemView>(R.id.auctionItem).render(
                            TelmedexCardItem(
                                itemName = auction.name ?: "",
                                itemImageId = auction.reward?.images?.find { it.type == "L" }?.imageId,
                                isAuction = !isWon,
                                statusName = auction.statusName,
                                activeEndDate = auction.endDate,
                                auctionTimeLeft = auction.endDate
                            )
                        )
                    }
                }
            }
        })
    }

    private fun renderNoDataView(isEmpty: Boolean, isWon: Boolean = false) {
        when {
            isEmpty -> showNoDataView(isWon)
            else -> hideNoDataView()
        }
    }

    private fun showNoDataView(isWon: Boolean) {
        // An empty list is signalled only by hiding the list view; hideNoDataView makes it visible
        // again.
        findViewById<CLMListView>(R.id.auctionList).visibility = View.GONE
    }

    private fun hideNoDataView() {
        findViewById<CLMListView>(R.id.auctionList).visibility = View.VISIBLE
    }

    /**
     * The won tab renders the won list without timers; any other page renders the available list.
     */
    override fun render(state: AuctionContract.AuctionsListViewState) {
        // A given instance draws only one of the two lists in the state, because the tab is fixed
        // at inject time.
        if (isWonTab) renderList(state.wonAuctionsList, true) else renderList(state.availableAuctionsList)
    }
}
