/*
 * A CoordinatorLayout screen that shows the results of a news search and forwards user actions to
 * its presenter. `inject` first resolves the presenter and an `ImageRenderer` from the context's
 * injector, and `init` then wires the toolbar, the filter and search buttons, and the result list.
 * Each `render` call pushes a whole view state into the toolbar title, the filter count and the
 * list. Because both dependencies are `lateinit`, `inject` has to run before `render` or any click
 * is handled.
 */
package com.talronor.clm.mobile.telmedex.offer.presentation.search.news

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.TelmedexNewsSearchResultPresenter
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.TelmedexNewsSearchResultView
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.TelmedexNewsSearchResultViewState
import com.talronor.clm.mobile.telmedex.offer.data.model.TelmedexOfferDataContract.TelmedexOffer
import com.talronor.clm.mobile.telmedex.util.SpacingItemDecoration
import com.talronor.clm.mobile.telmedex.util.SpacingItemDecoration.SpacingType
import com.talronor.clm.mobileapp.core.Architecture.CLMListView.Renderable
import com.talronor.clm.mobileapp.core.Architecture.Navigator
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.image.ImageRenderer
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.setOnDebouncedClickListener
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import kotlinx.android.synthetic.main.news_list_item_telmedex.view.*
import kotlinx.android.synthetic.main.screen_news_search_result_telmedex.view.*

class TelmedexNewsSearchResultScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : CoordinatorLayout(context, attrs, defStyle), TelmedexNewsSearchResultView {

    // Assigned only in `inject`; reading it earlier throws UninitializedPropertyAccessException.
    override lateinit var presenter: TelmedexNewsSearchResultPresenter
    private lateinit var imageRenderer: ImageRenderer

    companion object {
        /**
         * Navigation target keyed by this screen's layout resource.
         */
        val ENTRY = Navigator.NavigationPoint(R.layout.screen_news_search_result_telmedex)
    }

    override fun inject(fragment: BaseFragment) {
        // The view and the fragment are passed as a pair, so the resolved presenter is bound to
        // this view and fragment.
        presenter = context.injector().with(Pair<TelmedexNewsSearchResultView, Fragment>(this, fragment)).instance()
        imageRenderer = context.injector().with(fragment as Fragment).instance<ImageRenderer>()
    }

    override fun init() {
        super.init()
        initToolbar()
        initFilterSearch()
        initList()
    }

    private fun initToolbar() {
        newsSearchResultToolbar.setState(ToolbarContract.State.BACK)
        newsSearchResultToolbar.hideBackgroundImage()
    }

    private fun initFilterSearch() {
        with(newsSearchResultFilterSearch) {
            // Debounced listeners keep quick repeated taps from reaching the presenter more than
            // once.
            filter.setOnDebouncedClickListener {
                presenter.onFilterPressed()
            }
            searchButton.setOnDebouncedClickListener {
                presenter.onSearchPressed()
            }
        }
    }

    private fun initList() {
        with(newsSearchResultResultList) {
            setLayout(R.layout.news_list_item_telmedex)
            // Turns 16dp into pixels for the gap between items; with a density of 2.0 the gap is
            // 32 pixels.
            addItemDecorator(SpacingItemDecoration(SpacingType.VERTICAL, 16.times(resources.displayMetrics.density)))
        }
    }

    // The title, the filter count and the list are all rebuilt from the state on every call, so
    // nothing from an earlier state is kept.
    override fun render(state: TelmedexNewsSearchResultViewState) {
        renderTitle(state.query)
        renderFilterAmount(state.filterAmount)
        renderList(state.news)
    }

    private fun renderTitle(query: String) {
        newsSearchResultToolbar.setTitle(context.getString(R.string.labels_offersNews_search_label_result, query))
    }

    private fun renderFilterAmount(filterAmount: Int) = newsSearchResultFilterSearch.setAmount(filterAmount)

    private fun renderList(news: List<TelmedexOffer>) {
        // The anonymous Renderable captures this `news` list, so `size`, binding and clicks all
        // index the same snapshot until the next render.
        newsSearchResultResultList.render(object : Renderable {
            override val size = news.size

            override fun bindView(view: View, position: Int) {
                renderNewsItem(view, news[position])
            }

            override fun onItemClick(item: View, position: Int) {
                // Only the offer's `code` goes to the presenter for navigation.
                presenter.toOfferDetails(news[position].code)
            }
        })
    }

    private fun renderNewsItem(view: View, news: TelmedexOffer) {
        // The cast fails with ClassCastException if the layout's view under this id is not an
        // ImageView.
        imageRenderer.render(view.newsItemImage as ImageView, news.largeImageId)
        imageRenderer.render(view.newsItemPartnerImage as ImageView, news.partnerImageId)
        with(view) {
            newsItemTitle.text = news.name
        }
    }
}
