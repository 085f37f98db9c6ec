/*
 * A view for choosing which transaction types a filter keeps, with a search box that narrows the
 * type list. The host fragment must call inject before init, because the toolbar, the list rows
 * and the back key all call the presenter. The screen exposes search-text, select-click and
 * search-cancel streams, and draws each filter view state through render. Each checkbox change is
 * sent back as a type code and a checked flag, and the back key and the toolbar's left icon both
 * cancel the selection.
 */
package com.talronor.clm.mobile.telmedex.transactions.presentation.filter

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract.TelmedexTransactionsFilterSelectTypePresenter
import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract.TelmedexTransactionsFilterSelectTypeView
import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract.TelmedexTransactionsFilterSelectTypeView.Companion.VIEW_TYPE_TRANSACTIONS_FILTER_SELECT_TYPE
import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract.TelmedexTransactionsFilterViewState
import com.talronor.clm.mobile.telmedex.util.throttle
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.CLMListView
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbar
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class TelmedexTransactionsFilterSelectTypeScreen @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),
    TelmedexTransactionsFilterSelectTypeView {

    /**
     * Not set until inject runs; any earlier access throws UninitializedPropertyAccessException.
     */
    override lateinit var presenter: TelmedexTransactionsFilterSelectTypePresenter

    companion object {
        /**
         * Navigation target for this screen, keyed by its layout resource.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_transactions_filter_select_type_telmedex)
    }

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        // Kodein resolves the presenter, with this view and its hosting fragment passed as one
        // Pair argument.
        presenter = injector(context)
            .with(Pair<TelmedexTransactionsFilterSelectTypeView, Fragment>(this, fragment))
            .instance()
    }

    override fun init() {
        // Runs the view contract's default init before this screen's own toolbar and list setup.
        super<TelmedexTransactionsFilterSelectTypeView>.init()
        initToolbar()
        initList()
    }

    private fun initToolbar() {
        findViewById<CLMToolbar>(R.id.screenTransactionsFilterSelectTypeToolbar).apply {
            setState(ToolbarContract.State.DEFAULT)
            onLeftIconClick = { presenter.cancelTypesSelection() }
            setLeftCustomIcon(ContextCompat.getDrawable(context, R.drawable.ic_back))
            setTitle(R.string.labels_transactions_filter_label_type)
        }
    }

    private fun initList() {
        findViewById<CLMListView>(R.id.screenTransactionsFilterSelectTypeListView).apply {
            // Every row uses this one view type and item layout.
            setViewTypes(listOf(Architecture.CLMListView.ViewType(VIEW_TYPE_TRANSACTIONS_FILTER_SELECT_TYPE, R.layout.item_filter_transaction_select_type_item)))

            val decoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            val divider = ContextCompat.getDrawable(context, R.drawable.divider_horizontal)
            // getDrawable can return null; the decoration then keeps its default divider.
            if (divider != null) {
                decoration.setDrawable(divider)
            }
            addItemDecoration(decoration)
        }
    }

    /**
     * skipInitialValue drops the text emitted on subscribe. Debounce sends only the last value
     * after 250 ms of quiet, so typing "ab" quickly emits "ab" once. setText calls from
     * renderSearch are emitted too.
     */
    override fun onSearchTextChange(): Observable<String> =
        RxTextView.textChanges(findViewById<EditText>(R.id.screenTransactionsFilterSelectTypeSearchEditText))
            .skipInitialValue()
            .map { it.toString() }
            .debounce(250, TimeUnit.MILLISECONDS)

    override fun onSelectClick(): Observable<Any> =
        RxView.clicks(findViewById<CLMButton>(R.id.screenTransactionsFilterSelectTypeButton)).throttle()

    override fun onSearchCancelClick(): Observable<Any> =
        RxView.clicks(findViewById<CLMLabel>(R.id.screenTransactionsFilterSelectTypeSearchCancelLabel)).throttle()

    override fun render(state: TelmedexTransactionsFilterViewState) {
        renderSearch(state)

        val selectedTypesCodes = state.selectedTypesCodes
        val types = state.types
        // Whitespace-only text such as "  " counts as no search.
        val isSearchActive = state.searchText.isBlank().not()

        // Without a search the list starts with an "all types" entry whose code is empty
        val typesWithSelectAll = mutableListOf<Pair<String?, String>>()
        if (isSearchActive.not()) {
            typesWithSelectAll.add(Pair("", context.getString(R.string.labels_transactions_filter_label_type_all)))
            typesWithSelectAll.addAll(types)
        } else {
            // Case-insensitive substring match on the label, using the default locale. For
            // example, the query "pay" keeps a label "Payment". The "all" row is left out while
            // searching.
            val filtered = mutableListOf<Pair<String?, String>>()
            for (type in types) {
                val label = type.second.toLowerCase()
                val query = state.searchText.toLowerCase()
                if (label.contains(query)) {
                    filtered.add(type)
                }
            }
            typesWithSelectAll.addAll(filtered)
        }

        val listView = findViewById<CLMListView>(R.id.screenTransactionsFilterSelectTypeListView)
        // Defers the list update to a later pass of the view's message queue instead of running it
        // inside render.
        listView.post {
            findViewById<CLMListView>(R.id.screenTransactionsFilterSelectTypeListView).render(object : Architecture.CLMListView.Renderable {
                override val size = typesWithSelectAll.size

                // Equal pairs give equal ids. Different pairs can still share a hashCode and so
                // share an id.
                override fun getItemId(position: Int) = typesWithSelectAll[position].hashCode().toLong()

                override fun getViewTypeForPos(position: Int) = VIEW_TYPE_TRANSACTIONS_FILTER_SELECT_TYPE

                override fun bindView(view: View, position: Int) {
                    // Clears the old listener first. Otherwise setting isChecked on a recycled row
                    // would fire onTypeSelected for a change the user never made.
                    view.findViewById<CheckBox>(R.id.itemFilterTransactionTypeCheckBox).setOnCheckedChangeListener(null)
                    view.findViewById<CLMLabel>(R.id.itemFilterTransactionTypeLabel).setText(typesWithSelectAll[position].second)

                    // The "all" row compares counts only. With 3 of 3 types selected it shows
                    // checked, and with 2 of 3 it shows unchecked.
                    val isChecked = if (position == 0 && !isSearchActive) {
                        selectedTypesCodes.size == types.size
                    } else {
                        selectedTypesCodes.contains(typesWithSelectAll[position].first)
                    }

                    view.findViewById<CheckBox>(R.id.itemFilterTransactionTypeCheckBox).isChecked = isChecked

                    // The "all" row sends its empty-string code here, and every other row sends
                    // its own type code.
                    view.findViewById<CheckBox>(R.id.itemFilterTransactionTypeCheckBox).setOnCheckedChangeListener { _, isChecked ->
                        presenter.onTypeSelected(typesWithSelectAll[position].first, isChecked)
                    }
                }

                override fun onItemClick(item: View, position: Int) {
                    // A tap anywhere on the row toggles the checkbox, which fires the listener set
                    // in bindView.
                    item.findViewById<CheckBox>(R.id.itemFilterTransactionTypeCheckBox).performClick()
                }
            })
        }
    }

    private fun renderSearch(state: TelmedexTransactionsFilterViewState) {
        // The cancel label appears only while the search text is not blank.
        findViewById<CLMLabel>(R.id.screenTransactionsFilterSelectTypeSearchCancelLabel).setVisibility(
            if (state.searchText.isBlank()) View.GONE else View.VISIBLE
        )

        // setText runs only when the state differs from the field. This keeps the cursor in place
        // and emits no extra text change when the state repeats what was typed.
        if (findViewById<EditText>(R.id.screenTransactionsFilterSelectTypeSearchEditText).text.toString() != state.searchText) {
            findViewById<EditText>(R.id.screenTransactionsFilterSelectTypeSearchEditText).setText(state.searchText)
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Only the key-down half of back is consumed and routed to cancel. Key-up and all other
        // keys go to the default dispatch.
        return if (event?.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            presenter.cancelTypesSelection()
            true
        } else {
            super.dispatchKeyEvent(event)
        }
    }

}
