/*
 * Shows the news filter screen as a ConstraintLayout view with four filter sections: sort by,
 * trending, category and preference. Each section is a row in an outer list and holds its own
 * horizontal inner list. `inject` builds the presenter and hides the menu, and `init` then sets up
 * the toolbar and the outer list's view types. Each `render` call takes a view state and redraws
 * the progress bar, the outer list and the accept button label. Each section decides which item is
 * selected by finding its entry in `state.newsFilterList` by field name, and sends taps back to
 * the presenter as item positions.
 */
package com.talronor.clm.mobile.telmedex.offer.presentation.filter.news

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.TelmedexNewsFilterView.Companion.VIEW_TYPE_NEWS_FILTER_CATEGORY
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.TelmedexNewsFilterView.Companion.VIEW_TYPE_NEWS_FILTER_PREFERENCE
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.TelmedexNewsFilterView.Companion.VIEW_TYPE_NEWS_FILTER_SORT_BY
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.TelmedexNewsFilterView.Companion.VIEW_TYPE_NEWS_FILTER_TRENDING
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
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable

/**
 * Screen created for display filters screen.
 *
 */
class TelmedexNewsFilterScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr), TelmedexOffersContract.TelmedexNewsFilterView {

    companion object {
        /**
         * Wraps this screen's layout resource as the navigation point used to open it.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_news_filter_telmedex)
    }

    /**
     * Assigned only in `inject`, so any toolbar or list tap that reaches it before `inject` runs
     * throws UninitializedPropertyAccessException.
     */
    override lateinit var presenter: TelmedexOffersContract.TelmedexNewsFilterPresenter

    override fun inject(fragment: BaseFragment) {
        // The injector gets this view and the hosting fragment together as one Pair argument, and
        // the presenter instance is built from that pair.
        presenter = context.injector().with(Pair<TelmedexOffersContract.TelmedexNewsFilterView, Fragment>(this@TelmedexNewsFilterScreen, fragment)).instance()
        // Hides the shared menu view; nothing on this screen shows it again.
        context.injector().instance<MenuContract.View>().hide()
    }

    override fun init() {
        // The qualified super call runs the contract's default `init` before the toolbar and list
        // setup below.
        super<TelmedexOffersContract.TelmedexNewsFilterView>.init()
        initToolbar()
        initList()
    }

    private fun initToolbar() {
        findViewById<CLMToolbarBig>(R.id.newsFilterToolbar).apply {
            setState(ToolbarContract.State.BACK)
            setTitle(context.getString(R.string.labels_offersNews_filter_label_title))
            // The lambda reads `presenter` only when the button is tapped, so setting it up here
            // does not need the presenter yet.
            onRightCustomButtonClick = { this@TelmedexNewsFilterScreen.presenter.onResetFiltersPressed() }

            findViewById<CLMButton>(R.id.custom_btn_right).setStyle(TelmedexButtonStyles.BUTTON_OUTLINED_ON_SURFACE_PRIMARY_SMALL)
            setCustomButton(context.getString(R.string.labels_offersNews_filter_button_reset))
            hideBackgroundImage()
        }
    }

    private fun initList() {
        // All four section types inflate the same row layout. They differ only in the title and
        // inner list set in `onCreateView`, and in the data bound in `bindView`.
        findViewById<CLMListView>(R.id.newsFilterList).setViewTypes(listOf(
                Architecture.CLMListView.ViewType(VIEW_TYPE_NEWS_FILTER_SORT_BY, R.layout.item_filter_list),
                Architecture.CLMListView.ViewType(VIEW_TYPE_NEWS_FILTER_TRENDING, R.layout.item_filter_list),
                Architecture.CLMListView.ViewType(VIEW_TYPE_NEWS_FILTER_CATEGORY, R.layout.item_filter_list),
                Architecture.CLMListView.ViewType(VIEW_TYPE_NEWS_FILTER_PREFERENCE, R.layout.item_filter_list)
        ))
    }

    /**
     * Clicks on the accept button go through the project's `throttle` extension before the
     * presenter receives them.
     */
    override fun onShowClick(): Observable<Any> = RxView.clicks(findViewById<CLMButton>(R.id.newsFilterAcceptButton)).throttle()

    /**
     * Progress is drawn first, then the list, then the button label, all from the same state
     * object.
     */
    override fun render(state: TelmedexOffersContract.TelmedexNewsFilterViewState) {
        state.run {
            renderProgress(showProgress)
            renderList(state)
            renderButtonAmount(newsAmount)
        }
    }

    private fun renderProgress(progress: Boolean) {
        findViewById<ProgressBar>(R.id.newsFilterProgressBar).renderProgress(progress)
    }

    private fun renderList(state: TelmedexOffersContract.TelmedexNewsFilterViewState) {
        // A new Renderable is built on every render call and captures this `state`, so bound rows
        // always read the latest state passed in.
        findViewById<CLMListView>(R.id.newsFilterList).render(object : Architecture.CLMListView.Renderable {
            // The preferences section is shown to logged-in users only
            override val size: Int = when (state.isLogged) {
                // The preference section is the last position (3). A size of 3 therefore drops
                // only that section, while sort by, trending and category stay at positions 0 to
                // 2.
                true -> 4
                else -> 3
            }

            // Fixed mapping from position to section type. Any position above 3 throws, so `size`
            // must never exceed 4.
            override fun getViewTypeForPos(position: Int): Int = when (position) {
                0 -> VIEW_TYPE_NEWS_FILTER_SORT_BY
                1 -> VIEW_TYPE_NEWS_FILTER_TRENDING
                2 -> VIEW_TYPE_NEWS_FILTER_CATEGORY
                3 -> VIEW_TYPE_NEWS_FILTER_PREFERENCE
                else -> throw IllegalArgumentException("Position: $position, size: $size, in getViewTypeForPos")
            }

            // Runs when a section row is created, not on every bind. It sets the title, the inner
            // item layout, the orientation mode and the spacing, so `bindView` only has to supply
            // data.
            override fun onCreateView(view: View, viewType: Int) {
                when (viewType) {
                    VIEW_TYPE_NEWS_FILTER_SORT_BY -> {
                        view.findViewById<CLMLabel>(R.id.itemFilterTitle).setText(view.context.getString(R.string.labels_offersNews_filter_label_sortBy))
                        view.findViewById<CLMListView>(R.id.itemFilterList).apply {
                            setLayout(R.layout.item_filter_list_item)
                            toggleOrientantionMode()
                            // The 16 is scaled by screen density to get pixels, for example 16 ×
                            // 2.0 = 32 px between inner items on a density-2 screen.
                            addItemDecorator(SpacingItemDecoration(SpacingItemDecoration.SpacingType.HORIZONTAL, 16 * resources.displayMetrics.density))
                        }
                    }
                    VIEW_TYPE_NEWS_FILTER_TRENDING -> {
                        view.findViewById<CLMLabel>(R.id.itemFilterTitle).setText(view.context.getString(R.string.labels_offersNews_filter_label_trending))
                        view.findViewById<CLMListView>(R.id.itemFilterList).apply {
                            setLayout(R.layout.item_filter_list_item)
                            toggleOrientantionMode()
                            addItemDecorator(SpacingItemDecoration(SpacingItemDecoration.SpacingType.HORIZONTAL, 16 * resources.displayMetrics.density))
                        }
                    }
                    VIEW_TYPE_NEWS_FILTER_CATEGORY -> {
                        view.findViewById<CLMLabel>(R.id.itemFilterTitle).setText(view.context.getString(R.string.labels_offersNews_filter_label_category))
                        view.findViewById<CLMListView>(R.id.itemFilterList).apply {
                            setLayout(R.layout.item_filter_list_item)
                            toggleOrientantionMode()
                            addItemDecorator(SpacingItemDecoration(SpacingItemDecoration.SpacingType.HORIZONTAL, 16 * resources.displayMetrics.density))
                        }
                    }
                    VIEW_TYPE_NEWS_FILTER_PREFERENCE -> {
                        view.findViewById<CLMLabel>(R.id.itemFilterTitle).setText(view.context.getString(R.string.labels_offersNews_filter_label_preference))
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
                // The type comes from `getViewTypeForPos`, which throws first for any position it
                // doesn't know. Binding therefore always agrees with the row's view type.
                when (getViewTypeForPos(position)) {
                    VIEW_TYPE_NEWS_FILTER_SORT_BY -> renderSortByItem(view, state)
                    VIEW_TYPE_NEWS_FILTER_TRENDING -> renderTrendingItem(view, state)
                    VIEW_TYPE_NEWS_FILTER_CATEGORY -> renderCategoryItem(view, state)
                    VIEW_TYPE_NEWS_FILTER_PREFERENCE -> renderPreferenceItem(view, state)
                    else -> throw IllegalArgumentException("Position: $position, size: $size, in bindView")
                }
            }
        })
    }

    private fun renderSortByItem(view: View, state: TelmedexOffersContract.TelmedexNewsFilterViewState) {
        // The list is captured once per render; `size` and `getItemId` both read this same
        // snapshot.
        val sortingList = state.sortingList
        view.findViewById<CLMListView>(R.id.itemFilterList).render(object : Architecture.CLMListView.Renderable {

            // Ids come from the item string's hash code, so two equal strings in the list get the
            // same id.
            override fun getItemId(position: Int): Long = sortingList[position].hashCode().toLong()
            override val size: Int = sortingList.size

            override fun bindView(view: View, position: Int) {
                var isSelected: Boolean

                // Selection for sort by comes from the entry whose field is "partnerName".
                // Position 0 is selected when its value is ASCENDING. Every other position is
                // selected when the value is DESCENDING. Either way the entry must also have
                // isActive true. For example, DESCENDING with isActive null marks nothing, because
                // null counts as false.
                state.newsFilterList.firstOrNull { it.field == "partnerName" }?.let {
                    isSelected = (
                            when {
                                position == 0 -> it.value == Order.ASCENDING
                                else -> it.value == Order.DESCENDING
                            }
                            ) && (it.isActive ?: false)
                    renderItem(view, sortingList[position], isSelected)
                } ?: renderItem(view, sortingList[position], false)
            }

            override fun onItemClick(item: View, position: Int) {
                // Only the tapped index is sent; the presenter decides what order it means and
                // pushes a new state.
                presenter.onSortSelected(position)
            }
        })
    }

    /**
     * Draws one inner item. The selected or unselected state sets both the text style and the
     * background tint, so the two always change together.
     */
    private fun renderItem(view: View, item: String, isSelected: Boolean) {
        view.findViewById<CLMLabel>(R.id.itemFilterListItem).run {
            setText(item)

            var color: ColorStateList? = null
            if (isSelected) {
                setStyle(R.string.styles_label_body1_onSurface_primary)
                color = ContextCompat.getColorStateList(context, R.color.primary_color)
            } else {
                setStyle(R.string.styles_label_body1_medium_onSurface_light)
                color = ContextCompat.getColorStateList(context, R.color.on_surface_light_color)
            }
            // The tint applies to the label's background, which gives the item its selected or
            // unselected look.
            backgroundTintList = color
        }
    }

    private fun renderTrendingItem(view: View, state: TelmedexOffersContract.TelmedexNewsFilterViewState) {
        val trendingList = state.trendingList
        view.findViewById<CLMListView>(R.id.itemFilterList).render(object : Architecture.CLMListView.Renderable {

            override fun getItemId(position: Int): Long = trendingList[position].hashCode().toLong()
            override val size: Int = trendingList.size

            override fun bindView(view: View, position: Int) {
                // Trending selection compares item text to the stored value. A missing entry or a
                // non-String value falls back to an empty string.
                val item = state.newsFilterList.firstOrNull { it.field == "trending" }
                val value = item?.value as? String ?: ""
                // Any item whose text equals the stored value is marked, so duplicate labels would
                // all show as selected.
                renderItem(view, trendingList[position], trendingList[position] == value)
            }

            override fun onItemClick(item: View, position: Int) {
                presenter.onTrendingSelected(position)
            }
        })
    }

    private fun renderCategoryItem(view: View, state: TelmedexOffersContract.TelmedexNewsFilterViewState) {
        val categoriesList = state.categoriesList
        view.findViewById<CLMListView>(R.id.itemFilterList).render(object : Architecture.CLMListView.Renderable {

            override fun getItemId(position: Int): Long = categoriesList[position].hashCode().toLong()
            override val size: Int = categoriesList.size

            override fun bindView(view: View, position: Int) {
                // Same rule as trending, but for the "categories" entry: selection is by matching
                // text, not by position.
                val item = state.newsFilterList.firstOrNull { it.field == "categories" }
                val value = item?.value as? String ?: ""
                renderItem(view, categoriesList[position], categoriesList[position] == value)
            }

            override fun onItemClick(item: View, position: Int) {
                presenter.onCategorySelected(position)
            }
        })
    }

    private fun renderPreferenceItem(view: View, state: TelmedexOffersContract.TelmedexNewsFilterViewState) {
        val preferencesList = state.preferencesList
        view.findViewById<CLMListView>(R.id.itemFilterList).render(object : Architecture.CLMListView.Renderable {

            override fun getItemId(position: Int): Long = preferencesList[position].hashCode().toLong()
            override val size: Int = preferencesList.size

            override fun bindView(view: View, position: Int) {
                val item = state.newsFilterList.firstOrNull { it.field == "preferences" }
                // Preferences store an index rather than text. A missing entry or a non-Int value
                // defaults to 0, so the first preference shows as selected. A stored 2 marks the
                // third item.
                val value = item?.value as? Int ?: 0
                renderItem(view, preferencesList[position], position == value)
            }

            override fun onItemClick(item: View, position: Int) {
                // The presenter gets the index, which is the same form the preference entry's
                // value is compared against when binding.
                presenter.onPreferenceSelected(position)
            }
        })
    }

    /**
     * A negative amount means there is no count to show, so the plain show label is used. Zero or
     * more is inserted into the label after formatting with the "###,###" grouping pattern.
     */
    private fun renderButtonAmount(offersAndCouponsAmount: Int) {
        findViewById<CLMButton>(R.id.newsFilterAcceptButton).run {
            if (offersAndCouponsAmount < 0) {
                setText(context.getString(R.string.labels_offersNews_filter_button_show))
            } else {
                setText(context.getString(R.string.labels_offersNews_filter_button_showAmount, ClmTextUtils.getNumberFormattedString(offersAndCouponsAmount, pattern = "###,###")))
            }
        }
    }
}
