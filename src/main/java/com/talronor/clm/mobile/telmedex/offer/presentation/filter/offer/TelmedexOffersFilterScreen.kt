/*
 * Implements the offers filter screen as a custom layout that serves as the view half of a
 * presenter contract. inject() must run before init() or render(), because the presenter is
 * resolved there and read by the toolbar, the list clicks and the row rebinds. Each render call
 * applies one view state to the progress bar, a fixed four-row outer list and the accept button
 * label. Each outer row holds an inner horizontal list whose labels come from the state and whose
 * highlighted entry is worked out from the active filter entries in offersFilterList, falling back
 * to couponsFilterList. Taps on inner items reach the presenter only as positions, and the accept
 * button's clicks are exposed as a throttled Observable.
 */
package com.talronor.clm.mobile.telmedex.offer.presentation.filter.offer

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.TelmedexOffersFilterView.Companion.VIEW_TYPE_OFFERS_FILTER_CATEGORY
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.TelmedexOffersFilterView.Companion.VIEW_TYPE_OFFERS_FILTER_PREFERENCE
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.TelmedexOffersFilterView.Companion.VIEW_TYPE_OFFERS_FILTER_SORT_BY
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.TelmedexOffersFilterView.Companion.VIEW_TYPE_OFFERS_FILTER_TRENDING
import com.talronor.clm.mobile.telmedex.util.SpacingItemDecoration
import com.talronor.clm.mobile.telmedex.util.extension.renderProgress
import com.talronor.clm.mobile.telmedex.util.style.TelmedexButtonStyles
import com.talronor.clm.mobile.telmedex.util.throttle
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.MenuContract
import com.talronor.clm.mobileapp.core.data.repository.filter.Order
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.ClmTextUtils
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.Observable
import kotlinx.android.synthetic.main.item_filter_list.view.*
import kotlinx.android.synthetic.main.item_filter_list_item.view.*
import kotlinx.android.synthetic.main.screen_offers_filter_telmedex.view.*

class TelmedexOffersFilterScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        ConstraintLayout(context, attrs, defStyleAttr), TelmedexOffersContract.TelmedexOffersFilterView {

    companion object {
        /**
         * Navigation point that ties this screen to its layout resource.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_offers_filter_telmedex)
    }

    // Set only by inject(); reading it earlier throws UninitializedPropertyAccessException.
    override lateinit var presenter: TelmedexOffersContract.TelmedexOffersFilterPresenter

    override fun inject(fragment: BaseFragment) {
        // The view and hosting fragment are passed as a Pair, so the resolved presenter is built
        // for this screen and fragment.
        presenter = context.injector
                .with<Pair<TelmedexOffersContract.TelmedexOffersFilterView, Fragment>>(Pair(this, fragment))
                .instance()
        // Hides the menu view each time this screen is injected.
        context.injector.instance<MenuContract.View>().hide()
    }

    override fun init() {
        // Runs the contract's own init before the toolbar and list are set up.
        super<TelmedexOffersContract.TelmedexOffersFilterView>.init()
        initToolbar()
        initList()
    }

    // Configures the toolbar for back navigation, sets the title and adds a reset button that
    // clears the filters.
    private fun initToolbar() {
        offersFilterToolbar
                .apply {
                    setState(ToolbarContract.State.BACK)
                    setTitle(context.getString(R.string.labels_offersNews_filter_label_title))
                    // Inside apply, unqualified names resolve on the toolbar first, so the
                    // screen's presenter is named through this@TelmedexOffersFilterScreen.
                    onRightCustomButtonClick = {
                        this@TelmedexOffersFilterScreen.presenter.onResetFiltersPressed()
                    }
                    // The right custom button is looked up by id inside the toolbar so it can be
                    // styled before its label is set.
                    findViewById<CLMButton>(R.id.custom_btn_right).setStyle(TelmedexButtonStyles.BUTTON_OUTLINED_ON_SURFACE_PRIMARY_SMALL)
                    setCustomButton(context.getString(R.string.labels_offersNews_filter_button_reset))
                    hideBackgroundImage()
                }
    }

    private fun initList() {
        // All four view types use the same item_filter_list layout. They are kept separate so
        // onCreateView can give each row its own title.
        offersFilterList.setViewTypes(listOf(Architecture.CLMListView.ViewType(VIEW_TYPE_OFFERS_FILTER_SORT_BY, R.layout.item_filter_list), Architecture.CLMListView.ViewType(VIEW_TYPE_OFFERS_FILTER_TRENDING, R.layout.item_filter_list), Architecture.CLMListView.ViewType(VIEW_TYPE_OFFERS_FILTER_CATEGORY, R.layout.item_filter_list), Architecture.CLMListView.ViewType(VIEW_TYPE_OFFERS_FILTER_PREFERENCE, R.layout.item_filter_list)))
    }

    override fun onShowClick(): Observable<Any> {
        // Emits one item per accepted click on the show button; the presenter subscribes to this
        // stream.
        return RxView.clicks(offersFilterAcceptButton).throttle()
    }

    // The whole screen is redrawn from one state object, with progress, then rows, then the button
    // label.
    override fun render(state: TelmedexOffersContract.TelmedexOffersFilterViewState) {
        renderProgress(state.showProgress)
        renderList(state)
        renderButtonAmount(state.offersAndCouponsAmount)
    }

    private fun renderProgress(showProgress: Boolean) {
        offersFilterProgressBar.renderProgress(showProgress)
    }

    private fun renderList(state: TelmedexOffersContract.TelmedexOffersFilterViewState) {
        // A new Renderable is built on every render call and captures this state, so rebinding
        // always reads the latest state.
        offersFilterList.render(object : Architecture.CLMListView.Renderable {
            // The outer list always has exactly four rows, at positions 0 to 3.
            override val size: Int = 4

            // Maps a position to its fixed row type; any position outside 0..3 throws.
            override fun getViewTypeForPos(position: Int): Int {
                return when (position) {
                    0 -> VIEW_TYPE_OFFERS_FILTER_SORT_BY
                    1 -> VIEW_TYPE_OFFERS_FILTER_TRENDING
                    2 -> VIEW_TYPE_OFFERS_FILTER_CATEGORY
                    3 -> VIEW_TYPE_OFFERS_FILTER_PREFERENCE
                    else -> throw IllegalArgumentException("Position: $position, size: $size, in getViewTypeForPos")
                }
            }

            // Runs once for each created row. It sets the row title and prepares the inner list
            // with the item layout, the toggleOrientantionMode call and horizontal spacing of 16dp
            // in pixels. For example, a density of 2.0 gives 32 pixels.
            override fun onCreateView(view: View, viewType: Int) {
                when (viewType) {
                    VIEW_TYPE_OFFERS_FILTER_SORT_BY -> {
                        view.itemFilterTitle.text = view.context.getString(R.string.labels_offersNews_filter_label_sortBy)
                        view.itemFilterList.apply {
                            setLayout(R.layout.item_filter_list_item)
                            toggleOrientantionMode()
                            addItemDecorator(SpacingItemDecoration(SpacingItemDecoration.SpacingType.HORIZONTAL, 16 * resources.displayMetrics.density))
                        }
                    }
                    VIEW_TYPE_OFFERS_FILTER_TRENDING -> {
                        view.itemFilterTitle.text = view.context.getString(R.string.labels_offersNews_filter_label_trending)
                        view.itemFilterList.apply {
                            setLayout(R.layout.item_filter_list_item)
                            toggleOrientantionMode()
                            addItemDecorator(SpacingItemDecoration(SpacingItemDecoration.SpacingType.HORIZONTAL, 16 * resources.displayMetrics.density))
                        }
                    }
                    VIEW_TYPE_OFFERS_FILTER_CATEGORY -> {
                        view.itemFilterTitle.text = view.context.getString(R.string.labels_offersNews_filter_label_category)
                        view.itemFilterList.apply {
                            setLayout(R.layout.item_filter_list_item)
                            toggleOrientantionMode()
                            addItemDecorator(SpacingItemDecoration(SpacingItemDecoration.SpacingType.HORIZONTAL, 16 * resources.displayMetrics.density))
                        }
                    }
                    VIEW_TYPE_OFFERS_FILTER_PREFERENCE -> {
                        view.itemFilterTitle.text = view.context.getString(R.string.labels_offersNews_filter_label_preference)
                        view.itemFilterList.apply {
                            setLayout(R.layout.item_filter_list_item)
                            toggleOrientantionMode()
                            addItemDecorator(SpacingItemDecoration(SpacingItemDecoration.SpacingType.HORIZONTAL, 16 * resources.displayMetrics.density))
                        }
                    }
                    else -> super.onCreateView(view, viewType)
                }
            }

            override fun bindView(view: View, position: Int) {
                // The type is derived again from the position, so each row re-renders its inner
                // list with the captured state every time it binds.
                when (getViewTypeForPos(position)) {
                    VIEW_TYPE_OFFERS_FILTER_SORT_BY -> renderSortByItem(view, state)
                    VIEW_TYPE_OFFERS_FILTER_TRENDING -> renderTrendingItem(view, state)
                    VIEW_TYPE_OFFERS_FILTER_CATEGORY -> renderCategoryItem(view, state)
                    VIEW_TYPE_OFFERS_FILTER_PREFERENCE -> renderPreferenceItem(view, state)
                    else -> throw IllegalArgumentException("Position: $position, size: $size, in bindView")
                }
            }

        })
    }

    // Fills the sort row from sortingList. Selection comes from the filter entry whose field is
    // "partnerName".
    private fun renderSortByItem(view: View, state: TelmedexOffersContract.TelmedexOffersFilterViewState) {
        val sortingList = state.sortingList

        view.itemFilterList.render(object : Architecture.CLMListView.Renderable {
            override val size = sortingList.size

            override fun bindView(view: View, position: Int) {
                // The offers entry is preferred; the coupons entry is used only when no offers
                // entry has that field.
                val item = state.offersFilterList.find { it.field == "partnerName" } ?: state.couponsFilterList.find { it.field == "partnerName" }
                // Elvis binds tighter than &&, so this reads (isActive ?: false) && order check.
                // Position 0 is lit for an active ASCENDING entry, and every other position for an
                // active DESCENDING one. For example, active DESCENDING lights position 1 and not
                // position 0.
                renderItem(
                        view = view,
                        label = sortingList[position],
                        isSelected = item?.isActive
                                ?: false && if (position == 0) item?.value == Order.ASCENDING else item?.value == Order.DESCENDING
                )
            }

            override fun getItemId(position: Int): Long {
                // Ids come from label hash codes, so two equal labels share an id.
                return sortingList[position].hashCode().toLong()
            }

            override fun onItemClick(item: View, position: Int) {
                // Only the index is sent; the presenter maps it to an order.
                presenter.onSortSelected(position)
            }
        })
    }

    // Sets the label and switches both the text style and the background tint between the selected
    // and unselected look.
    private fun renderItem(view: View, label: String, isSelected: Boolean) {
        view.itemFilterListItem.apply {
            text = label
            val color: ColorStateList?
            if (isSelected) {
                setStyle(R.string.styles_label_body1_onSurface_primary)
                color = ContextCompat.getColorStateList(context, R.color.primary_color)
            } else {
                setStyle(R.string.styles_label_body1_medium_onSurface_light)
                color = ContextCompat.getColorStateList(context, R.color.on_surface_light_color)
            }
            // The tint is applied on both branches, so a rebound view never keeps the tint from
            // its earlier selection.
            backgroundTintList = color
        }
    }

    // Fills the trending row; an item is lit when its label equals the active "trending" value.
    private fun renderTrendingItem(view: View, state: TelmedexOffersContract.TelmedexOffersFilterViewState) {
        val trendingList = state.trendingList

        view.itemFilterList.render(object : Architecture.CLMListView.Renderable {
            override val size = trendingList.size

            override fun bindView(view: View, position: Int) {
                val item = state.offersFilterList.find { it.field == "trending" }
                // A value that is missing or is not a String falls through to the coupons entry,
                // and then to an empty string.
                var selectedValue = item?.value as? String
                if (selectedValue == null) {
                    selectedValue = (state.couponsFilterList.find { it.field == "trending" }?.value as? String)?: ""
                }
                renderItem(
                        view = view,
                        label = trendingList[position],
                        isSelected = trendingList[position] == selectedValue
                )
            }

            override fun getItemId(position: Int): Long {
                // Ids come from label hash codes, as in the sort row.
                return trendingList[position].hashCode().toLong()
            }

            override fun onItemClick(item: View, position: Int) {
                // Reports the tapped trending index to the presenter.
                presenter.onTrendingSelected(position)
            }
        })
    }

    // Fills the category row; an item is lit when its label equals the active "categories" value,
    // found in the same order as for trending.
    private fun renderCategoryItem(view: View, state: TelmedexOffersContract.TelmedexOffersFilterViewState) {
        val categoriesList = state.categoriesList

        view.itemFilterList.render(object : Architecture.CLMListView.Renderable {
            override val size = categoriesList.size

            override fun bindView(view: View, position: Int) {
                val item = state.offersFilterList.find { it.field == "categories" }
                var selectedValue = item?.value as? String
                if (selectedValue == null) {
                    // Used only when the offers list has no String value for "categories".
                    selectedValue = (state.couponsFilterList.find { it.field == "categories" }?.value as? String)?: ""
                }
                renderItem(
                        view = view,
                        label = categoriesList[position],
                        isSelected = categoriesList[position] == selectedValue
                )
            }

            override fun getItemId(position: Int): Long {
                return categoriesList[position].hashCode().toLong()
            }

            override fun onItemClick(item: View, position: Int) {
                // Reports the tapped category index to the presenter.
                presenter.onCategorySelected(position)
            }
        })
    }


    // Fills the preference row. Unlike the other rows, the stored value is an Int index compared
    // with the position.
    private fun renderPreferenceItem(view: View, state: TelmedexOffersContract.TelmedexOffersFilterViewState) {
        val preferencesList = state.preferencesList

        view.itemFilterList.render(object : Architecture.CLMListView.Renderable {
            override val size = preferencesList.size

            override fun bindView(view: View, position: Int) {
                val item = state.offersFilterList.find { it.field == "preferences" }
                // The offers value wins, then the coupons value, then 0. So the first preference
                // is lit when neither list holds an Int, and a stored 2 lights the third label.
                val selectedPreference = (item?.value as? Int) ?: (state.couponsFilterList.find { it.field == "preferences" }?.value as? Int) ?: 0
                renderItem(
                        view = view,
                        label = preferencesList[position],
                        isSelected = position == selectedPreference
                )
            }

            override fun getItemId(position: Int): Long {
                return preferencesList[position].hashCode().toLong()
            }

            override fun onItemClick(item: View, position: Int) {
                // Reports the tapped preference index to the presenter.
                presenter.onPreferenceSelected(position)
            }
        })
    }

    // A negative amount shows the plain label. Zero or more shows the amount-formatted label, with
    // the number formatted using the pattern "###,###".
    private fun renderButtonAmount(offersAndCouponsAmount: Int) {
        offersFilterAcceptButton.text = if (offersAndCouponsAmount < 0) {
            context.getString(R.string.labels_offersNews_filter_button_show)
        } else {
            context.getString(R.string.labels_offersNews_filter_button_showAmount, ClmTextUtils.getNumberFormattedString(offersAndCouponsAmount, pattern = "###,###"))
        }
    }
}
