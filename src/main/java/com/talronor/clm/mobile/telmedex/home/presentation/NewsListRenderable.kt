/*
 * Adapts a list of news entries, typed as offers, to a home-screen list view and adds a trailing
 * "see all" cell. Each position's view type decides whether TelmedexHomeScreen renders a news item
 * or the button, and which presenter navigation a click triggers.
 */
package com.talronor.clm.mobile.telmedex.home.presentation

import android.view.View

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.offer.data.model.TelmedexOfferDataContract
import com.talronor.clm.mobileapp.core.Architecture

class NewsListRenderable(private val newsList: List<TelmedexOfferDataContract.TelmedexOffer>,
                             private val homeScreen: TelmedexHomeScreen) : Architecture.CLMListView.Renderable {

    companion object {
        private const val VIEW_TYPE_SEE_ALL_BUTTON = 13
        private const val VIEW_TYPE_NEWS_ITEM = 14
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
    override val size = newsList.size +1

    /**
     * Only the last position is the button: with two news entries the size is 3, positions 0–1 are
     * news, and position 2 is the button.
     */
    override fun getViewTypeForPos(pos: Int): Int {
        return when (pos) {
            size - 1 -> VIEW_TYPE_SEE_ALL_BUTTON
            else -> VIEW_TYPE_NEWS_ITEM
        }
    }

    override fun bindView(view: View, pos: Int) {
        when (getViewTypeForPos(pos)) {
            VIEW_TYPE_NEWS_ITEM -> {
                homeScreen.renderNewsItem(view, newsList[pos])
            }
            else -> {
                // The button label comes from a string resource through the home screen's context.
                val label = homeScreen.context.getString(R.string.labels_home_label_seeAllNews)
                homeScreen.renderSeeAllNewsButtonItem(view, label)
            }
        }
    }

    /**
     * A news entry opens its details by code, and the trailing cell opens the full news list.
     */
    override fun onItemClick(item: View, pos: Int) {
        when(getViewTypeForPos(pos)){
            VIEW_TYPE_NEWS_ITEM -> {
                homeScreen.presenter.toNewsDetails(newsList[pos].code)
            }
           else ->  {
               homeScreen.presenter.toSeeAllNews()
           }
        }
    }
}
