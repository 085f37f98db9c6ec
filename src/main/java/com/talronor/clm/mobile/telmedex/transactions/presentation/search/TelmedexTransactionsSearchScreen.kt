/*
 * A search screen view that connects a toolbar, a text input and a results list to a presenter
 * taken from the Kodein injector. inject must run before init or any user callback, because every
 * handler calls the lateinit presenter. Typed text reaches the presenter through queryTextChanged
 * as a debounced, lowercased and trimmed stream, and render pushes the state's items back into the
 * list. Tapping a recent item writes its title into the input before the presenter is notified,
 * and both the toolbar back icon and the hardware back key go to onBackPressed.
 */
package com.talronor.clm.mobile.telmedex.transactions.presentation.search

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract
import com.talronor.clm.mobile.telmedex.util.style.TelmedexButtonStyles
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.ClmSearchContract.SearchItem
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.CLMListView
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbar
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMEditText
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable
import java.util.Locale
import java.util.concurrent.TimeUnit

class TelmedexTransactionsSearchScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr),
    TelmedexTransactionsContract.TelmedexTransactionsSearchView {

    /**
     * Assigned only in inject, so reading it earlier throws UninitializedPropertyAccessException.
     */
    override lateinit var presenter: TelmedexTransactionsContract.TelmedexTransactionsSearchPresenter

    override fun inject(fragment: BaseFragment) {
        val injector = context.injector() as KodeinAwareBase
        // The presenter is resolved with a pair of this view and its hosting fragment as the
        // factory argument, which ties it to this screen instance.
        presenter = injector.with(
            Pair<TelmedexTransactionsContract.TelmedexTransactionsSearchView, Fragment>(this, fragment)
        ).instance()
    }

    override fun init() {
        // The qualified super call runs the contract's default init before this screen's own
        // toolbar, input and list setup.
        super<TelmedexTransactionsContract.TelmedexTransactionsSearchView>.init()
        initToolbar()
        initInput()
        initList()
    }

    private fun initToolbar() {

        val toolbar = findViewById<CLMToolbar>(R.id.transactionsSearchToolbar)

        toolbar.apply {
            setState(ToolbarContract.State.BACK)
            // The back icon goes to the same presenter handler as the hardware back key in
            // dispatchKeyEvent.
            onLeftIconClick = {
                presenter.onBackPressed()
            }
            setLeftCustomIcon(ContextCompat.getDrawable(context, R.drawable.ic_back))
            // The right custom button acts as a clear action for the search input.
            onRightCustomButtonClick = {
                presenter.onClearInputSearchPressed()
            }
            findViewById<CLMButton>(R.id.custom_btn_right).setStyle(TelmedexButtonStyles.BUTTON_OUTLINED_ON_SURFACE_PRIMARY_SMALL)
            setCustomButton(context.getString(R.string.labels_transactions_filter_button_clear))
        }
    }

    private fun initInput() {
        val editText = findViewById<CLMEditText>(R.id.transactionsSearchInputText)

        // Only IME_ACTION_DONE forwards the current text, and returning false leaves the action
        // unconsumed, so the editor's default handling still runs.
        editText.editInputText.setOnEditorActionListener { view, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                presenter.onSearchDoneClicked(view.text.toString())
            }
            return@setOnEditorActionListener false
        }
    }


    private fun initList() {
        val list = findViewById<CLMListView>(R.id.transactionsSearchResultList)
        list.setLayout(R.layout.item_search)
        val dividerItemDecoration = DividerItemDecoration(list.context, DividerItemDecoration.VERTICAL)
        val dividerDrawable = ContextCompat.getDrawable(list.context, R.drawable.divider_horizontal)
        // If the drawable cannot be loaded, the decoration keeps its default divider.
        dividerDrawable?.let {
            dividerItemDecoration.setDrawable(it)
        }
        list.addItemDecoration(dividerItemDecoration)
    }

    /**
     * Only the key-down of back is consumed, by returning true; every other event, including the
     * back key-up, goes to the superclass.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean =
        if (event?.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            presenter.onBackPressed()
            true
        } else {
            super.dispatchKeyEvent(event)
        }

    override fun cleanSearchInput() {
        val editText = findViewById<CLMEditText>(R.id.transactionsSearchInputText)
        // Setting empty text also fires textChanges, which clears the empty-state placeholder.
        editText.editInputText.setText("")
    }

    override fun queryTextChanged(): Observable<String> {
        val editText = findViewById<CLMEditText>(R.id.transactionsSearchInputText)
        // skipInitialValue drops the text that is emitted at subscription, so only user edits
        // reach the presenter.
        return RxTextView.textChanges(editText.editInputText)
            .skipInitialValue()
            .map {
                // This side effect runs on every keystroke, before the debounce: the empty-result
                // placeholder shows only for a non-blank query, so blank input with an empty list
                // shows nothing.
                if (it.toString().isNotBlank()) {
                    findViewById<CLMListView>(R.id.transactionsSearchResultList).apply {
                        setEmptyStatePlaceholderDrawable(R.drawable.empty_state_search)
                        setEmptyStatePlaceholderText(context.getString(R.string.labels_offersNews_search_label_emptyResult))
                    }
                } else {
                    findViewById<CLMListView>(R.id.transactionsSearchResultList).apply {
                        setEmptyStatePlaceholderDrawable(0)
                        setEmptyStatePlaceholderText("")
                    }
                }
                // For example, "  Fuel " becomes "fuel".
                return@map it.toString().toLowerCase(Locale.getDefault()).trim()
            }
            .debounce(250, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
    }

    override fun render(state: TelmedexTransactionsContract.TelmedexTransactionsSearchViewState) {
        renderList(state.items)

    }

    private fun renderList(items: List<SearchItem>) {
        val list = findViewById<CLMListView>(R.id.transactionsSearchResultList)
        list.render(object : Architecture.CLMListView.Renderable {
            // The size is captured when the list renders, and bindView and onItemClick index this
            // same items list.
            override val size: Int = items.size
            override fun bindView(view: View, position: Int) {
                val item = items[position]
                view.findViewById<CLMTintableImageView>(R.id.itemSearchImage).setImageResource(getDrawableResByItemType(item))
                view.findViewById<CLMLabel>(R.id.itemSearchText).text = item.title
            }

            override fun onItemClick(item: View, position: Int) {
                val clickedItem = items[position]

                // A recent item fills the input with its title, which also fires the text stream;
                // any other item passes only its id to the presenter.
                if(clickedItem is SearchItem.SearchRecentItem) {
                    val editText = findViewById<CLMEditText>(R.id.transactionsSearchInputText)
                    editText.editInputText.setText(clickedItem.title)
                    presenter.onSearchRecentItemClicked(clickedItem)
                }
                else {
                    presenter.onSearchSuggestionItemClicked(clickedItem.id)
                }
            }
        })
    }

    /**
     * Recent items get the recent-search icon, and every other item type gets the plain search
     * icon.
     */
    @DrawableRes
    private fun getDrawableResByItemType(item: SearchItem): Int = when (item) {
        is SearchItem.SearchRecentItem -> R.drawable.ic_search_recent
        else -> R.drawable.ic_search

    }

    companion object {
        /**
         * Navigation point that names the layout this screen is inflated from.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_transactions_search_telmedex)
    }
}
