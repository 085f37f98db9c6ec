/*
 * Implements a brand search screen as a custom ConstraintLayout, with a toolbar offering back and
 * clear actions, a text input and a result list, and sends user actions to an injected presenter.
 * The presenter must be set by inject before init runs, because every listener set up there calls
 * it. Typed text reaches the presenter as a debounced, lowercased stream from queryTextChanged,
 * and the presenter sends results back through render, which rebuilds the list from state.items.
 * Choosing a recent item writes its title into the input, which can emit a new query value as
 * well.
 */
package com.talronor.clm.mobile.telmedex.partner.presentation.search.all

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
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract
import com.talronor.clm.mobile.telmedex.util.style.TelmedexButtonStyles
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.ClmSearchContract
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.CLMListView
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbar
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.components.CLMEditText
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable
import java.util.Locale
import java.util.concurrent.TimeUnit

class TelmedexAllBrandsSearchScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr),
        TelmedexBrandsContract.TelmedexAllBrandsSearchView{

    companion object {
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_all_brands_search_telmedex)
    }
    /**
     * Reading this before inject has run throws UninitializedPropertyAccessException, so inject
     * must be called before init or any rendering.
     */
    override lateinit var presenter: TelmedexBrandsContract.TelmedexAllBrandsSearchPresenter

    override fun inject(fragment: BaseFragment) {
        // The injector is keyed by the pair of this view and its hosting fragment, so the
        // presenter that is resolved receives both.
        presenter = context.injector()
                .with(Pair<TelmedexBrandsContract.TelmedexAllBrandsSearchView, Fragment>(this, fragment))
                .instance()
    }

    override fun init() {
        // The qualified super call runs the contract interface's default init before the toolbar,
        // input and list are set up.
        super<TelmedexBrandsContract.TelmedexAllBrandsSearchView>.init()
        initToolbar()
        initInput()
        initList()
    }

    private fun initToolbar() {
        findViewById<CLMToolbar>(R.id.brandsSearchToolbar).run {
            setState(ToolbarContract.State.BACK)
            onLeftIconClick = {presenter.onBackPressed()}
                    setLeftCustomIcon(ContextCompat.getDrawable(context, R.drawable.ic_back))
            onRightCustomButtonClick = { presenter.onClearInputSearchPressed() }
            findViewById<CLMButton>(R.id.custom_btn_right).run {
                setStyle(TelmedexButtonStyles.BUTTON_OUTLINED_ON_SURFACE_PRIMARY_SMALL)
            }
            setCustomButton(context.getString(R.string.labels_brands_search_button_clear))
        }
    }

    private fun initInput() {
        findViewById<CLMEditText>(R.id.brandsSearchInputText).run {
            // Only IME_ACTION_DONE reaches the presenter. Returning false for every action leaves
            // the event unconsumed, so the editor's own handling of the action still runs.
            editInputText.setOnEditorActionListener { v, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    presenter.onSearchDoneClicked(v.text.toString())
                }
                false
            }
        }
    }

    private fun initList() {
        findViewById<CLMListView>(R.id.brandsSearchResultList).run {
            setLayout(R.layout.item_search)
            addItemDecoration(
                    DividerItemDecoration(
                            context,
                            DividerItemDecoration.VERTICAL
                    ).apply {
                        // If the drawable cannot be loaded, the decoration keeps its default
                        // divider.
                        ContextCompat.getDrawable(context, R.drawable.divider_horizontal)?.let { setDrawable(it) }
                    }
            )
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Only the ACTION_DOWN half of a back press is consumed here. The matching ACTION_UP, and
        // every other key, goes to the normal dispatch.
        return if (event?.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            presenter.onBackPressed()
            true
        } else {
            super.dispatchKeyEvent(event)
        }
    }

    override fun cleanSearchInput() {
        // Setting empty text makes textChanges emit a blank value, which also clears the list's
        // empty-state placeholder.
        findViewById<CLMEditText>(R.id.brandsSearchInputText).editInputText.setText("")
    }

    override fun queryTextChanged(): Observable<String> {
        return RxTextView.textChanges(findViewById<CLMEditText>(R.id.brandsSearchInputText).editInputText)
        .skipInitialValue()
        .map {
            // The map updates the placeholder on every keystroke, before the debounce. Blank input
            // hides the empty state by passing drawable 0 and empty text, while non-blank input
            // shows the "no results" placeholder.
            if (it.toString().isBlank()) {
                findViewById<CLMListView>(R.id.brandsSearchResultList).run {
                    setEmptyStatePlaceholderDrawable(0)
                    setEmptyStatePlaceholderText("")
                }
            } else {
                findViewById<CLMListView>(R.id.brandsSearchResultList).run {
                    setEmptyStatePlaceholderDrawable(R.drawable.empty_state_search)
                    setEmptyStatePlaceholderText(context.getString(R.string.labels_brands_search_label_emptyResult))
                }
            }
            // Lowercasing uses the device locale, so "Ab" becomes "ab".
            it.toString().toLowerCase(Locale.getDefault())
        }
        .debounce(250, TimeUnit.MILLISECONDS)
    }

    override fun render(state: TelmedexBrandsContract.TelmedexAllBrandsSearchViewState) {
        renderList(state.items)
    }

    private fun renderList(items: List<ClmSearchContract.SearchItem>) {
        // Each render builds a new Renderable that captures this items list. Size and positions
        // refer to that snapshot.
        findViewById<CLMListView>(R.id.brandsSearchResultList).render(
                object : Architecture.CLMListView.Renderable {
                    override val size = items.size

                    override fun onItemClick(item: View, position: Int) {
                        val searchItem = items[position]
                        // A recent item fills the input with its title and is passed to the
                        // presenter whole. Every other item type passes only its id, as a
                        // suggestion.
                        if (searchItem is ClmSearchContract.SearchItem.SearchRecentItem) {
                            findViewById<CLMEditText>(R.id.brandsSearchInputText).editInputText.setText(searchItem.title)
                            presenter.onSearchRecentItemClicked(searchItem)
                        } else {
                            presenter.onSearchSuggestionItemClicked(searchItem.id)
                        }
                    }

                    override fun bindView(view: View, position: Int) {
                        val item = items[position]
                        view.findViewById<CLMTintableImageView>(R.id.itemSearchImage).setImageResource(getDrawableResByItemType(item))
                        view.findViewById<CLMLabel>(R.id.itemSearchText).text = item.title
                    }

                }
        )
    }

    @DrawableRes
    internal fun getDrawableResByItemType(item: ClmSearchContract.SearchItem): Int{
        // Recent items get the recent-search icon, and every other SearchItem type gets the plain
        // search icon.
        return if (item is ClmSearchContract.SearchItem.SearchRecentItem) {
            R.drawable.ic_search_recent
        } else {
            R.drawable.ic_search
        }
    }
}
