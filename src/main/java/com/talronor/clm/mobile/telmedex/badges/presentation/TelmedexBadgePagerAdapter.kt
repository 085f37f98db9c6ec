/*
 * Supplies the badge tab pager with its pages and titles, all read by position from
 * tabs.fragmentsWithTitles. The page count follows that list's size, and each entry gives both the
 * page's fragment and its title resource.
 */
package com.talronor.clm.mobile.telmedex.badges.presentation

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.talronor.clm.mobile.telmedex.badges.TelmedexBadgesContract

internal class TelmedexBadgePagerAdapter(
    fm: FragmentManager,
    val tabs: TelmedexBadgesContract.TelmedexBadgesTabs,
    val context: Context
) : FragmentPagerAdapter(fm) {

    override fun getCount(): Int {
        return tabs.fragmentsWithTitles.size
    }

    /**
     * Positions past the end of fragmentsWithTitles give an empty Fragment instead of throwing.
     */
    override fun getItem(position: Int): Fragment {
        return if (position < tabs.fragmentsWithTitles.size) {
            // The view property of each entry is the Fragment shown on the page.
            tabs.fragmentsWithTitles[position].view
        } else {
            Fragment()
        }
    }

    override fun getPageTitle(position: Int): CharSequence {
        // Unlike getItem, this indexes the list directly, so position must be below
        // fragmentsWithTitles.size.
        return context.resources.getString(tabs.fragmentsWithTitles[position].titleRes)
    }
}
