/*
 * Presents a badge filter form whose category spinner and toolbar clear icon pass user actions to
 * an injected presenter. inject must run first, because it resolves the presenter from the
 * injector using this view paired with the hosting fragment, and every click handler set up later
 * calls that lateinit presenter. init sets up the toolbar so its clear icon resets all filters.
 * render rebuilds the spinner from each new view state and rebinds its handlers to that state.
 * Opening the category picker passes the presenter the index of the currently selected category,
 * and clicks on the update view are exposed as an Observable.
 */
package com.talronor.clm.mobile.telmedex.badges.presentation.filter

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.badges.TelmedexBadgesContract.TelmedexBadgesFilterPresenter
import com.talronor.clm.mobile.telmedex.badges.TelmedexBadgesContract.TelmedexBadgesFilterView
import com.talronor.clm.mobile.telmedex.badges.TelmedexBadgesContract.TelmedexBadgesViewState
import com.talronor.clm.mobile.telmedex.badges.TelmedexBadgesContract.TypeFilter
import com.talronor.clm.mobile.telmedex.util.CustomSpinner
import com.talronor.clm.mobile.telmedex.util.component.TelmedexSpinner
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbar
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable

class TelmedexBadgesFilterScreen @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), TelmedexBadgesFilterView {

    override lateinit var presenter: TelmedexBadgesFilterPresenter
    private var baseFragment: BaseFragment? = null

    companion object {
        /**
         * Navigation point built from this screen's layout resource.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_badges_filter_omv)
    }

    override fun inject(fragment: BaseFragment) {
        super<TelmedexBadgesFilterView>.inject(fragment)
        // Resolves the presenter with this view and the fragment as its argument pair, so the
        // presenter is tied to this exact view and fragment.
        presenter = injector(context).with(Pair<TelmedexBadgesFilterView, Fragment>(this, fragment)).instance()
        baseFragment = fragment
    }

    override fun init() {
        super<TelmedexBadgesFilterView>.init()
        findViewById<CLMToolbar>(R.id.screen_badges_filter_q8_toolbar).let { toolbar ->
            toolbar.setTitle(context.getString(R.string.screen_badge_filters_title))
            toolbar.setSecondRightCustomIcon(ContextCompat.getDrawable(context, R.drawable.ic_x_icon))
            // The icon set on the previous line is looked up by id inside the toolbar, and tapping
            // it clears every filter through the presenter.
            toolbar.findViewById<CLMTintableImageView>(R.id.custom_icon_right_v2).setOnClickListener { clearFilters() }
        }
    }

    override fun render(state: TelmedexBadgesViewState) {
        // With an empty category list the spinner is left untouched, so it keeps the items and
        // handlers from any earlier render.
        if (state.badgesCategories.isNotEmpty()){
            findViewById<TelmedexSpinner>(R.id.screen_badges_category_spinner).run {
                val categoriesCodeItems = state.badgesCategories.asSequence().map { Pair(it.code, it.name) }.toList()
                val categoriesItems = state.badgesCategories.asSequence().map { it.name }.toList().toTypedArray()

                setItems(categoriesCodeItems)
                // An empty badgesCategory means no category is chosen. The selection is matched by
                // name and then set by code, and nothing is selected if no name matches.
                if (state.badgesCategory != ""){
                    state.badgesCategories.toMutableList().find { it.name == state.badgesCategory }?.code?.let { setItem(it) }
                }

                // These four views, plus the inner spinner below, all open the same picker. The
                // lambdas capture this render's state, so each render replaces them with handlers
                // for the newest state.
                findViewById<CLMTintableImageView>(R.id.view_spinner_q8_placeholder_image).setOnClickListener {
                    showCategoriesFilter(state, this, categoriesItems, TypeFilter.CATEGORY)
                }
                setOnClickListener {
                    showCategoriesFilter(state, this, categoriesItems, TypeFilter.CATEGORY)
                }
                findViewById<CLMLabel>(R.id.view_spinner_q8_placeholder_text).setOnClickListener {
                    showCategoriesFilter(state, this, categoriesItems, TypeFilter.CATEGORY)
                }
                findViewById<ConstraintLayout>(R.id.spinner_layout).setOnClickListener {
                    showCategoriesFilter(state, this, categoriesItems, TypeFilter.CATEGORY)
                }
                onRemoveItemSelected = {
                    presenter.clearFilter(TypeFilter.CATEGORY)
                }
                findViewById<CustomSpinner>(R.id.view_spinner_q8_spinner).apply {
                    // Returns true for every touch, so the inner spinner never handles touches
                    // itself and the picker opens only when the finger lifts.
                    setOnTouchListener(OnTouchListener { _, ev ->
                        if (ev.action  == MotionEvent.ACTION_UP) {
                            showCategoriesFilter(state, this@run, categoriesItems, TypeFilter.CATEGORY)
                        }
                        true
                    })
                    // Only the D-pad center key is consumed and opens the picker, and other keys
                    // fall through to default handling.
                    setOnKeyListener(View.OnKeyListener { _, keyCode, _ ->
                        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                            showCategoriesFilter(state, this@run, categoriesItems, TypeFilter.CATEGORY)
                            true
                        } else
                            false
                    })
                }
            }
        }
    }

    private fun showCategoriesFilter(state: TelmedexBadgesViewState, spinner: TelmedexSpinner, items: Array<String>, type: TypeFilter){
        // Index of the last category matching the spinner's selected code, or -1
        var selectedItem = -1
        // The loop scans the whole list without stopping. With codes [a, b, a] and spinner code a,
        // the result is 2, and no match leaves -1.
        state.badgesCategories.forEachIndexed { index, category ->
            if (category.code == spinner.getItemCode()) {
                selectedItem = index
            }
        }
        presenter.showFilterCategory(context.getString(R.string.screen_badge_filters_category_placeholder), selectedItem, items, type)
    }

    private fun clearFilters(){
        presenter.clearAllFilter()
    }

    override fun onUpdatePressed(): Observable<Any> {
        // Emits one item for each click on the update view, and the subscriber decides what an
        // update does.
        return RxView.clicks(findViewById<LinearLayout>(R.id.screen_badges_filter_update_view_q8))
    }
}
