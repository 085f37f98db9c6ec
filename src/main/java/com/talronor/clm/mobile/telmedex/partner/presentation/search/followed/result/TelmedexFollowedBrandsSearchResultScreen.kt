/*
 * Shows followed-brand search results as a two-column grid of logos. The toolbar title is built
 * from the query, and a filter/search bar shows the number of active filters. Both lateinit fields
 * are set only in inject, so it must have run before a button tap reaches the presenter or the
 * grid binds an item. init wires the toolbar, the buttons and the grid once. After that, render
 * redraws the progress bar, title, filter count and list from each state the presenter passes in.
 */
package com.talronor.clm.mobile.telmedex.partner.presentation.search.followed.result

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract
import com.talronor.clm.mobile.telmedex.partner.data.model.TelmedexPartnerDataContract
import com.talronor.clm.mobile.telmedex.util.SpacingItemDecoration
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.image.ImageRenderer
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.talronor.clm.mobileapp.core.util.setOnDebouncedClickListener
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import kotlinx.android.synthetic.main.screen_followed_brands_search_result_telmedex.view.*

class TelmedexFollowedBrandsSearchResultScreen @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CoordinatorLayout(context, attrs, defStyleAttr), TelmedexBrandsContract.TelmedexFollowedBrandsSearchResultView {

    override lateinit var presenter: TelmedexBrandsContract.TelmedexFollowedBrandsSearchResultPresenter
    private lateinit var imageRenderer: ImageRenderer

    companion object {
        /**
         * Navigation point that ties this screen to its layout resource.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_followed_brands_search_result_telmedex)
    }

    override fun inject(fragment: BaseFragment) {
        // The presenter binding is resolved with a pair of this view and the host fragment. The
        // image renderer is resolved with the fragment alone.
        presenter = injector(context)
            .with<Pair<TelmedexBrandsContract.TelmedexFollowedBrandsSearchResultView, Fragment>>(Pair(this, fragment))
            .instance()
        imageRenderer = injector(context).with<Fragment>(fragment).instance()
    }

    override fun init() {
        super.init()
        initToolbar()
        initFilterSearch()
        initList()
    }

    private fun initToolbar() {
        brandsSearchResultToolbar.setState(ToolbarContract.State.BACK)
        brandsSearchResultToolbar.hideBackgroundImage()
    }

    private fun initFilterSearch() {
        // Both buttons use the debounced listener, so rapid repeated taps do not trigger a
        // navigation for each tap.
        brandsSearchResultFilterSearch.filter.setOnDebouncedClickListener { presenter.onFilterPressed() }
        brandsSearchResultFilterSearch.searchButton.setOnDebouncedClickListener { presenter.onSearchPressed() }
    }

    private fun initList() {
        brandsSearchResultResultList.apply {
            setLayout(gridLayoutId = R.layout.view_brands_grid_item)
            toggleListMode()
            setGridColumns(2)
            // Spacing is 16 density-independent units converted to pixels. For example, a density
            // of 2.0 gives 32 px.
            addItemDecorator(SpacingItemDecoration(SpacingItemDecoration.SpacingType.BADGES,
                16 * resources.displayMetrics.density))
        }
    }

    // Every field of the state is applied on every call, so the screen never mixes values from an
    // older state. The progress bar is shown only while showProgress is true.
    override fun render(state: TelmedexBrandsContract.TelmedexFollowedBrandsSearchResultViewState) {
        if (state.showProgress) {
            brandsSearchResultProgressBar.visibility = View.VISIBLE
        } else {
            brandsSearchResultProgressBar.visibility = View.GONE
        }
        renderTitle(state.query)
        renderFilterAmount(state.filterAmount)
        renderList(state)
    }

    private fun renderTitle(query: String) {
        // The query is inserted as the format argument of the string resource. An empty query is
        // formatted like any other value.
        brandsSearchResultToolbar.setTitle(
            context.getString(R.string.labels_brands_search_label_result, query)
        )
    }

    private fun renderFilterAmount(filterAmount: Int) {
        brandsSearchResultFilterSearch.setAmount(filterAmount)
    }

    private fun renderList(state: TelmedexBrandsContract.TelmedexFollowedBrandsSearchResultViewState) {
        // The renderable captures this one state. Its size is fixed when it is created, and
        // bindView and onItemClick index the same followedBrands list. Any change in results
        // therefore needs a new render call with a new state.
        brandsSearchResultResultList.render(object : Architecture.CLMListView.Renderable {
            override val size: Int = state.followedBrands.size

            override fun bindView(view: View, position: Int) =
                renderBrandItem(view, state.followedBrands[position], state)


            override fun onItemClick(item: View, position: Int) {
                presenter.toBrandDetails(state.followedBrands[position].code)
            }
        })
    }

    private fun renderBrandItem(
        view: View,
        brand: TelmedexPartnerDataContract.TelmedexPartner,
        state: TelmedexBrandsContract.TelmedexFollowedBrandsSearchResultViewState
    ) {
        val brandImage = view.findViewById<CLMTintableImageView>(R.id.brand_image)
        imageRenderer.render(brandImage, brand.logoSflId.toString())
        // Both branches set visibility explicitly: the favourite icon is visible for logged-in
        // users and gone otherwise. For a guest, no follow listener is attached in this bind.
        if (state.isLogged) {
            view.findViewById<CLMTintableImageView>(R.id.brand_favourite).visibility = View.VISIBLE
            // A brand shows the filled icon when its code is in preferredBrandsCodes and the empty
            // icon otherwise.
            if (state.preferredBrandsCodes.contains(brand.code)) {
                view.findViewById<CLMTintableImageView>(R.id.brand_favourite)
                    .setImageResource(R.drawable.ic_wishlist_added)
            } else {
                view.findViewById<CLMTintableImageView>(R.id.brand_favourite)
                    .setImageResource(R.drawable.ic_wishlist_empty)
            }
            // A plain, non-debounced listener is set again on each bind, replacing the earlier
            // one. Each tap calls followBrand with this item's code.
            view.findViewById<CLMTintableImageView>(R.id.brand_favourite).setOnClickListener {
                presenter.followBrand(brand.code)
            }
        } else {
            view.findViewById<CLMTintableImageView>(R.id.brand_favourite).visibility = View.GONE
        }
    }
}
