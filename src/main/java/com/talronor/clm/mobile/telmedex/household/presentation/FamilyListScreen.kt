/*
 * Custom view for the household family list: a collapsing header with the points balance, and a
 * tab bar over a pager of member fragments. inject must run first, since it resolves the presenter
 * from Kodein keyed by this view and its fragment, keeps the fragment and links the tab bar to the
 * pager. init sets the back toolbar and the title swap. Each render writes the points label and
 * rebuilds the pager adapter, with two tabs when the current customer owns the household account
 * and one tab otherwise.
 */
package com.talronor.clm.mobile.telmedex.household.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.household.HouseholdContract
import com.talronor.clm.mobile.telmedex.util.getFragmentActivity
import com.talronor.clm.mobile.telmedex.util.screenWidthPixels
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.screen_family_list.view.*

class FamilyListScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), HouseholdContract.FamilyListView {
    companion object {
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_family_list)
    }

    // Null until inject; while it is null, renderViewPager installs a null adapter and skips the
    // tab width change.
    private var baseFragment: BaseFragment? = null

    override lateinit var presenter: HouseholdContract.FamilyListPresenter
    private lateinit var mListener: AppBarLayout.OnOffsetChangedListener

    override fun init() {
        super.init()
        initToolbar()
        initTitle()
    }

    private fun initToolbar() {
        screen_family_list_toolbar.setState(ToolbarContract.State.BACK)
    }

    private fun initTitle() {
        // Swap the header title for the toolbar title once the header has scrolled away
        mListener = AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            if(screen_family_list_header_title.height + verticalOffset <= 1) {
                screen_family_list_header_title.animate().alpha(0f)
                screen_family_list_toolbar.findViewById<CLMLabel>(R.id.toolbar_title).animate().alpha(1f)
                screen_family_list_toolbar.findViewById<View>(R.id.toolbar_title).visibility = View.VISIBLE
            } else {
                // Otherwise the toolbar title is hidden and the header title is shown again, so
                // scrolling back restores the expanded look.
                screen_family_list_toolbar.findViewById<CLMLabel>(R.id.toolbar_title).animate().alpha(0f)
                screen_family_list_toolbar.findViewById<View>(R.id.toolbar_title).visibility = View.INVISIBLE
                screen_family_list_header_title.animate().alpha(1f)

            }
        }

        screen_family_list_appbar.addOnOffsetChangedListener(mListener)
    }

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        presenter = (context.injector() as KodeinAwareBase)
            .with(Pair<HouseholdContract.FamilyListView, Fragment>(this, fragment))
            .instance()
        baseFragment = fragment
        // The pager has no adapter yet at this point; the tab bar takes its tabs from the adapter
        // that renderViewPager sets later.
        initViewPager()
    }

    private fun initViewPager() {
        screen_family_list_family_tab.setupWithViewPager(screen_family_list_family_pager)
    }

    override fun render(state: HouseholdContract.FamilyListViewState) {
        renderPointsOnToolbar(state.totalPointsBalance)
        renderViewPager(state)
    }

    private fun renderPointsOnToolbar(totalPointsBalance: Long) {
        // With a balance of 250 the label reads "250 " followed by the localized points sign.
        screen_family_list_header_points_balance_value.text = StringBuilder()
            .append("$totalPointsBalance ")
            .append(context.getString(R.string.labels_core_common_pointsSign))
            .toString()
    }

    private fun renderViewPager(viewState: HouseholdContract.FamilyListViewState) {
        // Ownership compares the account owner id with the current customer id; if both are null,
        // the comparison is true and the owner layout is used.
        screen_family_list_family_tab.tabMode =
            if (viewState.account?.ownerCustomerId == viewState.customerDetails?.id) TabLayout.MODE_FIXED
            else TabLayout.MODE_SCROLLABLE


        // A new adapter with new fragment instances is built on every render; the owner gets
        // Members and Invitations tabs, and anyone else gets only Members.
        screen_family_list_family_pager.adapter = kotlin.run {
            baseFragment?.let { baseFragment ->
                baseFragment.childFragmentManager?.let { fragmentManager ->
                    FamilyPagerAdapter(fragmentManager,
                        if (viewState.account?.ownerCustomerId == viewState.customerDetails?.id)
                            HouseholdContract.FamilyTabs(
                                listOf(
                                    HouseholdContract.FamilyTab(
                                        R.string.labels_household_members,
                                        BaseFragment.newInstance(R.layout.screen_member_list)
                                    ),
                                    HouseholdContract.FamilyTab(
                                        R.string.labels_household_invitations,
                                        BaseFragment.newInstance(R.layout.screen_member_invite_list)
                                    )
                                )
                            )
                        else HouseholdContract.FamilyTabs(
                            listOf(
                                HouseholdContract.FamilyTab(
                                    R.string.labels_household_members,
                                    BaseFragment.newInstance(R.layout.screen_member_list)
                                )
                            )
                        ),
                        context
                    )
                }
            }
        }

        // For non-owners the single tab is set to fill and given a minimum width of half the
        // screen, e.g. 540 px on a display 1080 px wide.
        val tabsCustomized = viewState.account?.ownerCustomerId != viewState.customerDetails?.id
        if (tabsCustomized) {
            screen_family_list_family_tab.tabGravity = TabLayout.GRAVITY_FILL
            baseFragment?.let { baseFragment ->
                baseFragment.getFragmentActivity().let { activity ->
                    val width = activity.screenWidthPixels
                    screen_family_list_family_tab.getTabAt(0)!!.view.minimumWidth = (width * 0.5).toInt()
                }
            }
        }

    }

    // Positions index straight into fragmentsWithTitles, so the count, the fragment and the title
    // all follow the same list order.
    private class FamilyPagerAdapter(
        fm: FragmentManager,
        val tabs: HouseholdContract.FamilyTabs,
        val context: Context
    ): FragmentPagerAdapter(fm) {

        /**
         * Returns the fragment held in the tab's view property, which is the same instance on
         * every call for a given adapter.
         */
        override fun getItem(position: Int): Fragment =
            tabs.fragmentsWithTitles[position].view

        override fun getCount(): Int =
            tabs.fragmentsWithTitles.size

        override fun getPageTitle(position: Int): CharSequence? =
            context.resources.getString(tabs.fragmentsWithTitles[position].titleRes)
    }
}
