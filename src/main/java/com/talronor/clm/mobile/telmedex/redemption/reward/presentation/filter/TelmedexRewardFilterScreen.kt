/*
 * A rewards filter screen, built as a ConstraintLayout that implements the contract's filter view:
 * inject() resolves the presenter and image renderer, init() sets up the toolbar and the list's
 * view types, and render(state) redraws the progress bar, the filter list and the show button
 * label from one state object. The list has a sort row, a points range slider row and an
 * expandable category row, and each row sends user actions back to the presenter. Show button
 * clicks are exposed as an observable rather than a callback. inject() must run before any list or
 * toolbar callback fires, because those callbacks read the lateinit presenter.
 */
package com.talronor.clm.mobile.telmedex.redemption.reward.presentation.filter

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.core.content.ContextCompat
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract
import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract.TelmedexRewardFilterView.Companion.VIEW_TYPE_REWARDS_FILTER_CATEGORY
import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract.TelmedexRewardFilterView.Companion.VIEW_TYPE_REWARDS_FILTER_SLIDER
import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract.TelmedexRewardFilterView.Companion.VIEW_TYPE_REWARDS_FILTER_SORT_BY
import com.talronor.clm.mobile.telmedex.redemption.reward.data.model.TelmedexRewardDataContract
import com.talronor.clm.mobile.telmedex.util.SpacingItemDecoration
import com.talronor.clm.mobile.telmedex.util.style.TelmedexButtonStyles
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.ListItemData
import com.talronor.clm.mobileapp.core.data.repository.filter.Order
import com.talronor.clm.mobileapp.core.presentation.TelmedexContextWrapper
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.CLMListView
import com.talronor.clm.mobileapp.core.presentation.CLMNonScrollExpandableListView
import com.talronor.clm.mobileapp.core.presentation.image.ImageRenderer
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbarBig
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.ClmTextUtils
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMRangeSeekbar
import com.talronor.clm.mobileapp.core.util.components.OnRangeSeekbarChangeListener
import com.talronor.clm.mobileapp.core.util.components.OnRangeSeekbarFinalValueListener
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.setOnDebouncedClickListener
import com.talronor.clm.mobile.telmedex.util.throttle
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable
import java.lang.ref.WeakReference

class TelmedexRewardFilterScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), TelmedexRewardContract.TelmedexRewardFilterView {

    private var imageRenderer: ImageRenderer? = null
    override lateinit var presenter: TelmedexRewardContract.TelmedexRewardFilterPresenter
    /**
     * Read from the app's default-named shared preferences; the default argument keeps the result
     * non-null, and the value is only used to localise the category header.
     */
    private val language: String = context.getSharedPreferences(
        context.packageName + "_preferences", Context.MODE_PRIVATE).getString("app_language", "")!!

    companion object {
        /**
         * Navigation point that opens this screen through the layout it is inflated from.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_reward_filter_telmedex)
    }

    /**
     * This and the next three overrides forward to the contract's default implementations, naming
     * the interface explicitly with super<...>.
     */
    override fun showSnackbar(id: Int, view: View) {
        super<TelmedexRewardContract.TelmedexRewardFilterView>.showSnackbar(id, view)
    }

    override fun showSnackbar(message: String, view: View) {
        super<TelmedexRewardContract.TelmedexRewardFilterView>.showSnackbar(message, view)
    }

    override fun showToast(message: String) {
        super<TelmedexRewardContract.TelmedexRewardFilterView>.showToast(message)
    }

    override fun viewName(): String? {
        return super<TelmedexRewardContract.TelmedexRewardFilterView>.viewName()
    }

    override fun inject(fragment: BaseFragment) {
        super<TelmedexRewardContract.TelmedexRewardFilterView>.inject(fragment)

        // The presenter is resolved with this view and the hosting fragment as a pair, so it is
        // created for this particular screen instance.
        presenter = injector(context)
            .with(Pair<TelmedexRewardContract.TelmedexRewardFilterView, Fragment>(this, fragment))
            .instance<TelmedexRewardContract.TelmedexRewardFilterPresenter>()
        imageRenderer = injector(context).with<Fragment>(fragment).instance<ImageRenderer>()
    }

    override fun init() {
        super<TelmedexRewardContract.TelmedexRewardFilterView>.init()
        // The toolbar's reset button and the list's view types must exist before the first render,
        // which only feeds data into them.
        initToolbar()
        initList()
    }

    private fun initToolbar() {
        findViewById<CLMToolbarBig>(R.id.rewards_filter_toolbar).apply {
            setState(ToolbarContract.State.BACK)
            setTitle(R.string.labels_redemption_filter_label_title)
            // Reset goes straight to the presenter, which is expected to emit a new state through
            // render().
            onRightCustomButtonClick = {
                presenter.onResetFiltersPressed()
            }
            findViewById<CLMButton>(R.id.custom_btn_right).setStyle(TelmedexButtonStyles.BUTTON_OUTLINED_ON_SURFACE_PRIMARY_SMALL)
            setCustomButton(context.getString(R.string.labels_redemption_filter_button_reset))

            hideBackgroundImage()
        }
    }

    private fun initList() {
        // Registers the three row types with their layouts; every type returned by renderList's
        // getViewTypeForPos must be one of these.
        findViewById<CLMListView>(R.id.rewards_filters_list_view).setViewTypes(listOf(
            Architecture.CLMListView.ViewType(VIEW_TYPE_REWARDS_FILTER_SORT_BY, R.layout.item_filter_list),
            Architecture.CLMListView.ViewType(VIEW_TYPE_REWARDS_FILTER_SLIDER, R.layout.item_filter_range),
            Architecture.CLMListView.ViewType(VIEW_TYPE_REWARDS_FILTER_CATEGORY, R.layout.filter_expand_list_item)))
    }

    override fun onShowClick(): Observable<Any> {
        // Clicks on the show button are throttled before the presenter subscribes, so rapid taps
        // are not each delivered.
        return RxView.clicks(findViewById<CLMButton>(R.id.rewards_filters_show_button)).throttle()
    }

    override fun render(state: TelmedexRewardContract.TelmedexRewardFilterViewState) {
        renderProgress(state.showProgress)
        renderList(state)
        // A negative amount switches the button to its plain label; see renderButtonAmount.
        renderButtonAmount(state.allRewardsAmount)
    }

    private fun renderProgress(show: Boolean) {
        findViewById<ProgressBar>(R.id.rewards_filters_progress_bar).visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun renderList(state: TelmedexRewardContract.TelmedexRewardFilterViewState) {
        findViewById<CLMListView>(R.id.rewards_filters_list_view).render(object : Architecture.CLMListView.Renderable {
            // Two fixed rows (sort and slider) plus one row per filter data view.
            override val size: Int = 2 + state.filterDataViews.size

            // Positions map to fixed row types: 0 is sort, 1 is the slider and 2 is categories.
            override fun getViewTypeForPos(pos: Int): Int = when (pos) {
                0 -> VIEW_TYPE_REWARDS_FILTER_SORT_BY
                1 -> VIEW_TYPE_REWARDS_FILTER_SLIDER
                2 -> VIEW_TYPE_REWARDS_FILTER_CATEGORY
                else -> throw IllegalArgumentException("Position: $pos, size: $size, in getViewTypeForPos")
            }

            override fun onCreateView(view: View, viewType: Int) {
                // Only the sort row needs one-time setup; the slider and category rows are filled
                // entirely in bindView.
                when (viewType) {
                    VIEW_TYPE_REWARDS_FILTER_SORT_BY -> {
                        view.findViewById<CLMLabel>(R.id.itemFilterTitle).setText(view.context.getString(R.string.labels_redemption_filter_label_sortBy))
                        view.findViewById<CLMListView>(R.id.itemFilterList).apply {
                            setLayout(R.layout.item_filter_list_item)
                            toggleOrientantionMode()
                            // Spacing is 16dp converted to pixels, e.g. 32px on a device with
                            // density 2.0.
                            addItemDecorator(SpacingItemDecoration(SpacingItemDecoration.SpacingType.HORIZONTAL, 16 * resources.displayMetrics.density))
                        }
                    }
                }
            }

            override fun bindView(view: View, pos: Int) {
                when (pos) {
                    0 -> {
                        renderSortByItem(view, state)
                    }
                    1 -> {
                        renderBalanceSlider(view, state)
                    }
                    2 -> {
                        // Position 2 reads filterDataViews[0] and casts it, so the first filter
                        // data view must be a MultiChoiceExpandFilterDataView.
                        val item = state.filterDataViews[pos - 2]
                        renderCategories(view, state, item as TelmedexRewardContract.MultiChoiceExpandFilterDataView, state.isReset)
                    }
                }
            }
        })
    }

    private fun renderBalanceSlider(view: View, state: TelmedexRewardContract.TelmedexRewardFilterViewState) {
        // The current points filter, if any, stores its range as a list of strings: index 0 is the
        // lower bound and index 1 is the upper bound.
        val item = state.allRewardsFilterList.firstOrNull {
            it.field == TelmedexRewardDataContract.TelmedexReward.REWARD_PRICE_PLAN_POINTS_FIELD
        }
        val startMinValue = item?.value as? List<String>
        // Each bound falls back to the state's limits when it is missing or not a number, e.g.
        // ["100","500"] gives 100..500, while ["abc"] gives
        // minStartNumberValue..maxEndNumberValue.
        val articleStartMinValue = startMinValue?.firstOrNull()?.toLongOrNull() ?: state.minStartNumberValue
        val articleEndMaxValue = startMinValue?.getOrNull(1)?.toLongOrNull() ?: state.maxEndNumberValue
        val endMaxValue = state.maxEndNumberValue
        val customerBalance = state.customerBalance

        // The selected range comes from the filter, while the maximum comes from the state.
        view.findViewById<CLMRangeSeekbar>(R.id.rangeSeekbar)
                .setMinStartValue(articleStartMinValue.toFloat())
                .setMaxStartValue(articleEndMaxValue.toFloat())
                .setMaxValue(endMaxValue.toFloat())
                .apply()
        view.findViewById<CLMLabel>(R.id.startPoint).setText(articleStartMinValue.toString())
        view.findViewById<CLMLabel>(R.id.endPoint).setText(articleEndMaxValue.toString())
        // The balance shortcut sets the range to 0..balance, capped at the seekbar's maximum, and
        // reports it to the presenter itself, e.g. balance 1200 with maximum 1000 gives 0..1000,
        // and balance 300 gives 0..300.
        view.findViewById<View>(R.id.myBalance).setOnDebouncedClickListener {
            val maxEndMaxValue = view.findViewById<CLMRangeSeekbar>(R.id.rangeSeekbar).maxValue
            if (customerBalance > maxEndMaxValue) {
                view.findViewById<CLMRangeSeekbar>(R.id.rangeSeekbar).setStartValue(0f, maxEndMaxValue.toFloat()).apply()
                presenter.balanceRangeFilterChanged(0, maxEndMaxValue.toLong())
            } else {
                view.findViewById<CLMRangeSeekbar>(R.id.rangeSeekbar).setStartValue(0f, customerBalance.toFloat()).apply()
                presenter.balanceRangeFilterChanged(0, customerBalance)
            }
        }

        // Callbacks reporting the initially set range are ignored
        view.findViewById<CLMRangeSeekbar>(R.id.rangeSeekbar)
                .setOnRangeSeekbarChangeListener(object : OnRangeSeekbarChangeListener {
                    override fun valueChanged(minValue: Number, maxValue: Number) {
                        if ((minValue is Long && articleStartMinValue == minValue) && (maxValue is Long && articleEndMaxValue == maxValue)) return
                        // Only the labels follow dragging; the presenter is told only through the
                        // final value listener below.
                        view.findViewById<CLMLabel>(R.id.endPoint).setText(maxValue.toString())
                        view.findViewById<CLMLabel>(R.id.startPoint).setText(minValue.toString())
                    }
                })
        view.findViewById<CLMRangeSeekbar>(R.id.rangeSeekbar)
                .setOnRangeSeekbarFinalValueListener(object : OnRangeSeekbarFinalValueListener {
                    override fun finalValue(minValue: Number, maxValue: Number) {
                        // Same guard as valueChanged, so releasing the thumbs on the rendered
                        // range sends nothing; it only matches when the seekbar reports Long
                        // values.
                        if ((minValue is Long && articleStartMinValue == minValue) && (maxValue is Long && articleEndMaxValue == maxValue)) return
                        presenter.balanceRangeFilterChanged(minValue.toLong(), maxValue.toLong())
                    }
                })
    }
    private fun renderButtonAmount(articlesAmount: Int) {
        // Zero and positive amounts are shown as a count formatted with the "###,###" pattern;
        // negative amounts give the label without a number.
        val stringStr = if (articlesAmount < 0)
            context.getString(R.string.labels_redemption_filter_button_show)
        else
            context.getString(R.string.labels_redemption_filter_button_showAmount, ClmTextUtils.getNumberFormattedString(articlesAmount, pattern = "###,###"))
        findViewById<CLMButton>(R.id.rewards_filters_show_button).setText(stringStr)
    }

    private fun renderSortByItem(view: View, state: TelmedexRewardContract.TelmedexRewardFilterViewState) {
        val sortingList = state.sortingList
        view.findViewById<CLMListView>(R.id.itemFilterList).render(object : Architecture.CLMListView.Renderable {
            override val size: Int = sortingList.size

            override fun bindView(view: View, pos: Int) {
                // The sort choice is stored on the name field's filter, with an Order as its
                // value.
                val item = state.allRewardsFilterList.firstOrNull { it.field == TelmedexRewardDataContract.TelmedexReward.FIELD_NAME }
                val selected = item?.value
                // Position 0 is highlighted for an active ascending sort, and every later position
                // for an active descending sort; nothing is highlighted while the filter is
                // inactive or missing.
                renderItem(view, sortingList[pos], item?.isActive?:false
                        && (if (pos == 0) selected == Order.ASCENDING else selected == Order.DESCENDING))
            }

            // Ids come from label hashes, so two identical labels would share an id.
            override fun getItemId(pos: Int): Long = sortingList[pos].hashCode().toLong()

            override fun onItemClick(item: View, pos: Int) {
                // Only the tapped index is passed on, so the presenter must use the same ordering
                // as state.sortingList.
                presenter.onSortSelected(pos)
            }
        })
    }

    private fun renderItem(view: View, label: String, isSelected: Boolean) {
        view.findViewById<CLMLabel>(R.id.itemFilterListItem).apply {
            setText(label)

            val stringStr: Int
            val colorStr: Int
            // The selected and unselected looks differ in both text style and background tint.
            if (isSelected) {
                stringStr = R.string.styles_label_body1_onSurface_primary
                colorStr =  R.color.primary_color
            } else {
                stringStr =  R.string.styles_label_body1_medium_onSurface_light
                colorStr =  R.color.on_surface_light_color
            }
            setStyle(stringStr)
            backgroundTintList = ContextCompat.getColorStateList(context, colorStr)
        }
    }

    /**
     * Builds the category tree with an extra leading entry whose name includes the number of
     * categories, marks the checked entries from the current category filter, and attaches a new
     * adapter only on the first render or after a reset.
     */
    fun renderCategories(view: View, state: TelmedexRewardContract.TelmedexRewardFilterViewState, typesFilterView: TelmedexRewardContract.MultiChoiceExpandFilterDataView, isReset: Boolean) {
        val item = state.allRewardsFilterList.firstOrNull {
            it.field == TelmedexRewardDataContract.TelmedexReward.REWARD_CATEGORY_FIELD
        }
        // A category filter's value is a list of category codes.
        val category = item?.value as? List<String>
        val filterParseList = TelmedexRewardFilterParseList()
        view.findViewById<CLMLabel>(com.talronor.clm.mobileapp.core.R.id.header)
                .setText(TelmedexContextWrapper.wrap(context, language).getString(R.string.labels_redemption_filter_label_category))
        val subListItems = filterParseList.addedSubList(
                ListItemData(name = context.getString(R.string.labels_redemption_filter_label_category_all_formated, typesFilterView.size.toString())),
                typesFilterView.itemList)
        // With no category filter, checked state is set from whether the code is empty; otherwise
        // codes in the filter are checked, and all other entries keep their previous state.
        subListItems.subList.forEach { item ->
            if (category.isNullOrEmpty()) {
                item.isChecked = item.code == ""
            } else if (category.contains(item.code)) {
                item.isChecked = true
            }
        }
        val expandList = view.findViewById<CLMNonScrollExpandableListView>(com.talronor.clm.mobileapp.core.R.id.expandList)

        // On other renders the existing adapter and its expansion state are kept, so the list
        // built above does not reach the view.
        if (expandList.expandableListAdapter == null || isReset) {
            val indexOfFirstSelected = arrayListOf<Int>()

            // Records which top-level entries are checked themselves or have a checked descendant,
            // using isChecked.
            subListItems.subList.forEachIndexed { index, node ->
                if (isChecked(node)) {
                    indexOfFirstSelected.add(index)
                }
            }
            val adapter = WeakReference(TelmedexRewradFilterListAdapter(context, subListItems, 0, null, mainItemData = subListItems, filter = typesFilterView, presenter = presenter, expandableListView = expandList)).get()

            adapter?.apply {
                // Bridges adapter events back to the expandable list view and the presenter; the
                // init flag only tracks state for the adapter.
                onClickParentTree = object : ClickParentTree {
                    private var init = false
                    override fun isInit() = init
                    override fun setInit(isInit: Boolean) { init = isInit }

                    override fun collapseGroup(position: Int) {
                        expandList.collapseGroup(position)
                    }

                    override fun selectedChildren() {
                        // After the adapter maps its checks onto typesFilterView, an active filter
                        // reports each of its items to the presenter, and an inactive one is
                        // reported as all categories selected.
                        mapToFilter()
                        notifyDataSetChanged()
                        if (typesFilterView.isActive) {
                            typesFilterView.itemList.forEach { item ->
                                this@TelmedexRewardFilterScreen.presenter.onCategorySelected(item)
                            }
                        } else {
                            this@TelmedexRewardFilterScreen.presenter.allCategorySelected()
                        }
                    }

                    override fun selectedAllInChildren(groupId: String, isClicked: Boolean) {
                        this@apply.selectedAllInChildren(groupId, isClicked)
                    }

                    // Expands the requested group once, and only when at least one entry was found
                    // checked when the adapter was built, the position is not -1 and the group is
                    // not already expanded.
                    override fun expandGroup(position: Int) {
                        indexOfFirstSelected.forEach { index ->
                            if (!expandList.isGroupExpanded(position) && position != -1) {
                                expandList.expandGroup(position)
                            }
                        }
                    }
                }
            }
            expandList.setAdapter(adapter)
        }
    }

    /**
     * Recursive check that is true when the node or any descendant is checked, e.g. an unchecked
     * parent with one checked grandchild returns true, while a node with an empty sub list returns
     * its own flag.
     */
    fun isChecked(node: ListItemData): Boolean {
        return if (node.isChecked) {
            true
        } else {
            var returnValue = false
            if (node.subList.isNotEmpty()) {
                node.subList.forEach { subNode ->
                    returnValue = returnValue || isChecked(subNode)
                }
            }
            returnValue
        }
    }
}
