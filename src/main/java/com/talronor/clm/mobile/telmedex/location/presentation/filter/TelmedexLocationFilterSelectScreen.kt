/*
 * A custom layout view where the user picks one brand to filter locations by, or all brands.
 * inject gets the presenter from Kodein, bound to this view and its fragment, and init then sets
 * up the toolbar, the search field and the list. Search text and row clicks go to the presenter,
 * and each state the presenter renders rebuilds the list from the brands that match the search.
 * The toolbar back icon and the hardware back key both cancel the choice and go back.
 */
package com.talronor.clm.mobile.telmedex.location.presentation.filter

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.widget.RadioButton

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract.TelmedexLocationFilterSelectView
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract.TelmedexLocationFilterViewState
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract.Companion.VIEW_TYPE_FILTER_BRANDS_SELECT
import com.talronor.clm.mobile.telmedex.partner.data.model.TelmedexPartnerDataContract.TelmedexPartner
import com.talronor.clm.mobile.telmedex.util.throttle
import com.talronor.clm.mobile.telmedex.util.extension.renderProgress
import com.talronor.clm.mobileapp.core.Architecture.CLMListView.Renderable
import com.talronor.clm.mobileapp.core.Architecture.CLMListView.ViewType
import com.talronor.clm.mobileapp.core.Architecture.Navigator.NavigationPoint
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.Observable
import kotlinx.android.synthetic.main.screen_location_filters_select.view.*

class TelmedexLocationFilterSelectScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr), TelmedexLocationFilterSelectView {

    // Set only in inject. The text watcher and the click handlers use it, so inject has to run
    // before any typing or click.
    override lateinit var presenter: TelmedexLocationContract.TelmedexLocationFilterSelectPresenter

    companion object {
        val ENTRY: NavigationPoint = NavigationPoint(R.layout.screen_location_filters_select)
    }

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        // The Kodein lookup takes the pair of this view and the fragment as its argument, so the
        // presenter is built for this screen instance.
        presenter = (context.injector() as KodeinAwareBase)
                .with(Pair<TelmedexLocationFilterSelectView, Fragment>(this, fragment))
                .instance()
    }

    override fun init() {
        super<TelmedexLocationFilterSelectView>.init()
        initToolbar()
        initSearch()
        initList()
    }

    private fun initToolbar() {
        filters_select_toolbar.apply {
            setState(ToolbarContract.State.DEFAULT)
            onLeftIconClick = { cancelBrandSelection() }
            setLeftCustomIcon(ContextCompat.getDrawable(context, R.drawable.ic_back))
            setTitle(R.string.labels_locations_filter_toolbar_select)
        }
    }

    private fun initSearch() {
        // Only afterTextChanged reports the text. A null Editable is sent as an empty string,
        // which matches every brand.
        filters_select_edit_text.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(p0: CharSequence?, start: Int, before: Int, count: Int) {
                // NOTHING
            }

            override fun beforeTextChanged(p0: CharSequence?, start: Int, count: Int, after: Int) {
                // NOTHING
            }

            override fun afterTextChanged(p0: Editable?) {
                presenter.onSearchChange(p0?.toString() ?: "")
            }
        })
    }

    private fun initList() {
        filters_select_list_view.apply {
            // Every row, including the "all" row, uses this one view type and layout.
            setViewTypes(listOf(ViewType(VIEW_TYPE_FILTER_BRANDS_SELECT, R.layout.item_filter_brand_select)))
            val divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            // If the drawable cannot be loaded, the decoration keeps its default divider.
            ContextCompat.getDrawable(context, R.drawable.divider_horizontal)?.let {
                divider.setDrawable(it)
            }
            addItemDecoration(divider)
        }
    }

    override fun onSelectClick(): Observable<Any> {
        // Clicks go through the throttle extension before the presenter subscribes to them.
        return RxView.clicks(filter_select_button).throttle()
    }

    override fun render(state: TelmedexLocationFilterViewState) {
        filters_select_list_view.render(object : Renderable {
            // A case-insensitive substring match, worked out once per render. For example, the
            // search "care" keeps "Alpha Care" and drops "Beta Clinic", and an empty search keeps
            // every brand.
            private val brands = state.brands.filter {
                it.name.toLowerCase().contains(state.searchText.toLowerCase())
            }

            override fun getViewTypeForPos(position: Int): Int {
                return VIEW_TYPE_FILTER_BRANDS_SELECT
            }

            // One extra row for "all brands" at position 0. For example, 3 matching brands give 4
            // rows.
            override val size: Int get() {
                return brands.size + 1
            }

            // Row 0 is checked when no temporary brand is set. Row n shows filtered brand n-1 and
            // is checked when its code equals the temporary brand's code.
            override fun bindView(view: View, position: Int) {
                // The first item selects all brands
                if (position == 0) {
                    view.findViewById<CLMLabel>(R.id.itemFilterBrandLabel).text = context.getString(R.string.labels_locations_filter_label_brand_select_all)
                    view.findViewById<RadioButton>(R.id.itemFilterBrandRadioButton).isChecked = state.temporaryBrand == null
                } else {
                    view.findViewById<CLMLabel>(R.id.itemFilterBrandLabel).text = brands[position - 1].name
                    view.findViewById<RadioButton>(R.id.itemFilterBrandRadioButton).isChecked = state.temporaryBrand?.code == brands[position - 1].code
                }

                // The listener is set again on every bind, so a reused row view reports its
                // current position and the current filtered list.
                view.findViewById<RadioButton>(R.id.itemFilterBrandRadioButton).setOnClickListener {
                    onItemClick(position, brands)

                }
            }

            // A tap anywhere on the row takes the same path as a tap on its radio button.
            override fun onItemClick(item: View, position: Int) {
                onItemClick(position, brands)
            }
        })
    }

    override fun showProgress(showProgress: Boolean) {
        // renderProgress is called only when the visibility has to change. Asking again for the
        // state already shown does nothing.
        when {
            showProgress && filters_select_progress_bar.visibility != View.VISIBLE -> {
                filters_select_progress_bar.renderProgress(showProgress)
            }
            !showProgress && filters_select_progress_bar.visibility == View.VISIBLE -> {
                filters_select_progress_bar.renderProgress(showProgress)
            }
        }
    }

    private fun onItemClick(position: Int, brands: List<TelmedexPartner>) {
        // The position is checked against the filtered list the row was bound with, so it matches
        // what is on screen. For example, position 2 gives filtered brand 1.
        presenter.onItemClick(if (position == 0) null else brands[position - 1])
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Only the ACTION_DOWN of the back key is used here, to cancel and go back. Its ACTION_UP,
        // and all other keys, go to the default handling.
        if (event != null && event.keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_DOWN) {
                cancelBrandSelection()
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }

    // The temporary choice is dropped before navigating, so the view model does not keep the
    // unconfirmed brand.
    private fun cancelBrandSelection() {
        presenter.cancelBrandSelected()
        presenter.goToPreviousScreen()
    }

}
