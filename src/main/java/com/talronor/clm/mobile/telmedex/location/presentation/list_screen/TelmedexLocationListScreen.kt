/*
 * Android view that shows a scrollable list of locations and hands taps to its presenter. `inject`
 * must run first. It takes the presenter and the image renderer from the context's Kodein
 * injector, keyed on this view and the fragment, and reads the screen type from the fragment's
 * arguments. `init` then sets up the list's spacing and dividers. Each `render` call rebuilds the
 * list's contents from the given state, and item clicks go back to the presenter by list position.
 */
package com.talronor.clm.mobile.telmedex.location.presentation.list_screen

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract.TelmedexLocationListView
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract.TelmedexLocationViewState
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract.LocationScreenType
import com.talronor.clm.mobile.telmedex.util.LocationUtils
import com.talronor.clm.mobile.telmedex.util.SpacingItemDecoration
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.CLMListView
import com.talronor.clm.mobileapp.core.presentation.image.ImageRenderer
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

@SuppressLint("ViewConstructor")
class TelmedexLocationListScreen @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
): ConstraintLayout(context, attrs, defStyleAttr), TelmedexLocationListView {

    /**
     * Lateinit, so any use before `inject` (as in `bindView`) throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var  imageRenderer: ImageRenderer

    override lateinit var presenter: TelmedexLocationContract.TelmedexLocationListPresenter
    override var locationType: LocationScreenType = LocationScreenType.LOCATION_TYPE

    override fun inject(fragment: BaseFragment) {
        // The presenter binding is resolved with the (view, fragment) pair, so that binding
        // receives this view instance.
        presenter = context.injector().with<Pair<TelmedexLocationListView, Fragment>>(this to fragment).instance()
        imageRenderer = context.injector().with<Fragment>(fragment).instance()
        // The default `LOCATION_TYPE` applies only until injection reads the fragment's argument.
        locationType = retrieveState(fragment)
    }

    override fun init() {
        super<TelmedexLocationListView>.init()
        initList()
    }

    private fun initList() {
        val screenLocationListListView = findViewById<CLMListView>(R.id.screenLocationListListView)
        screenLocationListListView.setLayout(R.layout.item_location_search)
        // The spacing is given in pixels: 16 times the display density turns 16dp into pixels, for
        // example 32px at density 2.0.
        screenLocationListListView.addItemDecorator(SpacingItemDecoration(SpacingItemDecoration.SpacingType.VERTICAL, 16 * screenLocationListListView.resources.displayMetrics.density))
        DividerItemDecoration(screenLocationListListView.context, DividerItemDecoration.VERTICAL).apply {
            // If the divider drawable cannot be loaded, the decoration keeps its default divider.
            ContextCompat.getDrawable(screenLocationListListView.context, R.drawable.divider_horizontal)?.let {
                setDrawable(it)
            }
            screenLocationListListView.addItemDecoration(this)
        }
    }

    // Maps the fragment's adapter argument to a screen type, falling back to LOCATION_TYPE.
    private fun retrieveState(fragment: Fragment): LocationScreenType {
        // An absent argument or a non-Int value both become null through `as?`, and null falls
        // back to `LOCATION_TYPE`.
        val state = (fragment.arguments?.get(BaseFragment.ARG_ADAPTER) as? Int)
        return when(state){
            null -> LocationScreenType.LOCATION_TYPE
            // Matching is by the enum's `value`, so any other integer also ends up as
            // `LOCATION_TYPE`.
            LocationScreenType.PARTER_LOCATION_TYPE.value -> LocationScreenType.PARTER_LOCATION_TYPE
            LocationScreenType.SEARCH_LOCATION_TYPE.value -> LocationScreenType.SEARCH_LOCATION_TYPE
            else -> LocationScreenType.LOCATION_TYPE
        }
    }

    override fun render(state: TelmedexLocationViewState) {
        // The anonymous renderable captures this list. Later binds and clicks use this snapshot
        // until the next `render` call.
        val locations = state.locationsToList
        findViewById<CLMListView>(R.id.screenLocationListListView).render(object : Architecture.CLMListView.Renderable {

            override val size: Int = locations.size

            override fun bindView(view: View, position: Int) {
                val location = locations[position].location
                val distance = locations[position].distanceMeters
                // The logo comes from the first partner whose code equals the location's partner
                // code. If nothing matches or the logo id is null, the renderer receives null.
                imageRenderer.render(view.findViewById<CLMTintableImageView>(R.id.item_location_search_partner_image), state.partners.firstOrNull { it.code == location?.partnerCode }?.logoSflId?.toString())
                view.findViewById<CLMLabel>(R.id.item_location_search_name).text = location?.name
                view.findViewById<CLMLabel>(R.id.item_location_search_description).text = location?.description
                // Every address part may be null. A null result from `prepareAddressLabel` shows
                // as an empty label.
                view.findViewById<CLMLabel>(R.id.item_location_search_address).text = LocationUtils.prepareAddressLabel(location?.addressStreet, location?.addressHouse , location?.addressApartmentNumber, location?.addressPostalCode, location?.addressCity, location?.addressCountryName) ?: ""
                // A distance of 0 hides the label as INVISIBLE, which keeps its space in the row
                // layout. Both branches set visibility, so the result never depends on the row's
                // earlier state.
                if (distance != 0) {
                    view.findViewById<CLMLabel>(R.id.item_location_search_distance).text = LocationUtils.prepareDistance(distance)
                    view.findViewById<CLMLabel>(R.id.item_location_search_distance).visibility = View.VISIBLE
                } else {
                    view.findViewById<CLMLabel>(R.id.item_location_search_distance).visibility = View.INVISIBLE
                }
            }

            override fun onItemClick(item: View, position: Int) {
                // The position indexes the same captured snapshot used for binding, so a tap
                // matches the entry that was shown.
                presenter.showLocationDetails(locations[position].location?.id)
            }
        })

    }
}
