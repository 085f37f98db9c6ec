/*
 * A help screen view that shows help items through a search field and three panels: a start-typing
 * prompt, a nothing-found message and the item list. Only one panel is visible at a time. inject
 * resolves the presenter, which reads search text and contact clicks from the observe methods and
 * sends state back through render. Focus changes on the search field swap the search and clear
 * icons, show or hide the keyboard and choose the panel. render then picks the list or the
 * nothing-found panel from the items it gets. inject must run before the field first gains focus,
 * because onFocusChange calls the lateinit presenter.
 */
package com.talronor.clm.mobile.telmedex.web_component.presentation

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.util.extension.fromHtml
import com.talronor.clm.mobile.telmedex.web_component.TelmedexWebComponentContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.CLMListView
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbar
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable

class TelmedexHelpComponentScreen : RelativeLayout, TelmedexWebComponentContract.TelmedexHelpComponentScreen, TextView.OnEditorActionListener, View.OnFocusChangeListener {

    companion object {
        /**
         * Ties this screen to its layout resource as a navigation point.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_help_component_q8)
    }

    /**
     * Every constructor chains to the three-argument one, so the view can be inflated with or
     * without attributes and a style.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Set only in inject; reading it earlier throws UninitializedPropertyAccessException.
     */
    override lateinit var presenter: TelmedexWebComponentContract.TelmedexHelpComponentPresenter

    override fun init() {
        // The row layout must be set before any render, so that bindView can find the title and
        // description labels in each row.
        findViewById<CLMListView>(R.id.helpComponentList).setLayout(R.layout.item_help_component)
        findViewById<CLMToolbar>(R.id.helpComponentToolbar).setTitle(R.string.labels_help_title)
        initializeSearchBar()
    }

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        // Kodein resolves the presenter with the screen and its fragment passed together as one
        // Pair argument.
        presenter = injector(context)
            .with(Pair<TelmedexWebComponentContract.TelmedexHelpComponentScreen, Fragment>(this, fragment))
            .instance()
    }

    /**
     * skipInitialValue drops the text that is emitted on subscribe, so only edits reach the
     * presenter. The text is trimmed and repeats are not filtered, so typing a space after "faq"
     * emits "faq" again.
     */
    override fun observeSearchTextChanges(): Observable<String> {
        return RxTextView.textChanges(findViewById<EditText>(R.id.helpComponentSearchText))
            .skipInitialValue()
            .map { it.toString().trim() }
    }

    override fun observeContactClicks(): Observable<Any> {
        return RxView.clicks(findViewById<CLMButton>(R.id.helpComponentContactButton))
    }

    override fun render(state: TelmedexWebComponentContract.TelmedexHelpViewState) {
        // A blank title keeps the toolbar title already set in init.
        if (state.title.isNotBlank()) {
            findViewById<CLMToolbar>(R.id.helpComponentToolbar).setTitle(state.title)
        }

        // A null item list leaves the panels and the list as they are; an empty list goes to the
        // nothing-found panel.
        state.helpItems?.let { renderHelpItems(it) }
    }

    private fun renderHelpItems(items: List<TelmedexWebComponentContract.TelmedexHelpComponentItem>) {
        if (items.isNotEmpty()) {
            // The list is still filled when this is false, but it stays hidden behind the
            // start-typing prompt until the field loses focus.
            if (shouldShowItems()) {
                showList()
            }
            findViewById<CLMListView>(R.id.helpComponentList).render(object : Architecture.CLMListView.Renderable {
                override val size: Int = items.size

                override fun bindView(view: View, position: Int) {
                    val item = items[position]
                    view.findViewById<CLMLabel>(R.id.helpComponentItemTitle).text = item.title
                    // Both branches set the visibility, so a row's description label depends only
                    // on its current item.
                    item.description?.let {
                        view.findViewById<CLMLabel>(R.id.helpComponentItemDescription).visibility = View.VISIBLE
                        // Descriptions are HTML, rendered in compact mode.
                        view.findViewById<CLMLabel>(R.id.helpComponentItemDescription).text = it.fromHtml(Html.FROM_HTML_MODE_COMPACT)
                    } ?: run {
                        view.findViewById<CLMLabel>(R.id.helpComponentItemDescription).visibility = View.GONE
                    }
                }

                override fun onItemClick(item: View, position: Int) {
                    // The position indexes the same captured list that gave size, so it is always
                    // in range.
                    presenter.onHelpItemClicked(items[position])
                }
            })
        } else {
            showNothingFoundLayout()
        }
    }

    /**
     * Done clears the focus, and the focus listener then hides the keyboard; returning true
     * consumes the action. Other actions return false and keep their default handling.
     */
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        return when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                v.clearFocus()
                true
            }
            else -> false
        }
    }

    /**
     * Analytics are sent on every focus gain. When the text is not blank, the panel chosen by the
     * last render stays as it is.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        setSearchBarIcon(hasFocus)
        if (hasFocus) {
            changeKeyboardVisibility(true)
            presenter.sendAnalytics()
            if (findViewById<EditText>(R.id.helpComponentSearchText).text.isBlank()) {
                showStartTypingLayout()
            }
        } else {
            changeKeyboardVisibility(false)
            if (findViewById<EditText>(R.id.helpComponentSearchText).text.isBlank()) {
                showList()
            }
        }
    }

    private fun initializeSearchBar() {
        // The search icon only requests focus; onFocusChange does the rest.
        findViewById<CLMTintableImageView>(R.id.helpComponentSearchButton).setOnClickListener {
            findViewById<EditText>(R.id.helpComponentSearchText).requestFocus()
        }

        findViewById<CLMTintableImageView>(R.id.helpComponentClearButton).setOnClickListener {
            // Setting empty text also emits "" through observeSearchTextChanges.
            findViewById<EditText>(R.id.helpComponentSearchText).setText("")
            showStartTypingLayout()
        }

        // The icons are synced to the current focus before the listener is attached, because the
        // listener only reacts to later changes.
        setSearchBarIcon(findViewById<EditText>(R.id.helpComponentSearchText).hasFocus())
        findViewById<EditText>(R.id.helpComponentSearchText).onFocusChangeListener = this
        findViewById<EditText>(R.id.helpComponentSearchText).setOnEditorActionListener(this)
    }

    private fun setSearchBarIcon(hasFocus: Boolean) {
        if (hasFocus) {
            // INVISIBLE rather than GONE, so the hidden icon keeps its layout space.
            findViewById<CLMTintableImageView>(R.id.helpComponentSearchButton).visibility = View.INVISIBLE
            findViewById<CLMTintableImageView>(R.id.helpComponentClearButton).visibility = View.VISIBLE
        } else {
            findViewById<CLMTintableImageView>(R.id.helpComponentSearchButton).visibility = View.VISIBLE
            findViewById<CLMTintableImageView>(R.id.helpComponentClearButton).visibility = View.INVISIBLE
        }
    }
    /**
     * Each show method sets all three panels, so exactly one is visible after any of them runs.
     */
    private fun showStartTypingLayout() {
        findViewById<NestedScrollView>(R.id.helpComponentStartTypingLayout).visibility = View.VISIBLE
        findViewById<NestedScrollView>(R.id.helpComponentNothingFoundLayout).visibility = View.GONE
        findViewById<CLMListView>(R.id.helpComponentList).visibility = View.GONE
    }

    private fun showNothingFoundLayout() {
        findViewById<NestedScrollView>(R.id.helpComponentStartTypingLayout).visibility = View.GONE
        findViewById<NestedScrollView>(R.id.helpComponentNothingFoundLayout).visibility = View.VISIBLE
        findViewById<CLMListView>(R.id.helpComponentList).visibility = View.GONE
    }

    private fun showList() {
        findViewById<NestedScrollView>(R.id.helpComponentStartTypingLayout).visibility = View.GONE
        findViewById<NestedScrollView>(R.id.helpComponentNothingFoundLayout).visibility = View.GONE
        findViewById<CLMListView>(R.id.helpComponentList).visibility = View.VISIBLE
    }

    // Items stay hidden while the user is focused on an empty search field.
    private fun shouldShowItems(): Boolean {
        return !(findViewById<EditText>(R.id.helpComponentSearchText).hasFocus() && findViewById<EditText>(R.id.helpComponentSearchText).text.isBlank())
    }

    private fun changeKeyboardVisibility(visible: Boolean) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (visible) {
            // SHOW_IMPLICIT is a soft request, and the system may decline it.
            imm.showSoftInput(findViewById<EditText>(R.id.helpComponentSearchText), InputMethodManager.SHOW_IMPLICIT)
        } else {
            // Hiding uses the search field's window token with no flags.
            imm.hideSoftInputFromWindow(findViewById<EditText>(R.id.helpComponentSearchText).windowToken, 0)
        }
    }
}
