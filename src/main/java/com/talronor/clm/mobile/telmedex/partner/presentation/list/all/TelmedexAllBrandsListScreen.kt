/*
 * A custom ConstraintLayout view shows partner brands in a two-column grid, with a progress bar,
 * and redraws whenever a view state is passed to render. inject must run before any grid item is
 * bound or clicked, because it fills the lateinit presenter and image renderer that those
 * callbacks use. init sets up the grid once. Each render then shows or hides the progress bar and
 * rebinds the grid from the state's brands. Taps on a grid item and on its favourite icon are
 * passed on to the presenter.
 */
package com.talronor.clm.mobile.telmedex.partner.presentation.list.all

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract.TelmedexAllBrandsListPresenter
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract.TelmedexAllBrandsListView
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract.TelmedexBrandsViewState
import com.talronor.clm.mobile.telmedex.partner.data.model.TelmedexPartnerDataContract.TelmedexPartner
import com.talronor.clm.mobile.telmedex.util.SpacingItemDecoration
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.CLMListView
import com.talronor.clm.mobileapp.core.presentation.image.ImageRenderer
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.setOnDebouncedClickListener
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import kotlinx.android.synthetic.main.view_brands_grid_item.view.*

class TelmedexAllBrandsListScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
): ConstraintLayout(context, attrs, defStyle), TelmedexAllBrandsListView {

    override lateinit var presenter : TelmedexAllBrandsListPresenter
    private lateinit var imageRenderer: ImageRenderer

    override fun inject(fragment: BaseFragment) {
        super<TelmedexAllBrandsListView>.inject(fragment)
        // The presenter is looked up with this view and the host fragment as arguments, while the
        // image renderer needs only the fragment.
        presenter = injector(context).with(Pair<TelmedexAllBrandsListView, Fragment>(this, fragment)).instance()
        imageRenderer = injector(context).with<Fragment>(fragment).instance()
    }

    override fun init() {
        super<TelmedexAllBrandsListView>.init()
        findViewById<CLMListView>(R.id.brands_grid).run {
            setLayout(gridLayoutId = R.layout.view_brands_grid_item)
            toggleListMode()
            // The decorator takes pixels, so the 16dp gap becomes 32 px on a screen with density
            // 2.0.
            setGridColumns(2)
            // 16dp spacing between grid items
            addItemDecorator(SpacingItemDecoration(SpacingItemDecoration.SpacingType.BADGES, 16 * resources.displayMetrics.density))
        }
    }

    override fun render(state: TelmedexBrandsViewState) {
        with(findViewById<ProgressBar>(R.id.brands_progress_bar)){
            if (state.showProgress){
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
        renderList(state)
    }


    private fun renderList(state: TelmedexBrandsViewState) {
        findViewById<CLMListView>(R.id.brands_grid).render(object : Architecture.CLMListView.Renderable{
            // The size is read when this object is built, and bindView and onItemClick index
            // state.brands by position, so positions stay below it.
            override val size: Int = state.brands.size
            override fun bindView(view: View, position: Int) {
                renderBrandItem(view, state.brands[position], state)
            }
            override fun onItemClick(item: View, position: Int) {
                // Tapping an item opens the details for that brand's code.
                presenter.toBrandDetails(state.brands[position].code)
            }
        })
    }


    fun renderBrandItem(view: View, brand: TelmedexPartner, state: TelmedexBrandsViewState) {
        imageRenderer.render(view.brand_image as ImageView, brand.logoSflId.toString())
        // Logged-in users see a filled icon only when the brand's code is in preferredBrandsCodes,
        // and tapping follows the brand.
        if (state.isLogged) {
            view.brand_favourite.visibility = View.VISIBLE
            if (state.preferredBrandsCodes.contains(brand.code)) {
                view.brand_favourite.setImageResource(R.drawable.ic_wishlist_added)
            } else {
                view.brand_favourite.setImageResource(R.drawable.ic_wishlist_empty)
            }
            view.brand_favourite.setOnDebouncedClickListener {
                presenter.followBrand(brand.code)
            }
        } else {
            // Guests always see the empty icon, and tapping it asks them to sign up instead of
            // following the brand.
            view.brand_favourite.visibility = View.VISIBLE
            view.brand_favourite.setImageResource(R.drawable.ic_wishlist_empty)
            view.brand_favourite.setOnDebouncedClickListener {
                presenter.showSignUpDialog()
            }
        }
    }
}
