/*
 * A filter screen for transactions: a ConstraintLayout that implements the filter view contract
 * and turns each presenter state into a toolbar, a three-row list and an accept button. The
 * presenter is resolved in inject, and every user action goes back to it: sort and date chips, the
 * type row, the remove icons, the reset button and the throttled accept clicks. The presenter in
 * turn calls showDateFromDialog or showDateToDialog, whose pickers send the chosen range back
 * through setDateRange. The presenter is lateinit and is set only in inject, so inject has to
 * happen before any render or click handler reaches it.
 */
package com.talronor.clm.mobile.telmedex.transactions.presentation.filter

import android.app.DatePickerDialog
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.DatePicker
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract
import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract.TelmedexTransactionsFilterView.Companion.VIEW_TYPE_TRANSACTIONS_FILTER_DATE
import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract.TelmedexTransactionsFilterView.Companion.VIEW_TYPE_TRANSACTIONS_FILTER_SORT_BY
import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract.TelmedexTransactionsFilterView.Companion.VIEW_TYPE_TRANSACTIONS_FILTER_TYPE
import com.talronor.clm.mobile.telmedex.util.TelmedexDateUtils
import com.talronor.clm.mobile.telmedex.util.SpacingItemDecoration
import com.talronor.clm.mobile.telmedex.util.extension.renderProgress
import com.talronor.clm.mobile.telmedex.util.style.TelmedexButtonStyles
import com.talronor.clm.mobile.telmedex.util.throttle
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.CLMDatePickerDialog
import com.talronor.clm.mobileapp.core.presentation.CLMListView
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbarBig
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.ClmDateFormatter
import com.talronor.clm.mobileapp.core.util.ClmTextUtils
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.setOnDebouncedClickListener
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.talronor.clm.mobileapp.core.util.components.styles.CLMDatePickerDialogStyle
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable
import java.util.Calendar
import java.util.Date
import kotlin.Pair

class TelmedexTransactionsFilterScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr),
        TelmedexTransactionsContract.TelmedexTransactionsFilterView {

    private lateinit var dateFormatter: ClmDateFormatter
    private lateinit var dateFormatter2: ClmDateFormatter

    /**
     * Assigned only in inject; the toolbar reset lambda and every row click handler read it when
     * they fire, not when they are created.
     */
    override lateinit var presenter: TelmedexTransactionsContract.TelmedexTransactionsFilterPresenter

    companion object {
        /**
         * Navigation entry for this screen, keyed by the layout resource that inflates it.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_transaction_filter_omv)
    }

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        // The presenter factory is keyed by the pair of this view and the hosting fragment, so
        // each screen instance gets a presenter bound to itself.
        presenter = injector(context).with(Pair<TelmedexTransactionsContract.TelmedexTransactionsFilterView, Fragment>(this, fragment)).instance()
        // The two ClmDateFormatter bindings are told apart only by their string tags, which must
        // match the names they were registered under.
        dateFormatter = injector(context).kodein.instance<ClmDateFormatter>("TELMEDEX_DATE_FORMATTER")
        dateFormatter2 = injector(context).kodein.instance<ClmDateFormatter>("TELMEDEX_DATE_FORMATTER_2")
    }
    override fun init() {
        // Runs the contract interface's default init before the toolbar and list are configured.
        super<TelmedexTransactionsContract.TelmedexTransactionsFilterView>.init()
        initToolbar()
        initList()
    }

    private fun initToolbar() {
        val toolbar = findViewById<CLMToolbarBig>(R.id.transactionsFilterToolbar)
        toolbar.setState(ToolbarContract.State.BACK)
        toolbar.setTitle(toolbar.context.getString(R.string.labels_transactions_filter_label_title))
        // Reset goes straight to the presenter, which is expected to publish a new state through
        // render.
        toolbar.onRightCustomButtonClick = {presenter.onResetFiltersPressed()}
        // The reset button is reached by its id inside the toolbar, so the toolbar layout must
        // contain custom_btn_right.
        toolbar.findViewById<CLMButton>(R.id.custom_btn_right).setStyle(TelmedexButtonStyles.BUTTON_OUTLINED_ON_SURFACE_PRIMARY_SMALL)
        toolbar.setCustomButton(toolbar.context.getString(R.string.labels_transactions_filter_button_reset))
        toolbar.hideBackgroundImage()
    }

    private fun initList(){
        val list = findViewById<CLMListView>(R.id.transactionsFilterList)
        // The sort-by and date rows share the item_filter_list layout but get different type ids,
        // so onCreateView can give each its own title and item layout.
        val viewTypes = listOf(
                Architecture.CLMListView.ViewType(VIEW_TYPE_TRANSACTIONS_FILTER_SORT_BY, R.layout.item_filter_list),
                Architecture.CLMListView.ViewType(VIEW_TYPE_TRANSACTIONS_FILTER_TYPE, R.layout.item_filter_transaction_type_item),
                Architecture.CLMListView.ViewType(VIEW_TYPE_TRANSACTIONS_FILTER_DATE, R.layout.item_filter_list)
        )
        list.setViewTypes(viewTypes)
    }

    override fun onShowClick(): Observable<Any> {
        // Hands the presenter an Observable of accept-button clicks, thinned by the project's
        // throttle extension so rapid taps are not all delivered.
        return RxView.clicks(findViewById<CLMButton>(R.id.transactionsFilterAcceptButton)).throttle()
    }

    /**
     * Each state fully redraws the screen: progress first, then the list, then the button label.
     */
    override fun render(state: TelmedexTransactionsContract.TelmedexTransactionsFilterViewState) {
        renderProgress(state.showProgress)
        renderList(state)
        renderButtonAmount(state.transactionsAmount)
    }

    private fun renderProgress(showProgress: Boolean){
        findViewById<ProgressBar>(R.id.transactionsFilterProgressBar).renderProgress(showProgress)
    }

    private fun renderList(state: TelmedexTransactionsContract.TelmedexTransactionsFilterViewState) {
        findViewById<CLMListView>(R.id.transactionsFilterList).render(object : Architecture.CLMListView.Renderable{
            // Fixed at three rows, which must match the cases of getViewTypeForPos.
            override val size: Int = 3

            override fun getViewTypeForPos(position: Int): Int {
                // Fixed mapping of row position to type: 0 is sort, 1 is type, 2 is date; any
                // other position throws.
                return when (position) {
                    0 -> VIEW_TYPE_TRANSACTIONS_FILTER_SORT_BY
                    1 -> VIEW_TYPE_TRANSACTIONS_FILTER_TYPE
                    2 -> VIEW_TYPE_TRANSACTIONS_FILTER_DATE
                    else -> throw IllegalArgumentException("Position: $position, size: $size, in getViewTypeForPos")
                }
            }

            // Runs when a row view is created, not on every bind, so it sets only the static
            // parts: titles, inner item layouts and spacing.
            override fun onCreateView(view: View, viewType: Int) {
                when (viewType) {
                    VIEW_TYPE_TRANSACTIONS_FILTER_SORT_BY -> {
                        view.findViewById<CLMLabel>(R.id.itemFilterTitle).text = view.context.getString(R.string.labels_transactions_filter_label_sortBy)
                        val list = view.findViewById<CLMListView>(R.id.itemFilterList)
                        list.setLayout(R.layout.item_filter_list_item)
                        list.toggleOrientantionMode()
                        // Converts 16 dp to pixels for the gap between chips; on a density of 2.0
                        // this is 32 px.
                        list.addItemDecorator(SpacingItemDecoration(SpacingItemDecoration.SpacingType.HORIZONTAL, 16 * list.resources.displayMetrics.density))
                    }
                    VIEW_TYPE_TRANSACTIONS_FILTER_TYPE -> {
                        view.findViewById<CLMLabel>(R.id.itemFilterTransactionTitle).text = view.context.getString(R.string.labels_transactions_filter_label_type)
                    }
                    VIEW_TYPE_TRANSACTIONS_FILTER_DATE -> {
                        view.findViewById<CLMLabel>(R.id.itemFilterTitle).text = view.context.getString(R.string.labels_transactions_filter_label_date)
                        val list = view.findViewById<CLMListView>(R.id.itemFilterList)
                        list.setLayout(R.layout.item_filter_list_date_item)
                        list.toggleOrientantionMode()
                        list.addItemDecorator(SpacingItemDecoration(SpacingItemDecoration.SpacingType.HORIZONTAL, 16 * list.resources.displayMetrics.density))
                    }
                    else -> {
                        // Unknown types fall back to the Renderable's default creation.
                        super.onCreateView(view, viewType)
                    }
                }
            }

            override fun bindView(view: View, position: Int) {
                // Uses the same position mapping as getViewTypeForPos and passes along the state
                // captured by this renderable, so rows always reflect the latest render call.
                when (getViewTypeForPos(position)) {
                    VIEW_TYPE_TRANSACTIONS_FILTER_SORT_BY -> renderSortByItem(view, state)
                    VIEW_TYPE_TRANSACTIONS_FILTER_TYPE -> renderTypesItem(view, state)
                    VIEW_TYPE_TRANSACTIONS_FILTER_DATE -> renderDatesItem(view, state)
                    else -> throw IllegalArgumentException("Position: $position, size: $size, in bindView")
                }
            }
        })
    }

    private fun renderSortByItem(item: View, state: TelmedexTransactionsContract.TelmedexTransactionsFilterViewState) {
        val sortingList = state.sortingList
        item.findViewById<CLMListView>(R.id.itemFilterList).render(object : Architecture.CLMListView.Renderable{
            // One chip per sort option; a new renderable is built on each bind, so the size
            // follows the current state.
            override val size: Int = sortingList.size
            override fun bindView(view: View, position: Int) {
                // The active sort is stored in the filter entry whose field is "typeName"; a
                // missing entry or a non-Int value reads as 0.
                val filterItem = state.transactionsFilterList.find { s -> s.field == "typeName" }
                val transactionFilterValue = filterItem?.value as? Int ?: 0
                // Sort option at this position matches the active sort value
                val pos = when (position) {
                    0 -> 0
                    1 -> 1
                    else -> 2
                }
                // A chip is highlighted only when the entry exists, is active and holds this
                // index. With an active value of 1, only the second chip lights up; an inactive
                // entry lights none.
                renderItem(view, sortingList[position], (filterItem?.isActive ?: false)
                        && transactionFilterValue == pos)
            }

            override fun getItemId(position: Int): Long {
                // The id comes from the label's hash, so two identical labels would share an id.
                return sortingList[position].hashCode().toLong()
            }

            override fun onItemClick(item: View, position: Int) {
                // The raw list position is passed on; the presenter decides what the index means.
                presenter.onSortSelected(position)
            }

        })
    }

    /**
     * Active chips get the primary text style and background tint, inactive ones the light style
     * and tint.
     */
    private fun renderItem(item: View, label: String, isActive: Boolean) {
        val view = item.findViewById<CLMLabel>(R.id.itemFilterListItem)
        view.text = label
        val colorId: ColorStateList?
        if(isActive){
            view.setStyle(R.string.styles_label_body1_onSurface_primary)
            colorId = ContextCompat.getColorStateList(view.context, R.color.primary_color)
        }
        else {
            view.setStyle(R.string.styles_label_body1_medium_onSurface_light)
            colorId = ContextCompat.getColorStateList(view.context, R.color.on_surface_light_color)
        }
        view.backgroundTintList = colorId
    }

    private fun renderTypesItem(item: View, state: TelmedexTransactionsContract.TelmedexTransactionsFilterViewState) {
        val view = item.findViewById<CLMLabel>(R.id.itemFilterTransactionValue)
        // The row's text summarises the selection; tapping it asks the presenter to open the type
        // choice, and the listener is set again on every bind.
        view.text = getTypesLabel(state.selectedTypesCodes, state.types)
        val colorId = ContextCompat.getColorStateList(view.context, R.color.primary_color)
        view.backgroundTintList = colorId
        view.setOnClickListener {
            presenter.onTypeClicked()
        }
    }

    /**
     * Cases are checked in order: none selected shows a prompt, one shows that type's name, a
     * count equal to all types shows the "all" label, and anything else shows the count. With 3 of
     * 5 selected, the result is the multiple label with 3. With a single type in total and it
     * selected, the one-name case wins over "all".
     */
    private fun getTypesLabel(selectedTypesCodes: List<String?>, types: List<Pair<String?, String>>): String {
        return when {
            selectedTypesCodes.isEmpty() -> context.getString(R.string.labels_transactions_filter_label_type_select)
            // The single selected code must appear in types, since first throws
            // NoSuchElementException when nothing matches.
            selectedTypesCodes.size == 1 -> context.getString(R.string.labels_transactions_filter_label_type_selected_one,
                    types.first { it.first == selectedTypesCodes[0]}.second)
            // Only the counts are compared here, not which codes are selected.
            selectedTypesCodes.size == types.size -> context.getString(R.string.labels_transactions_filter_label_type_selected_all)
            else -> context.getString(R.string.labels_transactions_filter_label_type_selected_multiple, selectedTypesCodes.size)
        }
    }

    private fun renderDatesItem(item: View, state: TelmedexTransactionsContract.TelmedexTransactionsFilterViewState) {
        val datesList = state.datesList
        item.findViewById<CLMListView>(R.id.itemFilterList).render(object : Architecture.CLMListView.Renderable{
            // One chip per entry in datesList; renderDateItem treats position 0 as the start date
            // and any other position as the end date.
            override val size: Int = datesList.size

            override fun bindView(view: View, position: Int) {
                renderDateItem(view, position, state)
            }

            override fun getItemId(position: Int): Long {
                // The id comes from the entry's hash, so equal entries would share an id.
                return datesList[position].hashCode().toLong()
            }
            override fun onItemClick(item: View, position: Int) {
                // Tapping a chip sends its position to the presenter, which answers by calling
                // showDateFromDialog or showDateToDialog.
                presenter.onDateSelected(position)
            }
        })
    }

    private fun renderDateItem(item: View, position: Int, state: TelmedexTransactionsContract.TelmedexTransactionsFilterViewState) {
        // The date range lives in the filter entry whose field is "dateLongWithoutTime". Because
        // of erasure, the cast checks only that the value is a Pair. A missing entry or another
        // type becomes (null, null).
        val transactionFilterValue = state.transactionsFilterList.find { s -> s.field == "dateLongWithoutTime" }?.value as? Pair<Date?, Date?> ?: Pair(null, null)
        // Position 0 checks the start date; every other position checks the end date.
        val hasDate = when (position) {
            0 -> transactionFilterValue.first != null
            else -> transactionFilterValue.second != null
        }

        when(position){
            0 -> {
                // With a start date set, the chip is tinted primary and shows the formatted date.
                // The remove icon is shown and clears the start date through the presenter. The !!
                // cannot fail because hasDate has already confirmed first is non-null.
                if(hasDate) {
                    item.backgroundTintList = ContextCompat.getColorStateList(item.context, R.color.primary_color)
                    val itemTextView = item.findViewById<CLMLabel>(R.id.itemFilterListItemDate)
                    itemTextView.text = itemTextView.context.getString(R.string.labels_transactions_filter_label_date_from_placeholder, TelmedexDateUtils.createDateDayMonthYear(transactionFilterValue.first!!))
                    itemTextView.setStyle(R.string.styles_label_body3_regular_onSurface_primary)
                    val removeImageView = item.findViewById<CLMTintableImageView>(R.id.itemFilterListItemRemove)
                    removeImageView.backgroundTintList = ContextCompat.getColorStateList(removeImageView.context, R.color.primary_color)
                    removeImageView.visibility = View.VISIBLE
                    removeImageView.setOnDebouncedClickListener{
                        presenter.setRemoveFromDate()
                    }
                }
                else {
                    // Without a start date, the chip falls back to the dark tint and the plain
                    // "from" label, and the remove icon is hidden.
                    item.backgroundTintList = ContextCompat.getColorStateList(item.context, R.color.on_surface_dark_color)
                    val itemTextView = item.findViewById<CLMLabel>(R.id.itemFilterListItemDate)
                    itemTextView.text = itemTextView.context.getString(R.string.labels_transactions_filter_label_date_from)
                    itemTextView.setStyle(R.string.styles_label_body3_light_onSurface_dark)
                    item.findViewById<CLMTintableImageView>(R.id.itemFilterListItemRemove).visibility = View.GONE
                }
            }
            else -> {
                // Mirrors the start-date branch for the end date, reading second and clearing it
                // with setRemoveToDate.
                if(hasDate) {
                    item.backgroundTintList = ContextCompat.getColorStateList(item.context, R.color.primary_color)
                    val itemTextView = item.findViewById<CLMLabel>(R.id.itemFilterListItemDate)
                    itemTextView.text = itemTextView.context.getString(R.string.labels_transactions_filter_label_date_to_placeholder, TelmedexDateUtils.createDateDayMonthYear(transactionFilterValue.second!!))
                    itemTextView.setStyle(R.string.styles_label_body3_regular_onSurface_primary)
                    val removeImageView = item.findViewById<CLMTintableImageView>(R.id.itemFilterListItemRemove)
                    removeImageView.backgroundTintList = ContextCompat.getColorStateList(removeImageView.context, R.color.primary_color)
                    removeImageView.visibility = View.VISIBLE
                    removeImageView.setOnDebouncedClickListener {
                        presenter.setRemoveToDate()
                    }
                }
                else {
                    // Without an end date, the chip falls back to the dark tint and the plain "to"
                    // label, and the remove icon is hidden.
                    item.backgroundTintList = ContextCompat.getColorStateList(item.context, R.color.on_surface_dark_color)
                    val itemTextView = item.findViewById<CLMLabel>(R.id.itemFilterListItemDate)
                    itemTextView.text = itemTextView.context.getString(R.string.labels_transactions_filter_label_date_to)
                    itemTextView.setStyle(R.string.styles_label_body3_light_onSurface_dark)
                    item.findViewById<CLMTintableImageView>(R.id.itemFilterListItemRemove).visibility = View.GONE
                }
            }
        }

    }

    private fun renderButtonAmount(transactionsAmount : Int){
        // Any negative amount shows the plain show label. Zero or more is put into the label as a
        // number formatted with grouping enabled.
        findViewById<CLMButton>(R.id.transactionsFilterAcceptButton).text = if(transactionsAmount<0){
            context.getString(R.string.labels_transactions_filter_button_show)
        } else{
            context.getString(R.string.labels_transactions_filter_button_showAmount, ClmTextUtils.getNumberFormattedString(transactionsAmount, groupingUsed = true))
        }
    }

    /**
     * Opens a picker for the start date. It is prefilled with the current start date, or today
     * when none is set, and capped by the end date, so the chosen range cannot run backwards.
     */
    override fun showDateFromDialog(dateRangePair: Pair<Date?, Date?>) {
        val calendar = Calendar.getInstance()
        // The end date is captured once here and sent back unchanged with the new start date.
        val calendarToCompare = dateRangePair.second
        dateRangePair.first?.let { first ->
            calendar.time = first
        }
        val datePickerListener = DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, month)
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            presenter.setDateRange(Pair(calendar.time, calendarToCompare))
        }
        // Wraps the context in a Holo light dialog theme before the project's own date dialog
        // style is applied.
        val contextWrapper = ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog)
        val datePickerDialog = CLMDatePickerDialog(contextWrapper, R.style.CLMDateDialog, datePickerListener, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        datePickerDialog.setStyle(CLMDatePickerDialogStyle.PRIMARY)
        val datePicker = datePickerDialog.datePicker
        // Blocking descendant focus keeps the picker's inner fields from taking focus, so values
        // change only by scrolling.
        datePicker.descendantFocusability = DatePicker.FOCUS_BLOCK_DESCENDANTS
        // Hides the calendar view so only the spinner columns are shown.
        datePicker.calendarViewShown = false
        // The upper bound is the end date when one exists, otherwise the current time.
        calendarToCompare?.let { dateToCompare ->
            datePicker.maxDate = dateToCompare.time
        } ?: run {
            datePicker.maxDate = System.currentTimeMillis()
        }

        datePickerDialog.show()
    }

    /**
     * Opens a picker for the end date. It is prefilled with the current end date, or today, and
     * must fall between the start date, when set, and now.
     */
    override fun showDateToDialog(dateRangePair: Pair<Date?, Date?>) {
        val calendar = Calendar.getInstance()
        val calendarToCompare = dateRangePair.first
        dateRangePair.second?.let { second ->
            calendar.time = second
        }
        val datePickerListener = DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, month)
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            // The start date captured when the dialog opened is sent back unchanged with the
            // picked end date.
            presenter.setDateRange(Pair(calendarToCompare, calendar.time))
        }
        val contextWrapper = ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog)
        val datePickerDialog = CLMDatePickerDialog(contextWrapper, R.style.CLMDateDialog, datePickerListener, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        datePickerDialog.setStyle(CLMDatePickerDialogStyle.PRIMARY)
        val datePicker = datePickerDialog.datePicker
        datePicker.descendantFocusability = DatePicker.FOCUS_BLOCK_DESCENDANTS
        datePicker.calendarViewShown = false
        // With a start date of 5 March, days before 5 March cannot be picked; without a start date
        // there is no lower bound.
        calendarToCompare?.let { dateToCompare ->
            datePicker.minDate = dateToCompare.time
        }
        // The end date can never be later than the moment the dialog was opened.
        datePicker.maxDate = System.currentTimeMillis()
        datePickerDialog.show()
    }
}
