/*
 * Shows a full-screen filter-and-sort dialog and keeps the filter predicates in companion-object
 * state that every instance shares. That state holds per-index lookups of each filter's checked
 * flags, numeric bounds and nested list items. newInstance puts only the view model class name
 * into the arguments and calls setFilter, which rebuilds all four collections, so setFilter has to
 * run before onCreateView reads filterArguments. onCreateView builds one adapter row per filter,
 * plus a sort row when sort types exist. It passes the adapter and the host activity's fragments
 * to the CLMFilterSortComponent and registers the dialog as that component's listener, which calls
 * back onReset and onDismiss.
 */
package com.talronor.clm.mobileapp.core.util.components

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.talronor.clm.mobileapp.core.R
import com.talronor.clm.mobileapp.core.data.model.ListItemData
import com.talronor.clm.mobileapp.core.presentation.CLMDialogViewModel
import com.talronor.clm.mobileapp.core.presentation.CLMFilterPredicate
import com.talronor.clm.mobileapp.core.presentation.CLMFilterPredicate.TypeFilter
import com.talronor.clm.mobileapp.core.presentation.adapter.BaseFilterAdapter
import com.talronor.clm.mobileapp.core.presentation.adapter.BaseFilterAdapter.FilterSortType
import com.talronor.clm.mobileapp.core.presentation.adapter.CLMFilterAdapter

class CLMFilterSortDialog : DialogFragment(), CLMFilterSortComponent.CLMFilterListener {

    /**
     * Rebuilds only the companion-object state from the given predicates; the adapter created in
     * onCreateView is left as it was.
     */
    override fun onReset(filterArgumets: ArrayList<CLMFilterPredicate.PredicateFilterDataAll>) {
        setFilter(filterArgumets)
    }

    override fun onDismiss() {
        this.dismiss()
    }

    lateinit var adapter:CLMFilterAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle takes effect only if it is called before the dialog is created, so it sits in
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog)
    }

    override fun onStart() {
        super.onStart()
        // The dialog and its window exist only after creation, so the window flags and background
        // are set here rather than in onCreate.
        dialog?.run {
            window?.apply {
                setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
                attributes.verticalMargin = 30F
                attributes.horizontalMargin = 30F
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_filter_new,container)
        // The view model class is loaded by name through reflection, and Class.forName throws if
        // the name cannot be loaded; without the argument the component gets no view model or
        // adapter.
        val viemModelClass = arguments?.getString("modelClass")

        val modelClass: Class<*>? = if (viemModelClass != null) {
            Class.forName(viemModelClass)
        }else{
            null
        }

        val fragmentManager = activity?.supportFragmentManager
        // Must run before setViewModelAndAdapter, because reading the lateinit adapter before
        // assignment throws.
        setValueFilterAdapter()
        (view.findViewById<CLMFilterSortComponent>(R.id.filterSort)).filterListener = this
        modelClass?.let {
            (view.findViewById<CLMFilterSortComponent>(R.id.filterSort)).setViewModelAndAdapter(modelClass,
                    fragmentManager?.fragments!!.toList(),adapter as BaseFilterAdapter
            )
        }
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return view
    }

    /**
     * Adds one row for each entry of filterArguments, in the position order setFilter stored them,
     * and types with no branch here get no row. A SORT row comes first when the shared sort
     * predicate has sort types; for example, sort types present and filters [BETWEEN, EQUAL] give
     * SORT, FILTER_RANGE, FILTER_EQUAL.
     */
    private fun setValueFilterAdapter(){
        val items = arrayListOf<FilterSortType>()

        if(CLMDialogViewModel.sortPredicate.typesSort.isNotEmpty())
            items.add(FilterSortType(FilterSortRecordType.SORT))
        filterArguments.forEach{
            if(it.typeFilterInDialog==TypeFilter.EQUAL)
            items.add(FilterSortType(FilterSortRecordType.FILTER_EQUAL))
            else if(it.typeFilterInDialog==TypeFilter.IN)
            items.add(FilterSortType(FilterSortRecordType.FILTER_IN))
            else  if(it.typeFilterInDialog==TypeFilter.BETWEEN)
            items.add(FilterSortType(FilterSortRecordType.FILTER_RANGE))
            else if(it.typeFilterInDialog==TypeFilter.EQUALLIST)
            items.add(FilterSortType(FilterSortRecordType.EQUAL_LIST_VIEW))

        }

        // The cast throws if the fragment is not attached to a context.
        adapter = CLMFilterAdapter(context as Context,items)

    }


    companion object {
        /**
         * Keyed by the predicate's index after sorting by position, it holds one isChecked flag
         * per typesFilter entry for EQUAL and IN filters.
         */
        lateinit var filterArgumentsForEquals: HashMap<Int,ArrayList<Boolean>>
        /**
         * Holds four values per typesFilter entry: start, end and fieldValue parsed as a Double,
         * or null when it is not numeric; two entries give eight values.
         */
        lateinit var filterArgumentsForRange: HashMap<Int,ArrayList<Double?>>
        /**
         * Holds the tree that addedSubList builds for each EQUALLIST filter, under the same sorted
         * index.
         */
        lateinit var filterArgumentsForEqualList: HashMap<Int,ListItemData>
        var filterArguments: ArrayList<CLMFilterPredicate.PredicateFilterDataAll> = ArrayList(emptyList())
        var singleton = CLMDialogViewModel

        const val FILTER_SORT_DIALOG = "filter_sort_dialog"


        fun newInstance(
                viewModelClass: String,
                filterArgumets: ArrayList<CLMFilterPredicate.PredicateFilterDataAll>,
                ): CLMFilterSortDialog {
            val filterSortDialog = CLMFilterSortDialog()
            val args = Bundle()
            args.putString("modelClass", viewModelClass)
            filterSortDialog.arguments = args
            // Writes companion state, so building a second dialog replaces the first dialog's
            // filters.
            setFilter(filterArgumets)
            return filterSortDialog
        }

        /**
         * Each call replaces the maps with new empty ones. Keys are positions in sorted order, not
         * the position values, so predicates with positions 5 and 2 get keys 1 and 0.
         */
        fun setFilter(filterArgumets: ArrayList<CLMFilterPredicate.PredicateFilterDataAll>){
            filterArgumentsForEquals= hashMapOf()
            filterArgumentsForRange= hashMapOf()
            filterArgumentsForEqualList= hashMapOf()
            filterArguments= arrayListOf()
            filterArgumets.sortedBy { it.position }
                    .forEachIndexed { index, it ->
                var ALL=0
                filterArguments.add(it)
                var booleanArgument = arrayListOf<Boolean>()
                var doubleArgument = arrayListOf<Double?>()

                it.typesFilter.forEach {
                    booleanArgument.add(it.isChecked)
                    doubleArgument.add(it.startNumberValue)
                    doubleArgument.add(it.endNumberValue)
                    doubleArgument.add(it.fieldValue.toDoubleOrNull())
                    ALL+=it.size
                }

                var allItemData = ListItemData(
                        name = "ALL ($ALL)"
                )
                // EQUAL and IN share the boolean map, BETWEEN uses the range map and EQUALLIST
                // gets a tree; any other type is kept only in filterArguments.
                if(it.typeFilterInDialog==TypeFilter.EQUAL) {
                    filterArgumentsForEquals.put(index, booleanArgument)
                }else if(it.typeFilterInDialog==TypeFilter.IN) {
                    filterArgumentsForEquals.put(index, booleanArgument)
                }else if(it.typeFilterInDialog==TypeFilter.BETWEEN) {
                    filterArgumentsForRange.put(index, doubleArgument)
                }else if(it.typeFilterInDialog==TypeFilter.EQUALLIST) {
                    val ListItemData =addedSubList(allItemData, it.typesFilter)
                    filterArgumentsForEqualList.put(index,ListItemData)
                }

            }

        }
    }

}
