/*
 * A custom ConstraintLayout that acts as the view for a rewards search: inject resolves the
 * presenter, and init sets up the toolbar, the search input and the result list. Back presses, the
 * clear button, the keyboard's DONE action and list taps are all forwarded to the presenter, while
 * typed text reaches it as the Observable from queryTextChanged. The presenter sends results back
 * through render, which hands the list a Renderable built over the state's items. The input and
 * list views are looked up by id each time they are used, not cached.
 */
package com.talronor.clm.mobile.telmedex.redemption.reward.presentation.search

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
import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract
import com.talronor.clm.mobile.telmedex.util.style.TelmedexButtonStyles
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.ClmSearchContract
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

class TelmedexRewardsSearchScreen @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) :
    ConstraintLayout(context, attrs, defStyle), TelmedexRewardContract.TelmedexRewardsSearchView {

    companion object {
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_rewards_search_telmedex)
    }

    /**
     * lateinit, so any access before inject has run throws UninitializedPropertyAccessException,
     * including from the toolbar and list callbacks.
     */
    override lateinit var presenter: TelmedexRewardContract.TelmedexRewardsSearchPresenter

    override fun inject(fragment: BaseFragment) {
        // The presenter comes from a factory that takes this view and the hosting fragment
        // together as its argument.
        presenter = context.injector()
            .with(Pair<TelmedexRewardContract.TelmedexRewardsSearchView, Fragment>(this, fragment))
            .instance<TelmedexRewardContract.TelmedexRewardsSearchPresenter>()
    }

    override fun init() {
        // Runs the contract's default init before the screen-specific setup below.
        super<TelmedexRewardContract.TelmedexRewardsSearchView>.init()
        initToolbar()
        initInput()
        initList()
    }

    private fun initToolbar() {
        with(findViewById<CLMToolbar>(R.id.rewardsSearchToolbar)) {
            this.setState(ToolbarContract.State.BACK)
            this.onLeftIconClick = { presenter.onBackPressed() }
            this.setLeftCustomIcon(
                ContextCompat.getDrawable(
                    this.context,
                    R.drawable.ic_back
                )
            )
            this.onRightCustomButtonClick = { presenter.onClearInputSearchPressed() }
            this.findViewById<CLMButton>(R.id.custom_btn_right)
                .setStyle(TelmedexButtonStyles.BUTTON_OUTLINED_ON_SURFACE_PRIMARY_SMALL)
            this.setCustomButton(this.context.getString(R.string.labels_redemption_search_button_clear))
        }
    }

    private fun initInput() {
        // Only IME_ACTION_DONE starts a search, using the full raw text, which is not lowercased
        // or trimmed here, unlike queryTextChanged. Returning false leaves the action unconsumed,
        // so the platform's default DONE handling still runs.
        findViewById<CLMEditText>(R.id.rewardsSearchInputText).editInputText.setOnEditorActionListener { view, i, _ ->
            if (i == EditorInfo.IME_ACTION_DONE) presenter.onSearchDoneClicked(view.text.toString())
            false
        }
    }

    private fun initList() {
        with(findViewById<CLMListView>(R.id.rewardsSearchResultList)) {
            this.setLayout(R.layout.item_search)
            val decoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            // If the drawable cannot be loaded, the decoration keeps its default divider.
            ContextCompat.getDrawable(context, R.drawable.divider_horizontal)?.let {
                decoration.setDrawable(it)
            }
            this.addItemDecoration(decoration)
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Only the ACTION_DOWN of the back key is consumed. The matching ACTION_UP, other keys and
        // a null event all go to super.
        return if ((event?.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN)) {
            presenter.onBackPressed()
            true
        } else {
            super.dispatchKeyEvent(event)
        }
    }

    override fun cleanSearchInput() {
        // Setting the text also fires textChanges, so a subscriber of queryTextChanged gets an
        // empty query after the debounce, and the list placeholder is reset.
        findViewById<CLMEditText>(R.id.rewardsSearchInputText).editInputText.setText("")
    }

    /**
     * Emits normalized queries, skipping the text present at subscription. debounce waits for 250
     * ms of no typing, so "ab" typed quickly yields only "ab". distinctUntilChanged() drops only
     * repeats in a row: "abc", then "", then "abc" again emits the second "abc" too.
     */
    override fun queryTextChanged(): Observable<String> {
        return RxTextView.textChanges(findViewById<CLMEditText>(R.id.rewardsSearchInputText).editInputText)
            .skipInitialValue()
            .map {
                // This side effect runs on every keystroke, before debounce. Blank input removes
                // the placeholder image and label, and non-blank input shows the no-results image
                // and label, ready for an empty result list.
                if (it.toString().isBlank()) {
                    with(findViewById<CLMListView>(R.id.rewardsSearchResultList)) {
                        this.setEmptyStatePlaceholderDrawable(0)
                        this.setEmptyStatePlaceholderText("")
                    }
                } else {
                    with(findViewById<CLMListView>(R.id.rewardsSearchResultList)) {
                        this.setEmptyStatePlaceholderDrawable(R.drawable.empty_state_search)
                        this.setEmptyStatePlaceholderText(this.context.getString(R.string.labels_redemption_search_label_emptyResult))
                    }
                }
                // Lowercasing happens before trimming, so "  Pizza " becomes "pizza". Because the
                // default locale is used, lowercasing can differ by device language.
                it.toString().toLowerCase(Locale.getDefault()).trim()
            }
            .debounce(250, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
    }

    override fun render(state: TelmedexRewardContract.TelmedexRewardsSearchViewState) {
        renderList(state.items)
    }

    private fun renderList(items: List<ClmSearchContract.SearchItem>) {
        findViewById<CLMListView>(R.id.rewardsSearchResultList).render(
            object : Architecture.CLMListView.Renderable {
                // Reads the list captured at render time, so a later render replaces the whole
                // Renderable rather than changing this one.
                override val size: Int get() = items.size

                override fun bindView(view: View, position: Int) {
                    val item = items[position]
                    with(view) {
                        findViewById<CLMTintableImageView>(R.id.itemSearchImage)
                            .setImageResource(getDrawableResByItemType(item))
                        findViewById<CLMLabel>(R.id.itemSearchText).setText(item.title)
                    }
                }

                // A recent item first copies its title into the input, which also drives a new
                // query through queryTextChanged unless the normalized title equals the last
                // emitted query. It then passes the whole item to the presenter. Any other item
                // type sends only its id.
                override fun onItemClick(item: View, position: Int) {
                    items[position].let {
                        if (it is ClmSearchContract.SearchItem.SearchRecentItem) {
                            findViewById<CLMEditText>(R.id.rewardsSearchInputText).editInputText.setText(
                                it.title
                            )
                            presenter.onSearchRecentItemClicked(it)
                        } else {
                            presenter.onSearchSuggestionItemClicked(it.id)
                        }
                    }
                }
            })
    }

    @DrawableRes
    internal fun getDrawableResByItemType(item: ClmSearchContract.SearchItem): Int {
        // Recent entries get the history icon, and every other SearchItem subtype gets the plain
        // search icon.
        return if (item is ClmSearchContract.SearchItem.SearchRecentItem) R.drawable.ic_search_recent
        else R.drawable.ic_search
    }
}
