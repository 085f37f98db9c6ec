/*
 * Shows a brand filter screen, with sort-by and category choices and an accept button. Call inject
 * first, because it sets the lateinit presenter that the click handlers use; init then builds the
 * toolbar and the outer list. Each render call redraws the progress bar, the two filter rows and
 * the button label from one view state. Rows show selection by looking in allBrandsFilterList for
 * the entry whose field is "name" or "categories". Taps go to the presenter by index or as reset,
 * and accept taps are exposed as an observable.
 */
package com.talronor.clm.mobile.telmedex.partner.presentation.filter.all

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract.TelmedexAllBrandsFilterPresenter
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract.TelmedexAllBrandsFilterView
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract.TelmedexAllBrandsFilterViewState
import com.talronor.clm.mobile.telmedex.util.SpacingItemDecoration
import com.talronor.clm.mobile.telmedex.util.extension.renderProgress
import com.talronor.clm.mobile.telmedex.util.style.TelmedexButtonStyles
import com.talronor.clm.mobile.telmedex.util.throttle
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.MenuContract
import com.talronor.clm.mobileapp.core.data.repository.filter.Order
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.CLMListView
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbarBig
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.ClmTextUtils
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable

class TelmedexAllBrandsFilterScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ConstraintLayout(context, attrs, defStyle), TelmedexAllBrandsFilterView {

    /**
     * Reading this before inject has run throws UninitializedPropertyAccessException, so inject
     * must come before any click reaches the toolbar or the lists.
     */
    override lateinit var presenter: TelmedexAllBrandsFilterPresenter

    override fun inject(fragment: BaseFragment) {
        // The injector's factory gets a pair of this view and the hosting fragment, so the
        // presenter it returns is tied to this exact screen instance.
        presenter = (context.injector() as KodeinAwareBase).with(Pair<TelmedexAllBrandsFilterView, Fragment>(this, fragment)).instance()
        (context.injector() as KodeinAwareBase).kodein.instance<MenuContract.View>().hide()
    }

    override fun init() {
        // The contract's default init runs before the screen-specific toolbar and list setup.
        super<TelmedexAllBrandsFilterView>.init()
        initToolbar()
        initList()
    }

    private fun initToolbar() {
        findViewById<CLMToolbarBig>(R.id.brandsFilterToolbar)
            .apply {
                setState(ToolbarContract.State.BACK)
                setTitle(context.getString(R.string.labels_brands_filter_label_title))
                // The right toolbar button holds the reset label set below, and tapping it asks
                // the presenter to reset the filters.
                onRightCustomButtonClick = {
                    this@TelmedexAllBrandsFilterScreen.presenter.onResetFiltersPressed()
                }
                // Styles the toolbar's right button as a small outlined button before its label is
                // set.
                findViewById<CLMButton>(R.id.custom_btn_right).apply {
                    setStyle(TelmedexButtonStyles.BUTTON_OUTLINED_ON_SURFACE_PRIMARY_SMALL)
                }
                setCustomButton(context.getString(R.string.labels_brands_filter_button_reset))
                hideBackgroundImage()
            }
    }

    private fun initList() {
        // Both view types share the item_filter_list layout; they differ only in the title and
        // setup applied in onCreateView.
        findViewById<CLMListView>(R.id.brandsFilterList)
                .setViewTypes(listOf(
                        Architecture.CLMListView.ViewType(VIEW_TYPE_FILTER_SORT_BY, R.layout.item_filter_list),
                        Architecture.CLMListView.ViewType(VIEW_TYPE_FILTER_CATEGORY, R.layout.item_filter_list)))
    }

    /**
     * Accept-button clicks pass through the project's throttle extension before subscribers see
     * them.
     */
    override fun onShowClick(): Observable<Any> = RxView.clicks(findViewById<CLMButton>(R.id.brandsFilterAcceptButton)).throttle()

    override fun render(state: TelmedexAllBrandsFilterViewState) {
        // Every state change redraws all three parts, so the view keeps no state of its own
        // between renders apart from the presenter.
        renderProgress(state.showProgress)
        renderList(state)
        renderButtonAmount(state.allBrandsAmount)
    }

    private fun renderProgress(showProgress: Boolean) {
        findViewById<ProgressBar>(R.id.brandsFilterProgressBar).renderProgress(showProgress)
    }

    private fun renderList(state: TelmedexAllBrandsFilterViewState) {
        findViewById<CLMListView>(R.id.brandsFilterList)
            .render(object : Architecture.CLMListView.Renderable {
                // The outer list always has two rows: position 0 is sort-by and position 1 is
                // category. Any other position throws.
                override val size: Int = 2

                override fun getViewTypeForPos(position: Int) = when (position) {
                    0 -> VIEW_TYPE_FILTER_SORT_BY
                    1 -> VIEW_TYPE_FILTER_CATEGORY
                    else -> throw IllegalArgumentException("Position: $position, size: $size, in getViewTypeForPos")
                }

                override fun onCreateView(view: View, viewType: Int) {
                    when (viewType) {
                        VIEW_TYPE_FILTER_SORT_BY -> view.findViewById<CLMLabel>(R.id.itemFilterTitle).apply {
                            text = context.getString(R.string.labels_brands_filter_label_sortBy)
                            view.findViewById<CLMListView>(R.id.itemFilterList).apply {
                                setLayout(R.layout.item_filter_list_item)
                                toggleOrientantionMode()
                                // 16 times the display density turns 16 dp into pixels for the gap
                                // between chips, for example 48 px at density 3.0.
                                addItemDecorator(SpacingItemDecoration(SpacingItemDecoration.SpacingType.HORIZONTAL, 16 * resources.displayMetrics.density))
                            }
                        }
                        VIEW_TYPE_FILTER_CATEGORY -> view.findViewById<CLMLabel>(R.id.itemFilterTitle).apply {
                            text = context.getString(R.string.labels_brands_filter_label_category)
                            view.findViewById<CLMListView>(R.id.itemFilterList).apply {
                                setLayout(R.layout.item_filter_list_item)
                                toggleOrientantionMode()
                                addItemDecorator(SpacingItemDecoration(SpacingItemDecoration.SpacingType.HORIZONTAL, 16 * resources.displayMetrics.density))
                            }
                        }
                        else -> super.onCreateView(view, viewType)
                    }

                }

                override fun bindView(view: View, position: Int) {
                    // Each bind gives the inner list a new renderable built from the current
                    // state, so its selection always matches the latest render.
                    when (getViewTypeForPos(position)) {
                        VIEW_TYPE_FILTER_SORT_BY -> renderSortByItem(view, state)
                        VIEW_TYPE_FILTER_CATEGORY -> renderCategoryItem(view, state)
                        else -> throw IllegalArgumentException("Position: $position, size: $size, in bindView")
                    }
                }

            })
    }

    /**
     * Fills the horizontal sort chips from sortingList and highlights the one that matches the
     * "name" filter's order.
     */
    private fun renderSortByItem(view: View, state: TelmedexAllBrandsFilterViewState) {
        val sortingList = state.sortingList
        view.findViewById<CLMListView>(R.id.itemFilterList)
                .render(object : Architecture.CLMListView.Renderable {
                    override val size: Int = sortingList.size

                    override fun getViewTypeForPos(position: Int): Int {
                        return super.getViewTypeForPos(position)
                    }

                    override fun bindView(view: View, position: Int) {
                        val isSelected: Boolean = when (position) {
                            // Position 0 means ascending and every other position means
                            // descending. If the "name" entry holds Order.DESCENDING, position 1
                            // is highlighted. With no "name" entry, find returns null and no chip
                            // is highlighted.
                            0 -> state.allBrandsFilterList.find { it.field == "name" }?.value == Order.ASCENDING
                            else -> state.allBrandsFilterList.find { it.field == "name" }?.value == Order.DESCENDING
                        }

                        renderItem(view, sortingList[position], isSelected)
                    }

                    // The id comes from the label's hashCode, so two equal labels would get the
                    // same id.
                    override fun getItemId(position: Int): Long = sortingList[position].hashCode().toLong()

                    override fun onItemClick(item: View, position: Int) {
                        // Only the index is passed on; the presenter decides which order it stands
                        // for.
                        presenter.onSortSelected(position)
                    }
                })
    }

    /**
     * Selected chips get the primary label style and primary tint; all others get the light style
     * and light tint.
     */
    private fun renderItem(view: View, label: String, isSelected: Boolean) {
        view.findViewById<CLMLabel>(R.id.itemFilterListItem).apply {
            text = label
            if (isSelected) {
                setStyle(R.string.styles_label_body1_onSurface_primary)
                backgroundTintList = ContextCompat.getColorStateList(context, R.color.primary_color)
            } else {
                setStyle(R.string.styles_label_body1_medium_onSurface_light)
                backgroundTintList = ContextCompat.getColorStateList(context, R.color.on_surface_light_color)
            }
        }
    }

    /**
     * Fills the category chips; a chip is highlighted when its label equals the "categories"
     * filter value.
     */
    private fun renderCategoryItem(view: View, state: TelmedexAllBrandsFilterViewState) {
        val categoriesList = state.categoriesList
        view.findViewById<CLMListView>(R.id.itemFilterList)
                .render(object : Architecture.CLMListView.Renderable {
                    override val size: Int = categoriesList.size

                    override fun getViewTypeForPos(position: Int): Int {
                        return super.getViewTypeForPos(position)
                    }

                    override fun bindView(view: View, position: Int) {
                        // The safe cast gives null when the entry is missing or its value is not a
                        // String. A non-null label never equals null, so nothing is highlighted
                        // then. A value of "Sports" highlights only a label that is exactly
                        // "Sports".
                        val isSelected = state.allBrandsFilterList.find { it.field == "categories" }?.value as? String

                        renderItem(view, categoriesList[position], categoriesList[position] == isSelected)
                    }

                    override fun getItemId(position: Int): Long = categoriesList[position].hashCode().toLong()

                    override fun onItemClick(item: View, position: Int) {
                        // As with sorting, only the tapped index reaches the presenter.
                        presenter.onCategorySelected(position)
                    }
                })
    }

    private fun renderButtonAmount(allBrandsAmount: Int) {
        // A negative amount means no count is known, so the plain show label is used. Zero or more
        // is formatted by ClmTextUtils and put into the amount label.
        findViewById<CLMButton>(R.id.brandsFilterAcceptButton).text = if (allBrandsAmount < 0)
            context.getString(R.string.labels_brands_filter_button_show)
        else {
            context.getString(
                    R.string.labels_brands_filter_button_showAmount,
                    ClmTextUtils.getNumberFormattedString(allBrandsAmount))
        }
    }

    companion object {
        /**
         * Navigation point that opens this screen through its layout resource.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_all_brands_filter_telmedex)

        /**
         * These values also equal the outer row positions that getViewTypeForPos maps, so changing
         * them means changing that mapping too.
         */
        private const val VIEW_TYPE_FILTER_SORT_BY = 0
        private const val VIEW_TYPE_FILTER_CATEGORY = 1
    }

}
