/*
 * Adapts a list of offers to a home-screen list view and appends one "see all" cell after them.
 * Each position's view type picks the branch, and rendering and clicks are handed to
 * TelmedexHomeScreen and its presenter.
 */
package com.talronor.clm.mobile.telmedex.home.presentation

import android.view.View

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.offer.data.model.TelmedexOfferDataContract
import com.talronor.clm.mobileapp.core.Architecture

class MyOffersListRenderable(private val offersList: List<TelmedexOfferDataContract.TelmedexOffer>,
                             private val homeScreen: TelmedexHomeScreen) : Architecture.CLMListView.Renderable {

    companion object {
        private const val VIEW_TYPE_OFFER_ITEM = 11
        private const val VIEW_TYPE_OFFERS_BUTTON = 13
    }

    /**
     * These overrides only forward to the Renderable interface defaults.
     */
    override fun getItemId(pos: Int) = super.getItemId(pos)
    override fun onCreateView(view: View, pos: Int) = super.onCreateView(view, pos)
    override fun onSwipeLayoutButtonClick(view: View, itemPos: Int, buttonPos: Int) {
        super.onSwipeLayoutButtonClick(view, itemPos, buttonPos)
    }

    // One extra position for the trailing "see all" button
    override val size = offersList.size +1

    /**
     * Only the last position is the button: with three offers the size is 4, positions 0–2 are
     * offers, and position 3 is the button.
     */
    override fun getViewTypeForPos(pos: Int): Int {
        return when (pos) {
            size - 1 -> VIEW_TYPE_OFFERS_BUTTON
            else -> VIEW_TYPE_OFFER_ITEM
        }
    }

    override fun bindView(view: View, pos: Int) {
        when (getViewTypeForPos(pos)) {
            VIEW_TYPE_OFFER_ITEM -> {
                // Any position other than the last indexes offersList directly, so it is always
                // below offersList.size.
                homeScreen.renderOfferItem(view, offersList[pos], true)
            }
            else -> {
                val label = homeScreen.context.getString(R.string.labels_home_label_seeAllOffers)
                homeScreen.renderSeeAllButtonItem(view, label)
            }
        }
    }

    /**
     * Clicks use the same position-to-type mapping as bindView: an offer opens its details by
     * code, and the trailing cell opens the full list of the user's offers.
     */
    override fun onItemClick(item: View, pos: Int) {
        when(getViewTypeForPos(pos)){
            VIEW_TYPE_OFFER_ITEM -> {
                homeScreen.presenter.toOfferDetails(offersList[pos].code)
            }
           else ->  {
               homeScreen.presenter.toSeeAllMyOffers()
           }
        }
    }
}
