/*
 * Shows the badges screen as a custom layout: a toolbar, a three-tab pager of badge grids and a
 * list of active filters. inject builds the presenter through Kodein from this view and its host
 * fragment, then wires the pager, the tabs and the filter list. The presenter is set only in
 * inject, so it has to run before a page is selected or a filter row is bound. Clicks on the
 * filter image flow to the presenter through filterPressed. The filter list comes back through
 * render.
 */
package com.talronor.clm.mobile.telmedex.badges.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.badges.TelmedexBadgesContract
import com.talronor.clm.mobile.telmedex.util.SpacingItemDecoration
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.Architecture.CLMListView.ViewType
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.CLMListView
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbar
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.google.android.material.tabs.TabLayout
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable

class TelmedexBadgesScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr), TelmedexBadgesContract.TelmedexBadgesView {

    /**
     * Assigned only in inject. Touching it earlier throws UninitializedPropertyAccessException.
     */
    override lateinit var presenter: TelmedexBadgesContract.TelmedexBadgesPresenter

    override fun init() {
        // Runs the default init from the view interface before setting the toolbar title and back
        // state.
        super<TelmedexBadgesContract.TelmedexBadgesView>.init()
        findViewById<CLMToolbar>(R.id.toolbar).setTitle(resources.getString(R.string.screen_badges_toolbar))
        findViewById<CLMToolbar>(R.id.toolbar).setState(ToolbarContract.State.BACK)
    }

    override fun inject(fragment: BaseFragment) {
        // Kodein resolves the presenter from a (view, fragment) pair. The presenter's init calls
        // filterPressed, so the filter image must already be inflated here.
        presenter = injector(context)
            .with(Pair<TelmedexBadgesContract.TelmedexBadgesView, Fragment>(this, fragment))
            .instance()

        // Index order matters: each grid fragment gets index 0, 1 or 2, which is the same position
        // that sendAnalytics maps to an analytics tab.
        val tabs = listOf(
            TelmedexBadgesContract.TelmedexBadgesTab(R.string.screen_badges_tab_all, BaseFragment.newInstance(R.layout.view_badges_grid_view_q8, 0)),
            TelmedexBadgesContract.TelmedexBadgesTab(R.string.screen_badges_tab_achieved, BaseFragment.newInstance(R.layout.view_badges_grid_view_q8, 1)),
            TelmedexBadgesContract.TelmedexBadgesTab(R.string.screen_badges_tab_available, BaseFragment.newInstance(R.layout.view_badges_grid_view_q8, 2))
        )

        val adapter = TelmedexBadgesContract.TelmedexBadgesTabs(tabs).run {
            // The child fragment manager ties the tab fragments to the host fragment, not to the
            // activity.
            TelmedexBadgePagerAdapter(fragment.childFragmentManager, this, context)
        }
        findViewById<ViewPager>(R.id.badgesViewPager).adapter = adapter

        // Only page selection is used. Each selected page reports its position to the presenter
        // for analytics.
        findViewById<ViewPager>(R.id.badgesViewPager)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {}

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                override fun onPageSelected(position: Int) {
                    presenter.sendAnalytics(position)
                }

            })
        // This call follows setting the adapter, so the tab layout builds its tabs from the
        // adapter's pages.
        findViewById<TabLayout>(R.id.badgesTabLayout).setupWithViewPager(findViewById(R.id.badgesViewPager))

        // Header and item rows both inflate item_transaction_filter. They differ only in how
        // bindView fills them.
        findViewById<CLMListView>(R.id.filterList).apply {
            setViewTypes(
                listOf(
                    Architecture.CLMListView.ViewType(Architecture.CLMListView.ViewType.ITEM_TYPE, R.layout.item_transaction_filter),
                    Architecture.CLMListView.ViewType(Architecture.CLMListView.ViewType.HEADER_TYPE, R.layout.item_transaction_filter)
                )
            )
        }
            .addItemDecorator(SpacingItemDecoration(SpacingItemDecoration.SpacingType.VERTICAL_TRANSACTIONS_FILTER, 8 * resources.displayMetrics.density))
    }

    override fun filterPressed(): Observable<Any> =
        RxView.clicks(findViewById<CLMTintableImageView>(R.id.screen_badges_q8_filter_view_image))

    override fun render(state: TelmedexBadgesContract.TelmedexBadgesViewState) {
        findViewById<CLMListView>(R.id.filterList).render(object : Architecture.CLMListView.Renderable {
            // The row count is the number of filter pairs. With no filters, no rows are bound and
            // the filter icon is left as it was.
            override val size = state.filters.size

            // A filter entry with id 1337 is shown as the header row
            override fun getViewTypeForPos(position: Int): Int =
                if (state.filters[position].first.toInt() == 1337) ViewType.HEADER_TYPE else ViewType.ITEM_TYPE

            override fun bindView(view: View, position: Int) {
                // Both branches change the filter image that belongs to the screen, not to the
                // row. The icon is whatever the most recently bound row set.
                when (getViewTypeForPos(position)) {
                    ViewType.ITEM_TYPE -> {
                        findViewById<CLMTintableImageView>(R.id.screen_badges_q8_filter_view_image)
                            .setImageDrawable(context.getDrawable(R.drawable.ic_filter))
                        view.findViewById<CLMLabel>(R.id.filterText).setText(state.filters[position].second)
                        view.findViewById<CLMTintableImageView>(R.id.removeIcon)
                            .setOnClickListener {
                                // The click reads the filter from the state captured at render
                                // time, removes it by label, then asks the list to refresh.
                                presenter.removeFilter(state.filters[position].second)
                                findViewById<CLMListView>(R.id.filterList).refreshList()
                            }
                    }
                    ViewType.HEADER_TYPE -> {
                        findViewById<CLMTintableImageView>(R.id.screen_badges_q8_filter_view_image)
                            .setImageDrawable(context.getDrawable(R.drawable.ic_filter_empty))
                    }
                }
            }

            override fun onItemClick(item: View, position: Int) {
                // Only a click on the header row opens the filter screen. Clicks on item rows do
                // nothing here.
                if (getViewTypeForPos(position) == ViewType.HEADER_TYPE) {
                    presenter.goToFilter()
                }
            }
        })
    }

    companion object {
        /**
         * The navigation entry for this screen inflates screen_badges_omv.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_badges_omv)
    }
}
