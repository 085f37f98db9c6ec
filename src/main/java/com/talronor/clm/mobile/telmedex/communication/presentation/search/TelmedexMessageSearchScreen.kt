/*
 * Presents a message search screen as a layout that holds a toolbar, a text input and a result
 * list, and hands every user action to an injected presenter. The presenter arrives through
 * inject, which looks it up with this view and its host fragment. init then wires the toolbar, the
 * input and the list. The presenter reads the typed query from queryTextChanged and sends results
 * back through render, which fills the list. inject must run before any callback fires, because
 * every handler reads the lateinit presenter.
 */
package com.talronor.clm.mobile.telmedex.communication.presentation.search

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.communication.TelmedexMessageBoardContract.TelmedexMessageSearchPresenter
import com.talronor.clm.mobile.telmedex.communication.TelmedexMessageBoardContract.TelmedexMessageSearchView
import com.talronor.clm.mobile.telmedex.communication.TelmedexMessageBoardContract.TelmedexMessageSearchViewState
import com.talronor.clm.mobile.telmedex.util.style.TelmedexButtonStyles
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.Architecture.Navigator.NavigationPoint
import com.talronor.clm.mobileapp.core.ClmSearchContract.SearchItem
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.CLMListView
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbar
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMEditText
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable
import java.util.Locale
import java.util.concurrent.TimeUnit

class TelmedexMessageSearchScreen @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0):ConstraintLayout(context, attrs, defStyleAttr),
        TelmedexMessageSearchView{

    /**
     * Assigned only in inject; reading it earlier throws UninitializedPropertyAccessException.
     */
    override lateinit var presenter: TelmedexMessageSearchPresenter

    override fun inject(fragment: BaseFragment) {
        // Kodein resolves the presenter from a pair of this view and the hosting fragment, so its
        // provider receives both.
        presenter = context.injector().with(Pair<TelmedexMessageSearchView, Fragment>(this, fragment)).instance()
    }

    override fun init() {
        // The interface qualifier is needed because init comes from TelmedexMessageSearchView and
        // not from ConstraintLayout; its body runs before the local wiring.
        super<TelmedexMessageSearchView>.init()
        initToolbar()
        initInput()
        initList()
    }

    private fun initToolbar(){
        findViewById<CLMToolbar>(R.id.messageSearchToolbar).apply {
            setState(ToolbarContract.State.BACK)
            onLeftIconClick = { presenter.onBackPressed() }
            setLeftCustomIcon(ContextCompat.getDrawable(context, R.drawable.ic_back))
            // The right custom button acts as a clear control; the presenter decides whether to
            // call cleanSearchInput.
            onRightCustomButtonClick = {
                presenter.onClearInputSearchPressed()
            }
            // This lookup runs on the toolbar (the apply receiver), so the button id is resolved
            // inside the toolbar's own hierarchy.
            findViewById<CLMButton>(R.id.custom_btn_right).setStyle(TelmedexButtonStyles.BUTTON_OUTLINED_ON_SURFACE_PRIMARY_SMALL)
            setCustomButton(context.getString(R.string.labels_messageBoard_search_button_clear))
        }
    }

    private fun initInput(){
        findViewById<CLMEditText>(R.id.messageSearchInputText).editInputText.setOnEditorActionListener { textView, actionId, _ ->
            if(actionId == EditorInfo.IME_ACTION_DONE){
                // Passes the raw text; unlike queryTextChanged, it is neither lowercased nor
                // trimmed.
                presenter.onSearchDoneClicked(textView.text.toString())
            }
            // Returning false leaves the action unconsumed, so the TextView's default handling of
            // DONE still runs.
            false
        }
    }

    private fun initList() {
        findViewById<CLMListView>(R.id.messageSearchResultList).apply {
            setLayout(R.layout.item_search)
            val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            val drawable = ContextCompat.getDrawable(context, R.drawable.divider_horizontal)
            // If the drawable cannot be loaded, the decoration keeps its default divider.
            if (drawable != null) {
                dividerItemDecoration.setDrawable(drawable)
            }
            addItemDecoration(dividerItemDecoration)
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        event?.let {
            // Only the key-down of Back is consumed and routed to the presenter; the matching
            // key-up falls through to super.
            if(it.keyCode == KeyEvent.KEYCODE_BACK && it.action == KeyEvent.ACTION_DOWN) {
                presenter.onBackPressed()
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }

    override fun cleanSearchInput() {
        // Setting empty text also fires textChanges, so the query stream hides the placeholder and
        // emits an empty query after the debounce.
        findViewById<CLMEditText>(R.id.messageSearchInputText).editInputText.setText("")
    }

    override fun queryTextChanged(): Observable<String> {
        // skipInitialValue stops the current text from being emitted on subscribe; only real edits
        // produce queries.
        return RxTextView.textChanges(findViewById<CLMEditText>(R.id.messageSearchInputText).editInputText)
                .skipInitialValue()
                .map {
                    // Empty-state placeholder is shown only while a query is typed
                    if (it.toString().isBlank()){
                        findViewById<CLMListView>(R.id.messageSearchResultList).apply {
                            setEmptyStatePlaceholderDrawable(0)
                            setEmptyStatePlaceholderText("")
                        }
                    } else {
                        findViewById<CLMListView>(R.id.messageSearchResultList).apply {
                            setEmptyStatePlaceholderDrawable(R.drawable.empty_state_search)
                            setEmptyStatePlaceholderText(context.getString(R.string.labels_messageBoard_search_label_emptyResult))
                        }
                    }
                    // The placeholder toggling above runs on every keystroke, before debouncing.
                    // The emitted query is normalized, so " Heart " becomes "heart".
                    it.toString().toLowerCase(Locale.getDefault()).trim()
                }
                .debounce(250, TimeUnit.MILLISECONDS)
    }

    override fun render(state: TelmedexMessageSearchViewState) {
        renderList(state.items)
    }

    private fun renderList(items: List<SearchItem>) {
        findViewById<CLMListView>(R.id.messageSearchResultList).render(object: Architecture.CLMListView.Renderable {
            // Both size and bindView read the items list captured by this render call; a later
            // render passes a new Renderable.
            override val size: Int get() {
                return items.size
            }

            override fun bindView(view: View, position: Int) {
                val item = items[position]
                view.findViewById<CLMTintableImageView>(R.id.itemSearchImage).setImageResource(getDrawableResByItemType(item))
                view.findViewById<CLMLabel>(R.id.itemSearchText).text = item.title
            }

            override fun onItemClick(item: View, position: Int) {
                val clickedItem = items[position]
                // The title is written into the input first, which also feeds the text-change
                // stream; then the presenter is told which recent item was chosen.
                if(clickedItem is SearchItem.SearchRecentItem) {
                    findViewById<CLMEditText>(R.id.messageSearchInputText).editInputText.setText(clickedItem.title)
                    presenter.onSearchRecentItemClicked(clickedItem)
                } else {
                    // Suggestion ids are strings parsed to Long; "42" gives 42, while a
                    // non-numeric or empty id falls back to 0.
                    presenter.onSearchSuggestionItemClicked(clickedItem.id.toLongOrNull() ?: 0L)
                }
            }
        })
    }

    private fun getDrawableResByItemType(item: SearchItem): Int {
        // Recent items get the recent icon; every other SearchItem gets the generic search icon.
        return  if(item is SearchItem.SearchRecentItem) R.drawable.ic_search_recent
                else R.drawable.ic_search
    }

    companion object {
        /**
         * The navigation point that opens this screen by its layout.
         */
        val ENTRY = NavigationPoint(
                R.layout.screen_message_search_telmedex)
    }
}
