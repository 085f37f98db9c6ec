/*
 * Shows the filter screen for followed brands as a custom ConstraintLayout. It has a toolbar with
 * a reset button, a two-section list of sort options and categories, and an accept button whose
 * label can show a brand count. The presenter resolved in inject pushes a
 * TelmedexFollowedBrandsFilterViewState into render, which redraws the progress bar, both sections
 * and the button text from that one state. Taps on options go back to the presenter as positions,
 * and accept clicks are exposed as an Observable. inject must run before any toolbar or option
 * tap, because those handlers read the lateinit presenter.
 */
package com.talronor.clm.mobile.telmedex.partner.presentation.filter.followed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract.TelmedexFollowedBrandsFilterPresenter
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract.TelmedexFollowedBrandsFilterView
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract.TelmedexFollowedBrandsFilterViewState
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract.TelmedexFollowedBrandsFilterView.Companion.VIEW_TYPE_FOLLOWED_BRANDS_FILTER_CATEGORY
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract.TelmedexFollowedBrandsFilterView.Companion.VIEW_TYPE_FOLLOWED_BRANDS_FILTER_SORT_BY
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
import kotlinx.android.synthetic.main.screen_followed_brands_filter_telmedex.view.*

class TelmedexFollowedBrandsFilterScreen @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), TelmedexFollowedBrandsFilterView {

    companion object {
        /**
         * Navigation target that ties this screen to its layout resource.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_followed_brands_filter_telmedex)
    }

    // Assigned only in inject; reading it earlier throws UninitializedPropertyAccessException.
    override lateinit var presenter: TelmedexFollowedBrandsFilterPresenter

    override fun inject(fragment: BaseFragment) {
        // Passes this view together with the hosting fragment as the injection argument, so the
        // resolved presenter is bound to this screen instance; it then hides the shared menu view
        // while the filter is shown.
        presenter = context.injector()
            .with(Pair<TelmedexFollowedBrandsFilterView, Fragment>(this, fragment))
            .instance()
        context.injector().instance<MenuContract.View>().hide()
    }

    override fun init() {
        // Runs the view contract's own init first, then sets up the toolbar and the list section
        // types.
        super<TelmedexFollowedBrandsFilterView>.init()
        initToolbar()
        initList()
    }

    private fun initToolbar() {
        brandsFilterToolbar.apply {
            setState(ToolbarContract.State.BACK)
            setTitle(context.getString(R.string.labels_brands_filter_label_title))
            // The presenter is read only when the button is clicked, so this lambda is safe to set
            // before inject as long as no click comes first.
            onRightCustomButtonClick = {
                presenter.onResetFiltersPressed()
            }
            // Styles the toolbar's inner right button by looking it up by id, since the toolbar
            // only exposes a text setter for it.
            findViewById<CLMButton>(R.id.custom_btn_right).setStyle(TelmedexButtonStyles.BUTTON_OUTLINED_ON_SURFACE_PRIMARY_SMALL)
            setCustomButton(context.getString(R.string.labels_brands_filter_button_reset))
            hideBackgroundImage()
        }
    }

    private fun initList() {
        // Both section types share the item_filter_list layout; they differ only in the title and
        // setup applied in onCreateView.
        brandsFilterList.setViewTypes(
            listOf(
                Architecture.CLMListView.ViewType(VIEW_TYPE_FOLLOWED_BRANDS_FILTER_SORT_BY, R.layout.item_filter_list),
                Architecture.CLMListView.ViewType(VIEW_TYPE_FOLLOWED_BRANDS_FILTER_CATEGORY, R.layout.item_filter_list)
            )
        )
    }

    // Accept-button clicks pass through the project's throttle extension before reaching
    // subscribers.
    override fun onShowClick(): Observable<Any> = RxView.clicks(brandsFilterAcceptButton).throttle()

    override fun render(state: TelmedexFollowedBrandsFilterViewState) {
        renderProgress(state.showProgress)
        renderList(state)
        renderButtonAmount(state.followedBrandsAmount)
    }

    private fun renderProgress(showProgress: Boolean) {
        brandsFilterProgressBar.renderProgress(showProgress)
    }

    // Two sections: sorting options (view type 0) and categories (view type 1)
    private fun renderList(state: TelmedexFollowedBrandsFilterViewState) {
        brandsFilterList.render(object : Architecture.CLMListView.Renderable {
            // The outer list always has exactly two rows: position 0 is sorting and position 1 is
            // categories; any other position throws.
            override val size = 2

            override fun getViewTypeForPos(position: Int) = when (position) {
                0 -> VIEW_TYPE_FOLLOWED_BRANDS_FILTER_SORT_BY
                1 -> VIEW_TYPE_FOLLOWED_BRANDS_FILTER_CATEGORY
                else -> throw IllegalArgumentException("Position: $position, size: $size, in getViewTypeForPos")
            }

            // Runs when a section view is created rather than on every bind, so the title, inner
            // layout, orientation toggle and spacing decorator are applied once per created view.
            // The spacing is 16dp converted to pixels, e.g. 32px at density 2.0.
            override fun onCreateView(view: View, viewType: Int) {
                when (viewType) {
                    VIEW_TYPE_FOLLOWED_BRANDS_FILTER_SORT_BY -> {
                        view.itemFilterTitle.setText(view.context.getString(R.string.labels_brands_filter_label_sortBy))
                        view.itemFilterList.apply {
                            setLayout(R.layout.item_filter_list_item)
                            toggleOrientantionMode()
                            addItemDecorator(
                                SpacingItemDecoration(
                                    SpacingItemDecoration.SpacingType.HORIZONTAL, 16 * resources.displayMetrics.density
                                )
                            )
                        }
                    }
                    VIEW_TYPE_FOLLOWED_BRANDS_FILTER_CATEGORY -> {
                        view.itemFilterTitle.setText(view.context.getString(R.string.labels_brands_filter_label_category))
                        view.itemFilterList.apply {
                            setLayout(R.layout.item_filter_list_item)
                            toggleOrientantionMode()
                            addItemDecorator(
                                SpacingItemDecoration(
                                    SpacingItemDecoration.SpacingType.HORIZONTAL, 16 * resources.displayMetrics.density
                                )
                            )
                        }
                    }
                    else -> super.onCreateView(view, viewType)
                }
            }

            override fun bindView(view: View, position: Int) {
                // Each bind renders the inner list from the state captured by this render call, so
                // a new state takes effect only through a new render.
                when(getViewTypeForPos(position)) {
                    VIEW_TYPE_FOLLOWED_BRANDS_FILTER_SORT_BY -> renderSortByItem(view, state)
                    VIEW_TYPE_FOLLOWED_BRANDS_FILTER_CATEGORY -> renderCategoryItem(view, state)
                    else -> throw IllegalArgumentException("Position: $position, size: $size, in bindView")
                }
            }
        })
    }

    private fun renderSortByItem(
        view: View,
        state: TelmedexFollowedBrandsFilterViewState
    ) {
        val sortingList = state.sortingList
        view.itemFilterList.render(object : Architecture.CLMListView.Renderable {
            override val size = sortingList.size

            override fun bindView(view: View, position: Int) {
                // Uses the first filter entry whose field is "name". Position 0 is highlighted
                // when its value is ascending, and every other position when it is descending.
                // With no such entry, both comparisons are against null and nothing is
                // highlighted.
                val isSelected = state.followedBrandsFilterList.firstOrNull { filterItem ->
                    filterItem.field == "name"
                }.let {
                    if (position == 0) {
                        it?.value == Order.ASCENDING
                    } else {
                        it?.value == Order.DESCENDING
                    }
                }
                renderItem(view, sortingList[position], isSelected)
            }

            // The id comes from the label's hash, so two equal labels would share an id.
            override fun getItemId(position: Int) = sortingList[position].hashCode().toLong()

            override fun onItemClick(item: View, position: Int) {
                // Only the position is reported; the presenter has to map it back to a sort
                // option.
                presenter.onSortSelected(position)
            }
        })
    }

    // Switches text style and background tint between the primary colour for the selected chip and
    // the light on-surface colour otherwise; it is used by both sections.
    fun renderItem(view: View, label: String, isSelected: Boolean) {
        view.itemFilterListItem.apply {
            text = label
            if (isSelected) {
                setStyle(R.string.styles_label_body1_onSurface_primary)
                backgroundTintList =
                    ContextCompat.getColorStateList(
                        context,
                        R.color.primary_color
                    )
            } else {
                setStyle(R.string.styles_label_body1_medium_onSurface_light)
                backgroundTintList =
                    ContextCompat.getColorStateList(
                        context,
                        R.color.on_surface_light_color
                    )
            }
        }
    }

    private fun renderCategoryItem(
        view: View,
        state: TelmedexFollowedBrandsFilterViewState,
    ) {
        val categoriesList = state.categoriesList
        view.itemFilterList.render(object : Architecture.CLMListView.Renderable {
            override val size = categoriesList.size

            override fun bindView(view: View, position: Int) {
                // The selected category is the value of the first entry whose field is
                // "categories".
                val field = state.followedBrandsFilterList.firstOrNull {
                    it.field == "categories"
                }
                val selectedCategory = if (field != null) {
                    // A value that is not a String becomes null, so no category is highlighted.
                    field.value as? String
                } else {
                    null
                }
                // Selection is by label equality, so duplicate labels would both appear selected.
                val isSelected = categoriesList[position] == selectedCategory
                renderItem(view, categoriesList[position], isSelected)
            }

            override fun getItemId(position: Int) = categoriesList[position].hashCode().toLong()

            override fun onItemClick(item: View, position: Int) {
                // As with sorting, only the position is passed back to the presenter.
                presenter.onCategorySelected(position)
            }
        })
    }

    private fun renderButtonAmount(followedBrandsAmount: Int) {
        // A negative amount shows the plain "show" label, while zero or more shows the formatted
        // count. For example, 0 yields the show-amount text with a formatted 0, and -1 yields the
        // plain label.
        brandsFilterAcceptButton.text = when (followedBrandsAmount < 0) {
            true -> context.getString(R.string.labels_brands_filter_button_show)
            false -> context.getString(
                R.string.labels_brands_filter_button_showAmount,
                ClmTextUtils.getNumberFormattedString(followedBrandsAmount)
            )
        }
    }
}
