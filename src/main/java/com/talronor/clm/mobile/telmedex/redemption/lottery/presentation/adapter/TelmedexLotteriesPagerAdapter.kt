/*
 * Backs a lottery tab pager: `tabs` sets the page count and titles, and `BaseFragment.newInstance`
 * builds each page from its tab's `fragmentId`.
 */
package com.talronor.clm.mobile.telmedex.redemption.lottery.presentation.adapter

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.talronor.clm.mobile.telmedex.redemption.lottery.data.model.TelmedexLotteryTab
import com.talronor.clm.mobileapp.core.presentation.BaseFragment

class TelmedexLotteriesPagerAdapter(fm: FragmentManager, val tabs : List<TelmedexLotteryTab>, val context: Context) :
    FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        // FragmentPagerAdapter calls this only for positions with no fragment yet, and the
        // position must be inside `tabs`.
        return BaseFragment.newInstance(tabs[position].fragmentId, position)
    }

    override fun getCount(): Int {
        return tabs.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return tabs[position].tabName
    }
}
