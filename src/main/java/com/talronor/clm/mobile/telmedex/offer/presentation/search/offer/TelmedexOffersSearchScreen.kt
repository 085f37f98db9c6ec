/*
 * Offer search screen built as a custom ConstraintLayout that serves as the view for an injected
 * presenter. inject must run before init, because every listener set up in init calls the lateinit
 * presenter. User actions (back, clear, keyboard done, list item clicks) go to the presenter.
 * Typed text is exposed as a debounced, lowercased Observable, and the presenter sends results
 * back through render, which rebinds the result list.
 */
package com.talronor.clm.mobile.telmedex.offer.presentation.search.offer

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
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.TelmedexOffersSearchPresenter
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.TelmedexOffersSearchView
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.TelmedexOffersSearchViewState
import com.talronor.clm.mobile.telmedex.util.style.TelmedexButtonStyles
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.Architecture.Navigator.NavigationPoint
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
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable
import java.util.Locale
import java.util.concurrent.TimeUnit

class TelmedexOffersSearchScreen @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), TelmedexOffersSearchView {
    /**
     * Set only by inject; reading it earlier throws UninitializedPropertyAccessException.
     */
    override lateinit var presenter: TelmedexOffersSearchPresenter

    companion object {
        val ENTRY = NavigationPoint(R.layout.screen_offers_search_telmedex)
    }

    override fun inject(fragment: BaseFragment) {
        // Resolves the presenter from the injector using a pair of this view and the hosting
        // fragment as the argument.
        presenter = injector(context).with(Pair<TelmedexOffersSearchView, Fragment>(this, fragment)).instance()
    }

    override fun init() {
        // Runs the interface's default init before this screen wires its toolbar, input and list.
        super<TelmedexOffersSearchView>.init()
        initToolbar()
        initInput()
        initList()
    }

    private fun initToolbar() {
        findViewById<CLMToolbar>(R.id.offersSearchToolbar).apply {
            setState(ToolbarContract.State.BACK)
            onLeftIconClick = { presenter.onBackPressed() }
            setLeftCustomIcon(ContextCompat.getDrawable(context, R.drawable.ic_back))
            onRightCustomButtonClick = { presenter.onClearInputSearchPressed() }
            // The right button lives inside the toolbar layout, so it is found there and styled
            // before its label is set.
            findViewById<CLMButton>(R.id.custom_btn_right).setStyle(TelmedexButtonStyles.BUTTON_OUTLINED_ON_SURFACE_PRIMARY_SMALL)
            setCustomButton(context.getString(R.string.labels_offersNews_search_button_clear))
        }
    }

    /**
     * Only IME_ACTION_DONE starts a search. Returning false leaves the action unconsumed, so the
     * editor's default handling still runs.
     */
    private fun initInput() = findViewById<CLMEditText>(R.id.offersSearchInputText).editInputText.setOnEditorActionListener { view, i, _ ->
        if (i == EditorInfo.IME_ACTION_DONE) {
            presenter.onSearchDoneClicked(view.text.toString())
        }
        false
    }

    private fun initList() {
        findViewById<CLMListView>(R.id.offersSearchResultList).apply {
            setLayout(R.layout.item_search)
            val decoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            // If the drawable cannot be loaded, the decoration keeps its default divider.
            ContextCompat.getDrawable(context, R.drawable.divider_horizontal)?.let { decoration.setDrawable(it) }
            addItemDecoration(decoration)
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // A null event maps to -1, which matches neither constant, so it falls through to super.
        // Only the back key's down event is consumed, and its up event still reaches super.
        return if (event?.keyCode ?: -1 == KeyEvent.KEYCODE_BACK && event?.action ?: -1 == KeyEvent.ACTION_DOWN) {
            presenter.onBackPressed()
            true
        } else super.dispatchKeyEvent(event)
    }

    override fun cleanSearchInput() {
        // Clearing the text also fires textChanges, so queryTextChanged emits a blank query and
        // resets the empty-state placeholder.
        findViewById<CLMEditText>(R.id.offersSearchInputText).editInputText.setText("")
    }

    /**
     * Each call creates a new binding. skipInitialValue drops the text emitted on subscribe, and
     * debounce passes on a value only after 250 ms without a newer one.
     */
    override fun queryTextChanged(): Observable<String> = RxTextView
            .textChanges(findViewById<CLMEditText>(R.id.offersSearchInputText).editInputText)
            .skipInitialValue()
            .map {
                // This side effect runs on every keystroke, before debounce. A blank query removes
                // the empty-state icon and text, while any other query shows the "no result"
                // placeholder.
                if (it.toString().isBlank()) {
                    findViewById<CLMListView>(R.id.offersSearchResultList).apply {
                        setEmptyStatePlaceholderDrawable(0)
                        setEmptyStatePlaceholderText("")
                    }
                } else {
                    findViewById<CLMListView>(R.id.offersSearchResultList).apply {
                        setEmptyStatePlaceholderDrawable(R.drawable.empty_state_search)
                        setEmptyStatePlaceholderText(context.getString(R.string.labels_offersNews_search_label_emptyResult))
                    }
                }
                // The query is lowercased with the default locale, so typing "Pizza" emits
                // "pizza".
                it.toString().toLowerCase(Locale.getDefault())
            }
            .debounce(250, TimeUnit.MILLISECONDS)

    override fun render(state: TelmedexOffersSearchViewState) {
        renderList(state.items)
    }

    private fun renderList(items: List<SearchItem>) {
        // The anonymous Renderable captures this items list, so its size and bindings stay fixed
        // until the next render call.
        findViewById<CLMListView>(R.id.offersSearchResultList).render(object : Architecture.CLMListView.Renderable {
            override val size: Int = items.size

            override fun bindView(view: View, position: Int) = items[position].let { item ->
                view.findViewById<CLMTintableImageView>(R.id.itemSearchImage)
                    .setImageResource(getDrawableResByItemType(item))
                view.findViewById<CLMLabel>(R.id.itemSearchText).text =
                    item.title
            }

            override fun onItemClick(view: View, position: Int) {
                val item = items[position]
                // A recent item writes its title into the input, which also triggers a debounced
                // query emission, and then notifies the presenter. Any other item passes only its
                // id.
                if (item is SearchItem.SearchRecentItem) {
                    findViewById<CLMEditText>(R.id.offersSearchInputText).editInputText.setText(item.title)
                    presenter.onSearchRecentItemClicked(item)
                } else {
                    presenter.onSearchSuggestionItemClicked(item.id)
                }
            }
        })
    }

    /**
     * Recent items get the recent icon and every other SearchItem type gets the generic search
     * icon.
     */
    @DrawableRes
    internal fun getDrawableResByItemType(item: SearchItem): Int =
        if (item is SearchItem.SearchRecentItem) R.drawable.ic_search_recent else R.drawable.ic_search
}
