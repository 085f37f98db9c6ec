/*
 * Builds the brand search result screen as a CoordinatorLayout that acts as the view for its
 * presenter. The hosting fragment must call inject first, because it fills the lateinit presenter
 * and image renderer that init and render use. init then sets up the toolbar, the filter and
 * search buttons and a two-column grid. Each render call turns one view state into the progress
 * bar, the toolbar title, the filter count and the list. List rows are bound lazily from that same
 * state. Taps are sent back to the presenter as filter, search, details or follow actions.
 */
package com.talronor.clm.mobile.telmedex.partner.presentation.search.all.result

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract.TelmedexAllBrandsSearchResultView
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract.TelmedexAllBrandsSearchResultViewState
import com.talronor.clm.mobile.telmedex.partner.data.model.TelmedexPartnerDataContract.TelmedexPartner
import com.talronor.clm.mobile.telmedex.util.SpacingItemDecoration
import com.talronor.clm.mobile.telmedex.util.SpacingItemDecoration.SpacingType
import com.talronor.clm.mobileapp.core.Architecture.CLMListView.Renderable
import com.talronor.clm.mobileapp.core.Architecture.Navigator.NavigationPoint
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.image.ImageRenderer
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract.State
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.setOnDebouncedClickListener
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import kotlinx.android.synthetic.main.screen_all_brands_search_result_telmedex.view.*
import kotlinx.android.synthetic.main.view_brands_grid_item.view.*

class TelmedexAllBrandsSearchResultScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CoordinatorLayout(context, attrs, defStyleAttr), TelmedexAllBrandsSearchResultView {

    // Navigation point that names this screen's layout resource.
    companion object {
        val ENTRY = NavigationPoint(com.talronor.clm.mobile.telmedex.R.layout.screen_all_brands_search_result_telmedex)
    }

    // Reading either lateinit field before inject runs throws
    // UninitializedPropertyAccessException.
    override lateinit var presenter: TelmedexBrandsContract.TelmedexAllBrandsSearchResultPresenter
    private lateinit var imageRenderer: ImageRenderer
    override fun inject(fragment: BaseFragment) {
        // The view and its fragment are passed to the injector as a Pair, so the presenter is
        // built for this exact view instance.
        presenter = context.injector.with(Pair<TelmedexAllBrandsSearchResultView, Fragment>(this, fragment)).instance()
        // The image renderer is resolved against the fragment, not against this view.
        imageRenderer = context.injector.with(fragment as Fragment).instance()
    }

    // super.init runs before the setup steps. The steps only wire listeners and layout, and none
    // of them reads state.
    override fun init() {
        super.init()
        initToolbar()
        initFilterSearch()
        initList()
    }

    private fun initToolbar() {
        brandsSearchResultToolbar.setState(State.BACK)
        brandsSearchResultToolbar.hideBackgroundImage()
    }

    private fun initFilterSearch() {
        brandsSearchResultFilterSearch.run {
            // Debounced listeners, so rapid repeated taps do not push the same route more than
            // once.
            filter.setOnDebouncedClickListener {
                presenter.onFilterPressed()
            }

            searchButton.setOnDebouncedClickListener {
                presenter.onSearchPressed()
            }
        }
    }

    // These overrides send each call to the view interface's own default implementations, named
    // explicitly with super<TelmedexAllBrandsSearchResultView>.
    override fun showSnackbar(msgId: Int, listPriority: View) = super<TelmedexAllBrandsSearchResultView>.showSnackbar(msgId, listPriority)

    override fun showSnackbar(msg: String, listPriority: View) = super<TelmedexAllBrandsSearchResultView>.showSnackbar(msg, listPriority)

    override fun showToast(msg: String) = super<TelmedexAllBrandsSearchResultView>.showToast(msg)
    override fun viewName(): String? = super<TelmedexAllBrandsSearchResultView>.viewName()

    private fun initList() {
        brandsSearchResultResultList.run {
            // The grid item layout is set first, the list is then switched into grid mode, and it
            // is given two columns.
            setLayout(gridLayoutId = com.talronor.clm.mobile.telmedex.R.layout.view_brands_grid_item)
            toggleListMode()
            setGridColumns(2)
            // The 16 dp spacing is converted to pixels, so a density of 2.0 gives 32 px between
            // badges.
            addItemDecorator(SpacingItemDecoration(SpacingType.BADGES, 16 * resources.displayMetrics.density))
        }
    }

    override fun render(state: TelmedexAllBrandsSearchResultViewState) {
        // GONE rather than INVISIBLE, so the hidden progress bar takes up no layout space.
        if (state.showProgress) {
            brandsSearchResultProgressBar.visibility = View.VISIBLE
        } else {
            brandsSearchResultProgressBar.visibility = View.GONE
        }
        renderTitle(state.query)
        renderFilterAmount(state.filterAmount)
        renderList(state)
    }

    private fun renderTitle(query : String) {
        // The search query is placed into the formatted result label that becomes the toolbar
        // title.
        brandsSearchResultToolbar.setTitle(context.getString(com.talronor.clm.mobile.telmedex.R.string.labels_brands_search_label_result, query))
    }

    private fun renderFilterAmount(filterAmount: Int) {
        brandsSearchResultFilterSearch.setAmount(filterAmount)
    }

    // A new Renderable is built on every render and closes over that state. Its size, bindings and
    // clicks therefore all read one brands list, and an empty list shows no rows.
    private fun renderList(state: TelmedexAllBrandsSearchResultViewState) {
        brandsSearchResultResultList.run {
            render(object : Renderable {
                override val size: Int = state.brands.size

                override fun bindView(view: View, position: Int) {
                    renderBrandItem(view, state.brands[position], state)
                }

                override fun onItemClick(item: View, position: Int) {
                    // The click position indexes the same state.brands list that supplied size, so
                    // it maps to the brand shown in that row.
                    presenter.toBrandDetails(state.brands[position].code)
                }
            })
        }
    }

    fun renderBrandItem(view: View, brand: TelmedexPartner, state: TelmedexAllBrandsSearchResultViewState) {
        // The logo id is turned into a string before it is passed to the image renderer.
        imageRenderer.render(view.brand_image, brand.logoSflId.toString())
        // The favourite icon is shown only to a logged-in user. It is filled when the brand code
        // is in preferredBrandsCodes and empty otherwise.
        if (state.isLogged) {
            view.brand_favourite.visibility = View.VISIBLE
            if (state.preferredBrandsCodes.contains(brand.code)) {
                view.brand_favourite.setImageResource(com.talronor.clm.mobile.telmedex.R.drawable.ic_wishlist_added)
            } else view.brand_favourite.setImageResource(com.talronor.clm.mobile.telmedex.R.drawable.ic_wishlist_empty)

            // The listener is set again on each bind, so a recycled row follows its current brand.
            // The icon changes only when a later state is rendered.
            view.brand_favourite.setOnClickListener{
                presenter.followBrand(brand.code)
            }
        } else {
            view.brand_favourite.visibility = View.GONE
        }
    }
}
