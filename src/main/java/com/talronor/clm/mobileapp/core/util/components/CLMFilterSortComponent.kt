/*
 * A filter-and-sort panel that inflates its own layout, sets up a collapsing toolbar and shows the
 * filter options in a list. Selections are kept in the shared argument collections of
 * CLMFilterSortDialog. Pressing show copies them, position by position, into each filter
 * predicate, marks which filters are active, hands the predicates to the view model and dismisses
 * through filterListener. The clear button resets every predicate in place and redraws the
 * adapter. setViewModelAndAdapter and filterListener must both be set before either button is
 * pressed, since adapter, viewModel and filterListener are lateinit.
 */
package com.talronor.clm.mobileapp.core.util.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talronor.clm.mobileapp.core.R
import com.talronor.clm.mobileapp.core.data.model.ListItemData
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.CLMDialogViewModel
import com.talronor.clm.mobileapp.core.presentation.CLMFilterPredicate
import com.talronor.clm.mobileapp.core.presentation.CLMListViewModel
import com.talronor.clm.mobileapp.core.presentation.adapter.BaseFilterAdapter
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbarBig
import com.talronor.clm.mobileapp.core.util.components.resources.CLMResourcesResolver
import com.talronor.clm.mobileapp.core.util.components.styles.CLMButtonStyles
import com.talronor.clm.mobileapp.core.util.components.styles.CLMLabelStyles
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.instance
import com.google.android.material.appbar.AppBarLayout

class CLMFilterSortComponent @JvmOverloads constructor(context: Context,
                                                       attrs: AttributeSet? = null,
                                                       defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    private var viewManager: RecyclerView.LayoutManager
    lateinit var viewModel: CLMListViewModel
    /**
     * Resolved from the Kodein injector that the context supplies.
     */
    private val resourcesResolver: CLMResourcesResolver = (context.injector() as KodeinAwareBase).instance()
    private val recyclerView: RecyclerView
    lateinit var adapter: BaseFilterAdapter
    var toolbar: CLMToolbarBig
    var appbar: AppBarLayout
    private val showButton: CLMButton
    var filterTitle: CLMLabel


    init {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.dialog_filter_sort, this, true)
        filterTitle = view.findViewById(R.id.filterTitle)
        toolbar = view.findViewById(R.id.toolbar)
        toolbar.hideBackgroundImage()
        val backButton = toolbar.findViewById<CLMTintableImageView>(R.id.back)
        val lp: RelativeLayout.LayoutParams =
            backButton.layoutParams as RelativeLayout.LayoutParams
        // The back button gets a 32dp top margin, converted to pixels for this display.
        lp.topMargin = CLMResourcesResolver.convertDpToPx(
            32, context
        )
        toolbar.setHeightRoot(80)
        showButton = view.findViewById(R.id.show)
        // Applies the selections stored by the dialog to the filter predicates
        showButton.setOnClickListener {
            // activeIndex is the position of each filter argument and is the key into the dialog's
            // stored selections, so those selections must be stored in the same order as
            // filterArguments.
            var activeIndex = 0
            CLMFilterSortDialog.filterArguments.forEach {
                var active = false

                it.typesFilter.forEachIndexed { singleIndex, single ->
                    when (it.typeFilterInDialog) {
                        CLMFilterPredicate.TypeFilter.IN -> {
                            // A null stored list for this filter, or a null entry at singleIndex,
                            // leaves the current isChecked unchanged.
                            single.isChecked =
                                (CLMFilterSortDialog.filterArgumentsForEquals[activeIndex] as ArrayList<Boolean?>?)
                                    ?.get(singleIndex) ?: single.isChecked
                            if (single.isChecked) {
                                active = true
                            }
                        }
                        CLMFilterPredicate.TypeFilter.EQUAL -> {
                            single.isChecked =
                                (CLMFilterSortDialog.filterArgumentsForEquals[activeIndex] as ArrayList<Boolean?>?)
                                    ?.get(singleIndex) ?: single.isChecked
                            if (single.isChecked) {
                                // The parent argument takes the field name and database filter
                                // type of the checked option. If several options are checked, the
                                // last one checked overrides the others.
                                if (it.nameField != single.nameField) {
                                    it.nameField = single.nameField
                                }
                                if (single.typeFilterInDataBase != null &&
                                    it.typeFilterInDataBase != single.typeFilterInDataBase) {
                                    it.typeFilterInDataBase = single.typeFilterInDataBase!!
                                }
                                active = true
                            }

                        }

                        CLMFilterPredicate.TypeFilter.BETWEEN -> {
                            // Element 0 of the stored range is the start and element 1 is the end.
                            // A null element keeps the current value.
                            CLMFilterSortDialog.filterArgumentsForRange[activeIndex]?.let {
                                single.startNumberValue =
                                    it[0] ?: single.startNumberValue
                            }
                            CLMFilterSortDialog.filterArgumentsForRange[activeIndex]?.let { rangeValue ->
                                single.endNumberValue =
                                    rangeValue[1]?.let {
                                        it
                                    } ?: single.endNumberValue
                            }
                            // A range left at its reset state counts as inactive. For example,
                            // start 0.0 with end equal to defaultNumberValue gives inactive, while
                            // start 5.0 gives active.
                            if (single.endNumberValue == single.defaultNumberValue && single.startNumberValue == 0.0) {
                            } else
                                active = true

                        }
                        CLMFilterPredicate.TypeFilter.EQUALLIST -> {
                            val listItem = CLMFilterSortDialog.filterArgumentsForEqualList[activeIndex]
                            // The filter is active if the stored list holds any checked coded item
                            // or if the option itself ends up checked.
                            active = active or setOptionsCheckedInList(
                                single,
                                (listItem?.subList!! as Iterable<ListItemData>).toList())
                            if (single.isChecked) active = true
                        }
                        else -> {
                        }
                    }
                }

                // This is set only after every option of the filter has been processed, so one
                // active option is enough to mark the whole filter active.
                it.isActive = active
                activeIndex++
            }

            // The view model receives the sort predicate held by CLMDialogViewModel together with
            // the updated filter arguments.
            viewModel.setPredicates(CLMDialogViewModel.sortPredicate, CLMFilterSortDialog.filterArguments)
            filterListener.onDismiss()
        }

        // Back dismisses without copying the dialog selections into the predicates.
        toolbar.findViewById<CLMTintableImageView>(R.id.back).setOnClickListener {
            filterListener.onDismiss()
        }
        // Clear resets the predicates in place, passes the same list to the listener, and flags
        // the adapter so the next rebind shows the reset state.
        toolbar.onRightCustomButtonClick = {
            CLMFilterSortDialog.filterArguments.forEach {
                it.isActive = false
                resetSubList(it.typesFilter)
            }
            filterListener.onReset(CLMFilterSortDialog.filterArguments)
            adapter.isReset = true
            adapter.notifyDataSetChanged()
        }


        val clearButton = toolbar.findViewById<CLMButton>(R.id.custom_btn_right)
        clearButton.setStyle(CLMButtonStyles.BUTTON_BORDERLESS_SECONDARY)
        val clearText = context.resources.getString(R.string.labels_core_common_clear)
        toolbar.setCustomButton(clearText)

        // The layout manager is created here but attached to the list only in
        // setViewModelAndAdapter.
        viewManager = LinearLayoutManager(view.context)

        appbar = view.findViewById(R.id.appbar)
        // verticalOffset is 0 when the bar is expanded and grows more negative as it collapses.
        // With a title 60px high, an offset of -59 gives 1. At that point the large title fades
        // out and the toolbar shows the small title.
        appbar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, verticalOffset ->
            if (filterTitle.height + verticalOffset <= 1) {
                filterTitle.animate()
                    .alpha(0.0f)
                toolbar.findViewById<CLMLabel>(R.id.toolbar_title).animate()
                    .alpha(1.0f)
                toolbar.setTitleSmall(context.getString(R.string.labels_core_filter))
                toolbar.findViewById<CLMLabel>(R.id.toolbar_title_small).setStyle(CLMLabelStyles.HEADER_2_ON_SURFACE_PRIMARY)

            } else {
                toolbar.findViewById<CLMLabel>(R.id.toolbar_title).animate()
                    .alpha(0.0f)
                toolbar.setTitleSmall("")
                filterTitle.animate()
                    .alpha(1.0f)
            }
        })

        recyclerView = view.findViewById(R.id.list)

    }

    /**
     * The view model is taken from the last BaseFragment in the list and scoped to it. With no
     * BaseFragment, viewModel stays uninitialized. The given class must produce a
     * CLMListViewModel.
     */
    fun setViewModelAndAdapter(viewModelClass: Class<*>, fragments: List<Fragment>, adapter: BaseFilterAdapter){
        var fragment: Fragment? = null
        fragments.forEach {
            if(it is BaseFragment){
                fragment = it
            }
        }
        this.adapter = adapter
        recyclerView.also {
            it.layoutManager = viewManager
            it.adapter = adapter
        }
        fragment?.let {
            this.viewModel = ViewModelProviders.of(it).get(viewModelClass as Class<ViewModel>) as CLMListViewModel
        }
    }

    /**
     * Copies isChecked from the item whose code matches the option, then recurses into every
     * nested option; the search goes on with the next item.
     */
    private fun setOptionsCheckedInList(options: CLMFilterPredicate.PredicateFilterDataSingle, itemData: List<ListItemData>): Boolean {
        var active = false
        itemData.forEach {
            // Any checked item with a non-empty code makes the result true, even when its code
            // does not match this option.
            if (it.isChecked && it.code != "") {
                active = true
            }
            if (options.fieldValue == it.code) {
                options.isChecked = it.isChecked
                // The recursion runs only when both the option and the matching item have nested
                // lists.
                if (options.subList.size > 0 && it.subList.size > 0) {
                    options.subList.forEach { options ->
                        if (setOptionsCheckedInList(options, it.subList)) active = true
                    }
                }
            }

        }
        return active
    }

    /**
     * Implemented by the host to close the panel and to react to a reset of the filter arguments.
     */
    interface CLMFilterListener {
        fun onDismiss()
        fun onReset(filterArgumets: ArrayList<CLMFilterPredicate.PredicateFilterDataAll>)
    }

    /**
     * Must be assigned before the show, back or clear actions are used.
     */
    lateinit var filterListener: CLMFilterListener

    lateinit var contentLayout: LinearLayout

    /**
     * Each option is cleared depth-first: it is unchecked and its range is restored to 0.0 through
     * defaultNumberValue. This is exactly the state that the BETWEEN branch of the show button
     * treats as inactive.
     */
    private fun resetSubList(subList: ArrayList<CLMFilterPredicate.PredicateFilterDataSingle>) {
        subList.forEach {
            it.isChecked = false
            it.endNumberValue = it.defaultNumberValue
            it.startNumberValue = 0.0
            if (it.subList.size > 0) {
                resetSubList(it.subList)
            }
        }
    }

}
