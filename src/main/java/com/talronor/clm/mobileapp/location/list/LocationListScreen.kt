/*
 * A LinearLayout that shows locations as a list. inject builds the presenter from the injector
 * using this view and its fragment, init sets the row layout and dividers, and render rebinds the
 * list from each new state. Each row shows the name, address, the presenter's distance text and,
 * when one matches, the partner logo; tapping a row hands the location back to the presenter.
 */
package com.talronor.clm.mobileapp.location.list

import androidx.fragment.app.Fragment
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.CLMListView
import com.talronor.clm.mobileapp.core.presentation.image.ImageRenderer
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.components.CLMFilterSearchView
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.location.LocationContract
import com.talronor.clm.mobileapp.location.R
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.google.android.gms.maps.model.LatLng
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable
import kotlinx.android.synthetic.main.item_location.view.*

class LocationListScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr), LocationContract.LocationListScreen {

    // Read in bindView and onItemClick, so inject must run before the list is rendered or
    // accessing it throws.
    override lateinit var presenter: LocationContract.LocationListPresenter
    // Resolved once, when the view is constructed, with this view's context.
    private val imageRenderer: ImageRenderer = context.injector().with { context }.instance()

    // Each call looks up the filter component and returns a new click stream for its filter view.
    override fun filterPressed(): Observable<Any> =
        with(findViewById<CLMFilterSearchView>(R.id.filterSearchComponent)) {
            RxView.clicks(filter)
        }


    override fun render(state: LocationContract.LocationState) {
        findViewById<CLMListView>(R.id.list).render(object : Architecture.CLMListView.Renderable {

            // Fixed from the state given to render, so every position indexes that same
            // state.locations list.
            override val size = state.locations.size

            override fun bindView(view: View, position: Int) {
                val item = state.locations[position]
                ClmLogger.log("LocationListScreen | ${item.name}" )
                view.name.text = item.name
                // Null address parts print as "null", e.g. a missing street gives "City, null
                // 00-000".
                view.address.text = "${item.address?.city}, ${item.address?.street} ${item.address?.postAddress}"
                // Each location needs an address with latitude and longitude, or !! throws a
                // NullPointerException.
                val coordinates = LatLng(item.address?.latitude!!.toDouble(), item.address?.longitude!!.toDouble())
                view.distance.text = presenter.calculateDistance(coordinates)
                if (state.partners.any { it.partnerCode == item.partnerCode }) {
                    // The logo comes from the first partner whose code matches, and its imageCode
                    // is used as a string.
                    imageRenderer.render(view.partner_logo, state.partners.first { it.partnerCode == item.partnerCode }.imageCode.toString(), com.talronor.clm.mobileapp.core.R.drawable.placeholder)
                }
            }

            override fun onItemClick(item: View, position: Int) {
                presenter.locationClicked(state.locations[position])
            }

        })
        // Shows the number of active filters from the same state.
        findViewById<CLMFilterSearchView>(R.id.filterSearchComponent).setAmount(state.activeFilter)
    }

    override fun inject(fragment: BaseFragment) {
        presenter = context.injector().with<Pair<LocationContract.LocationListScreen, Fragment>>(this to fragment)
                .instance()

        // Elevation is set here rather than in init.
        ViewCompat.setElevation(findViewById<CLMFilterSearchView>(R.id.filterSearchComponent), 4F)
    }

    override fun init() {
        super.init()
        // Rows use item_location, whose name, address, distance and partner_logo views are filled
        // in bindView.
        findViewById<CLMListView>(R.id.list).setLayout(R.layout.item_location)
        findViewById<CLMListView>(R.id.list).addItemDecorator(DividerItemDecoration(context, DividerItemDecoration.VERTICAL) as RecyclerView.ItemDecoration)
    }
}
