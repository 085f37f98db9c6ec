/*
 * Shows the brands a user follows as a two-column grid, or a guest panel with register and login
 * buttons for a logged-out user who follows none. The host fragment calls inject to get the
 * presenter and image renderer from the Kodein injector, and init sets up the grid. Each render
 * call takes a full view state: it updates the progress bar, picks guest panel or grid, and
 * rebinds every item. Taps on items, favourite icons and guest buttons go to the presenter.
 * presenter and imageRenderer are lateinit, so inject must run before render or any tap.
 */
package com.talronor.clm.mobile.telmedex.partner.presentation.list.followed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract
import com.talronor.clm.mobile.telmedex.partner.data.model.TelmedexPartnerDataContract
import com.talronor.clm.mobile.telmedex.util.SpacingItemDecoration
import com.talronor.clm.mobile.telmedex.util.extension.renderProgress
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.CLMListView
import com.talronor.clm.mobileapp.core.presentation.image.ImageRenderer
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.setOnDebouncedClickListener
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

import kotlinx.android.synthetic.main.view_brands_grid_item.view.*

import kotlin.Pair

class TelmedexFollowedBrandsListScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        ConstraintLayout(context, attrs, defStyleAttr), TelmedexBrandsContract.TelmedexFollowedBrandsListView {

    override lateinit var presenter: TelmedexBrandsContract.TelmedexFollowedBrandsListPresenter
    private lateinit var imageRenderer: ImageRenderer

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        // The presenter is looked up with this view and the fragment paired as its argument, so it
        // is built for this screen.
        presenter = injector(context).with(Pair<TelmedexBrandsContract.TelmedexFollowedBrandsListView, Fragment>(this, fragment)).instance()
        imageRenderer = injector(context).with<Fragment>(fragment).instance()
    }

    override fun init() {
        // The explicit super qualifier picks the init that TelmedexFollowedBrandsListView
        // provides.
        super<TelmedexBrandsContract.TelmedexFollowedBrandsListView>.init()

        initList()
    }

    private fun initList() {
        findViewById<CLMListView>(R.id.brands_grid).apply {
            setLayout(gridLayoutId = R.layout.view_brands_grid_item)
            toggleListMode()
            setGridColumns(2)
            // Converts 16 dp to pixels, so a display density of 2.0 gives 32 px of spacing.
            val spacing = SpacingItemDecoration(SpacingItemDecoration.SpacingType.BADGES, 16 * resources.displayMetrics.density)
            addItemDecorator(spacing)
        }
    }

    override fun render(state: TelmedexBrandsContract.TelmedexBrandsViewState) {

        findViewById<ProgressBar>(R.id.brands_progress_bar).renderProgress(state.showProgress)
        renderList(state)
    }

    private fun renderList(state: TelmedexBrandsContract.TelmedexBrandsViewState) {
        // The guest panel appears only when the user is not logged in and follows no brands. A
        // logged-in user with no followed brands gets the grid with zero items, so both later
        // branches hide the guest panel.
        if (!state.isLogged && state.followedBrands.isEmpty()) {
            showGuestView()
        } else if (state.followedBrands.isEmpty()) {
            hideGuestView()
        } else {
            hideGuestView()
        }

        // The grid is rendered even while the guest panel hides it; in that case size is 0.
        findViewById<CLMListView>(R.id.brands_grid).render(object : Architecture.CLMListView.Renderable {
            // The size is fixed from this state, and bindView and onItemClick index the same
            // state's list, so positions stay in range for this render.
            override val size: Int = state.followedBrands.size

            override fun bindView(view: View, position: Int) {
                renderBrandItem(view, state.followedBrands[position], state)
            }

            override fun onItemClick(item: View, position: Int) {
                presenter.toBrandDetails(state.followedBrands[position].code)
            }
        })
    }

    internal fun renderBrandItem(view: View, brand: TelmedexPartnerDataContract.TelmedexPartner, state: TelmedexBrandsContract.TelmedexBrandsViewState) {

        with(view) {
            // The logo id is turned into a string and used as the image key.
            imageRenderer.render(brand_image as ImageView, brand.logoSflId.toString())

            if (state.isLogged) {
                brand_favourite.visibility = View.VISIBLE

                // The filled icon marks brands whose code is in preferredBrandsCodes; any other
                // brand gets the empty icon.
                if (state.preferredBrandsCodes.contains(brand.code)) {
                    brand_favourite.setImageResource(R.drawable.ic_wishlist_added)
                } else {
                    brand_favourite.setImageResource(R.drawable.ic_wishlist_empty)
                }

                // The listener is set again on every bind, so a reused item view calls followBrand
                // with its current brand's code.
                brand_favourite.setOnDebouncedClickListener { presenter.followBrand(brand.code) }

            } else {
                // Guests get no favourite icon, so they have no follow action on an item.
                brand_favourite.visibility = View.GONE
            }
        }
    }

    private fun showGuestView() {
        findViewById<CLMListView>(R.id.brands_grid).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.brands_guest_view).visibility = View.VISIBLE

        // Both guest button listeners are set again each time the guest panel is shown.
        findViewById<CLMButton>(R.id.brands_guest_register_button).setOnDebouncedClickListener {
            presenter.onRegisterClicked()
        }

        findViewById<CLMButton>(R.id.brands_guest_login_button).setOnDebouncedClickListener {
            presenter.onLoginClicked()
        }
    }

    private fun hideGuestView() {
        // Brings the grid back after the guest panel has hidden it.
        findViewById<CLMListView>(R.id.brands_grid).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.brands_guest_view).visibility = View.GONE
    }

}
