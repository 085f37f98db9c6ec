/*
 * A custom ConstraintLayout that acts as the search screen for followed brands. It forwards user
 * actions from the toolbar, the keyboard, the back key and the result list to an injected
 * presenter. In return it exposes query text as a debounced lowercase stream and draws whatever
 * item list the presenter renders. inject has to run before any of those callbacks fire, because
 * they all read the lateinit presenter.
 */
package com.talronor.clm.mobile.telmedex.partner.presentation.search.followed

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
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract.TelmedexFollowedBrandsSearchPresenter
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract.TelmedexFollowedBrandsSearchView
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract.TelmedexFollowedBrandsSearchViewState
import com.talronor.clm.mobile.telmedex.util.style.TelmedexButtonStyles
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.Architecture.Navigator.NavigationPoint
import com.talronor.clm.mobileapp.core.ClmSearchContract.SearchItem
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable
import kotlinx.android.synthetic.main.item_search.view.*
import kotlinx.android.synthetic.main.screen_followed_brands_search_telmedex.view.*
import java.util.Locale
import java.util.concurrent.TimeUnit

class TelmedexFollowedBrandsSearchScreen @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), TelmedexFollowedBrandsSearchView {

    /**
     * Stays unset until inject runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var presenter: TelmedexFollowedBrandsSearchPresenter

    override fun inject(fragment: BaseFragment) {
        // The view and its host fragment are passed together as the argument to the Kodein factory
        // that builds the presenter, so the presenter is bound to this exact view and fragment.
        context.injector.with(Pair<TelmedexFollowedBrandsSearchView, Fragment>(this, fragment)).instance<TelmedexFollowedBrandsSearchPresenter>().let {
            presenter = it
        }
    }

    override fun init() {
        // Runs the interface's own default init before the screen wires its toolbar, input and
        // list.
        super<TelmedexFollowedBrandsSearchView>.init()
        initToolbar()
        initInput()
        initList()
    }

    private fun initToolbar() {
        brandsSearchToolbar.setState(ToolbarContract.State.BACK)
        brandsSearchToolbar.onLeftIconClick = { presenter.onBackPressed() }
        brandsSearchToolbar.setLeftCustomIcon(ContextCompat.getDrawable(brandsSearchToolbar.context, R.drawable.ic_back))
        brandsSearchToolbar.onRightCustomButtonClick = { presenter.onClearInputSearchPressed() }
        // Styles the toolbar's right button by looking it up by id, then gives it the clear label
        // on the next line.
        brandsSearchToolbar.findViewById<CLMButton>(R.id.custom_btn_right).setStyle(TelmedexButtonStyles.BUTTON_OUTLINED_ON_SURFACE_PRIMARY_SMALL)
        brandsSearchToolbar.setCustomButton(brandsSearchToolbar.context.getString(R.string.labels_brands_search_button_clear))
    }

    private fun initInput() {
        brandsSearchInputText.editInputText.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) presenter.onSearchDoneClicked(v.text.toString())
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs after the presenter is told.
            false
        }
    }

    private fun initList() {
        brandsSearchResultList.setLayout(R.layout.item_search)
        val decoration = DividerItemDecoration(brandsSearchResultList.context, DividerItemDecoration.VERTICAL)
        val drawableLine = ContextCompat.getDrawable(brandsSearchResultList.context, R.drawable.divider_horizontal)
        // If the divider drawable can't be loaded, the decoration keeps its default divider.
        if (drawableLine != null) decoration.setDrawable(drawableLine)
        brandsSearchResultList.addItemDecoration(decoration)
    }

    /**
     * Only the ACTION_DOWN of the back key is consumed, returning true so it goes no further.
     * ACTION_UP, other keys and a null event (whose null keyCode never matches) fall through to
     * super.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean = when {
        ((event?.keyCode == KeyEvent.KEYCODE_BACK) && (event.action == KeyEvent.ACTION_DOWN)) -> presenter.onBackPressed().let { true }
        else -> super.dispatchKeyEvent(event)
    }

    override fun cleanSearchInput() {
        // Clearing the field also emits through queryTextChanged, which pushes an empty query and
        // hides the placeholder.
        brandsSearchInputText.editInputText.setText("")
    }

    // The empty-state placeholder is only shown once a non-blank query has been typed
    override fun queryTextChanged(): Observable<String> =
            RxTextView.textChanges(brandsSearchInputText.editInputText).skipInitialValue().map {
                // isBlank treats whitespace-only text such as "  " as empty, so no placeholder is
                // shown for it.
                if (it.toString().isBlank()) {
                    brandsSearchResultList.setEmptyStatePlaceholderDrawable(0)
                    brandsSearchResultList.setEmptyStatePlaceholderText("")
                } else {
                    brandsSearchResultList.setEmptyStatePlaceholderDrawable(R.drawable.empty_state_search)
                    brandsSearchResultList.setEmptyStatePlaceholderText(brandsSearchResultList.context.getString(R.string.labels_brands_search_label_emptyResult))
                }
                // The placeholder switch runs on every keystroke, but the lowercased text (for
                // example "Nike" becomes "nike") is emitted only after 250 ms without further
                // changes. skipInitialValue keeps the text already in the field from being emitted
                // on subscription.
                it.toString().toLowerCase(Locale.getDefault())
            }.debounce(250, TimeUnit.MILLISECONDS)

    override fun render(state: TelmedexFollowedBrandsSearchViewState) {
        renderList(state.items)
    }

    private fun renderList(items: List<SearchItem>) {
        brandsSearchResultList.render(object : Architecture.CLMListView.Renderable {
            // The count is read once from the list this renderable wraps; a new list needs a new
            // render call.
            override val size = items.size

            override fun bindView(view: View, position: Int) {
                val item = items[position]
                view.itemSearchImage.setImageResource(getDrawableResByItemType(item))
                view.itemSearchText.text = item.title
            }

            override fun onItemClick(item: View, position: Int) {
                items[position].also {
                    if (it is SearchItem.SearchRecentItem) {
                        // Writing the recent title into the field also fires textChanges, so a
                        // debounced query for that title follows the presenter call.
                        brandsSearchInputText.editInputText.setText(it.title)
                        presenter.onSearchRecentItemClicked(it)
                    } else {
                        // Every item that is not a recent entry is handled as a suggestion and
                        // passed on only by its id.
                        presenter.onSearchSuggestionItemClicked(it.id)
                    }
                }
            }
        })
    }

    /**
     * Recent entries get the recent icon, and any other SearchItem gets the generic search icon.
     */
    private fun getDrawableResByItemType(item: SearchItem) = if (item is SearchItem.SearchRecentItem) {
        R.drawable.ic_search_recent
    } else {
        R.drawable.ic_search
    }

    companion object {
        /**
         * A navigation point keyed to the layout this screen inflates from.
         */
        val ENTRY = NavigationPoint(R.layout.screen_followed_brands_search_telmedex)
    }
}
