/*
 * Builds the location search screen as a custom Android view and bridges it to its presenter. The
 * presenter and image renderer are resolved from the injector in inject(), which must run before
 * init() and before the presenter is used. init() sets up the toolbar clear button, the result
 * list and the keyboard action. The search input is exposed as a debounced, lowercased text
 * stream. The presenter pushes view states back through render(), which switches between the
 * result list and an empty-state panel.
 */
package com.talronor.clm.mobile.telmedex.location.presentation.search

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract
import com.talronor.clm.mobile.telmedex.util.SpacingItemDecoration
import com.talronor.clm.mobile.telmedex.util.extension.renderProgress
import com.talronor.clm.mobile.telmedex.util.style.TelmedexButtonStyles
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.ClmSearchContract.SearchItem
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.image.ImageRenderer
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable
import kotlinx.android.synthetic.main.screen_location_search_omv.view.*
import java.util.Locale
import java.util.concurrent.TimeUnit

class TelmedexLocationSearchScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr), TelmedexLocationContract.TelmedexLocationSearchView {

    /**
     * Assigned only in inject(); reading it earlier throws because it is lateinit.
     */
    override lateinit var presenter: TelmedexLocationContract.TelmedexLocationSearchPresenter
    private lateinit var imageRenderer: ImageRenderer

    companion object {
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_location_search_omv)
    }

    override fun inject(fragment: BaseFragment) {
        // The presenter is resolved with both this view and the hosting fragment as its binding
        // argument.
        presenter = injector(context).with(Pair<TelmedexLocationContract.TelmedexLocationSearchView, Fragment>(this, fragment)).instance()
        imageRenderer = injector(context).with<Fragment>(fragment).instance()
    }

    override fun init() {
        // Explicitly calls the default init() of the view interface before the screen's own setup.
        super<TelmedexLocationContract.TelmedexLocationSearchView>.init()

        initToolbar()
        initList()
        initInput()
    }

    private fun initToolbar() {
        locationsSearchToolbar.run {
            setState(ToolbarContract.State.BACK)
            // The right toolbar button only asks the presenter to clear; the text itself is wiped
            // later through cleanSearchInput().
            onRightCustomButtonClick = { presenter.onClearInputSearchPressed() }
            findViewById<CLMButton>(R.id.custom_btn_right).setStyle(TelmedexButtonStyles.BUTTON_OUTLINED_ON_SURFACE_PRIMARY_SMALL)
            setCustomButton(context.getString(R.string.labels_locations_search_button_clear))
        }
    }

    private fun initList() {
        with(locationsSearchList) {
            setLayout(R.layout.item_search)
            // The 16 dp gap is converted to pixels by screen density, so a density of 2.0 gives 32
            // px between items.
            addItemDecorator(SpacingItemDecoration(SpacingItemDecoration.SpacingType.VERTICAL, 16 * resources.displayMetrics.density))
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                // If the divider drawable cannot be loaded, the decoration keeps its default
                // divider.
                ContextCompat.getDrawable(context, R.drawable.divider_horizontal)?.let { drawable -> setDrawable(drawable) }
            })
        }
    }

    override fun searchEditTextTextChanged(): Observable<String> {
        return RxTextView.textChanges(locationsSearchInputText.editInputText)
            .skipInitialValue()
            .map{
                // The progress bar turns on for every keystroke, before the debounce, so the user
                // sees activity while typing pauses are awaited.
                locationsSearchProgressBar.renderProgress(true)
                it.toString().toLowerCase(Locale.getDefault())
            }
            .debounce(250L, TimeUnit.MILLISECONDS)

    }

    override fun render(state: TelmedexLocationContract.TelmedexLocationSearchViewState) {
        renderList(state.items)
        // The empty-state panel appears only when there are no items and isRefreshLocation is set;
        // an empty list without that flag still shows the blank list.
        if (state.items.isEmpty() && state.isRefreshLocation) {
            showNoLocationFound()
        } else {
            showLocationsList()
        }
        // Progress is applied last, so the state decides whether the indicator started by typing
        // stays visible.
        locationsSearchProgressBar.renderProgress(state.isShowProgress)
    }

    override fun cleanSearchInput() {
        locationsSearchInputText.editInputText.run {
            // Clearing the text also counts as a change, so the text stream later emits an empty
            // string and shows progress again.
            setText("")
        }
    }

    private fun renderList(items: List<SearchItem>) {
        // The adapter captures this items list, so every bind and click reads the list from the
        // most recent render.
        locationsSearchList.render(
            object : Architecture.CLMListView.Renderable {
                override val size = items.size
                override fun bindView(view: View, position: Int) {
                    val item = items[position]
                    view.findViewById<CLMTintableImageView>(R.id.itemSearchImage).setImageResource(getDrawableResByItemType(item))
                    view.findViewById<CLMLabel>(R.id.itemSearchText).text = item.title
                }
                override fun onItemClick(item: View, position: Int) {
                    val searchItem = items[position]
                    // Recent searches go back to the presenter, while other items open details
                    // only if their id parses as a Long; a non-numeric id makes the tap do
                    // nothing.
                    if (searchItem is SearchItem.SearchRecentItem) {
                        presenter.onSearchRecentItemClicked(searchItem)
                    } else searchItem.id.toLongOrNull()?.let {id ->
                        presenter.showLocationDetails(id)
                    }
                }
            }
        )
    }

    internal fun getDrawableResByItemType(item: SearchItem) = if (item is SearchItem.SearchRecentItem) R.drawable.ic_search_recent else R.drawable.ic_search

    private fun initInput() {
        with(locationsSearchInputText.editInputText) {
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    presenter.onSearchDoneClicked()
                }
                // Returning false leaves the action unconsumed, so the default handling of the
                // Done key still runs.
                false
            }
        }
    }

    private fun showNoLocationFound() {
        locationsSearchList.visibility = View.GONE
        // The empty view is reconfigured on every call: a search image, no title and the
        // no-results message.
        with(locationsSearchNoStationsView) {
            visibility = View.VISIBLE
            findViewById<CLMTintableImageView>(R.id.screen_empty_view_image).setImageResource(R.drawable.empty_state_search)
            findViewById<CLMLabel>(R.id.screen_empty_view_title).visibility = View.GONE
            findViewById<CLMLabel>(R.id.screen_empty_view_description).text = context.getString(R.string.locations_search_label_result_empty)
        }
    }

    private fun showLocationsList() {
        locationsSearchNoStationsView.visibility = View.GONE
        locationsSearchList.visibility = View.VISIBLE
    }
}
