/*
 * Builds a news search screen on a ConstraintLayout that passes user input to a presenter and
 * shows the search items it gets back. The presenter is resolved in inject, and init must run
 * after that, because the toolbar, keyboard and list handlers all call the lateinit presenter.
 * Typed text leaves the view through queryTextChanged as a lowercased, debounced stream. The
 * render method pushes item lists into the result list, and clicks on those items go back to the
 * presenter according to their type. Both the hardware back key and the toolbar back icon end in
 * presenter.onBackPressed.
 */
package com.talronor.clm.mobile.telmedex.offer.presentation.search.news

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
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.TelmedexNewsSearchPresenter
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.TelmedexNewsSearchView
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.TelmedexNewsSearchViewState
import com.talronor.clm.mobile.telmedex.util.style.TelmedexButtonStyles
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.Architecture.Navigator.NavigationPoint
import com.talronor.clm.mobileapp.core.ClmSearchContract
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.CLMListView
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbar
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMEditText
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable
import java.util.Locale
import java.util.concurrent.TimeUnit

class TelmedexNewsSearchScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr), TelmedexNewsSearchView{

    companion object {
        val ENTRY = NavigationPoint(R.layout.screen_news_search_telmedex)
    }

    override fun inject(fragment: BaseFragment){
        // Kodein resolves the presenter with a Pair of this view and the hosting fragment as its
        // argument. If this has not happened before init, the first handler that touches presenter
        // throws UninitializedPropertyAccessException.
        this.presenter = injector(context).with(Pair<TelmedexNewsSearchView, Fragment>(this, fragment)).instance()
    }

    override lateinit var presenter: TelmedexNewsSearchPresenter

    override fun init() {
        // ConstraintLayout has no init, so the super call is qualified to run the
        // TelmedexNewsSearchView default before this screen wires its own widgets.
        super<TelmedexNewsSearchView>.init()
        initToolbar()
        initInput()
        initList()
    }

    private fun initToolbar(){
        val toolbar = (findViewById<CLMToolbar>(R.id.newsSearchToolbar))
        toolbar.setState(ToolbarContract.State.BACK)
        toolbar.onLeftIconClick = { presenter.onBackPressed() }
        toolbar.setLeftCustomIcon(ContextCompat.getDrawable(toolbar.context, R.drawable.ic_back))
        // The clear button only notifies the presenter; it does not touch the input field itself.
        toolbar.onRightCustomButtonClick = { presenter.onClearInputSearchPressed() }

        toolbar.findViewById<CLMButton>(R.id.custom_btn_right)
            .setStyle(TelmedexButtonStyles.BUTTON_OUTLINED_ON_SURFACE_PRIMARY_SMALL)

        val label = toolbar.context.getString(R.string.labels_offersNews_search_button_clear)
        toolbar.setCustomButton(label)
    }

    private fun initInput() {
        val input = findViewById<CLMEditText>(R.id.newsSearchInputText).editInputText
        // Only IME_ACTION_DONE starts a search. Returning false leaves the event unconsumed, so
        // the editor's default action handling still runs.
        input.setOnEditorActionListener { view, actionId, _ ->
            if(actionId == EditorInfo.IME_ACTION_DONE) {
                presenter.onSearchDoneClicked(view.text.toString())
            }
            false
        }
    }

    private fun initList() {
        val list = findViewById<CLMListView>(R.id.newsSearchResultList)
        list.setLayout(R.layout.item_search)

        val decoration = DividerItemDecoration(list.context, DividerItemDecoration.VERTICAL)
        // getDrawable may return null, and in that case the decoration keeps its default divider.
        ContextCompat.getDrawable(list.context, R.drawable.divider_horizontal)
            ?.let { decoration.setDrawable(it) }
        list.addItemDecoration(decoration)
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Only ACTION_DOWN is handled, so one back press calls onBackPressed once instead of once
        // for down and once for up. The matching ACTION_UP and every other key fall through to
        // super.
        return if(event?.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            presenter.onBackPressed()
            true
        } else super.dispatchKeyEvent(event)
    }

    override fun cleanSearchInput() {
        findViewById<CLMEditText>(R.id.newsSearchInputText).editInputText.setText("")
    }

    /**
     * skipInitialValue stops the text already in the field from being emitted at subscription. The
     * map runs on every keystroke before debounce, so the empty-state placeholder changes at once
     * while the query waits. For example, typing "Ab" within 250 ms emits only "ab".
     */
    override fun queryTextChanged(): Observable<String> =
        RxTextView.textChanges(findViewById<CLMEditText>(R.id.newsSearchInputText).editInputText).skipInitialValue()
            .map {
                // A blank query clears the placeholder drawable (0) and text, so an empty list
                // shows nothing. A non-blank query shows the "no results" placeholder instead.
                if (it.toString().isBlank()) {
                    findViewById<CLMListView>(R.id.newsSearchResultList).apply {
                        setEmptyStatePlaceholderDrawable(0)
                        setEmptyStatePlaceholderText("")
                    }
                } else {
                    findViewById<CLMListView>(R.id.newsSearchResultList).apply {
                        setEmptyStatePlaceholderDrawable(R.drawable.empty_state_search)
                        setEmptyStatePlaceholderText(context.getString(R.string.labels_offersNews_search_label_emptyResult))
                    }
                }

                it.toString().lowercase(Locale.getDefault())
            }
            .debounce(250, TimeUnit.MILLISECONDS)

    override fun render(state: TelmedexNewsSearchViewState) {
        renderList(state.items)
    }

    private fun renderList(items: List<ClmSearchContract.SearchItem>) =
        findViewById<CLMListView>(R.id.newsSearchResultList).render(object: Architecture.CLMListView.Renderable {
            // size is read once when the Renderable is created, and bindView and onItemClick index
            // into that same items list.
            override val size: Int = items.size
            override fun bindView(view: View, position: Int) {
                val item = items[position]
                view.run {
                    findViewById<CLMTintableImageView>(R.id.itemSearchImage).setImageResource(getDrawableResByItemType(item))
                    findViewById<CLMLabel>(R.id.itemSearchText).text = item.title
                }
            }

            override fun onItemClick(view: View, position: Int) {
                val item = items[position]

                // For a recent item, the title is written into the input first, which also fires
                // textChanges and so queryTextChanged. Only then is the presenter told. Any other
                // item passes just its id.
                if(item is ClmSearchContract.SearchItem.SearchRecentItem) {
                    findViewById<CLMEditText>(R.id.newsSearchInputText).editInputText.setText(item.title)
                    presenter.onSearchRecentItemClicked(item)
                } else
                    presenter.onSearchSuggestionItemClicked(item.id)
            }
        })

    /**
     * Recent items get the recent-search icon, and every other SearchItem gets the plain search
     * icon.
     */
    @DrawableRes
    internal fun getDrawableResByItemType(item: ClmSearchContract.SearchItem): Int =
        if(item is ClmSearchContract.SearchItem.SearchRecentItem)
            R.drawable.ic_search_recent
        else R.drawable.ic_search

}
