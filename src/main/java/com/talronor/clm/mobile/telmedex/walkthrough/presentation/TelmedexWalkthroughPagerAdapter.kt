/*
 * Supplies a ViewPager with three fixed walkthrough pages, inflating each layout when the pager
 * asks for it and removing it when the pager discards it.
 */
package com.talronor.clm.mobile.telmedex.walkthrough.presentation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.talronor.clm.mobile.telmedex.R

class TelmedexWalkthroughPagerAdapter(val context: Context) : PagerAdapter() {

    private var mItems = listOf(
        R.layout.view_walkthrough_tab_1_telmedex,
        R.layout.view_walkthrough_tab_2_telmedex,
        R.layout.view_walkthrough_tab_3_telmedex
    )

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val v = LayoutInflater.from(context).inflate(mItems[position], container, false)
        // The tag is built from the page index, so position 1 gets "view1".
        v.tag = "view$position"
        container.addView(v)
        return v
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // The view itself serves as the page key, so identity comes down to plain equality.
        return view == obj
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getCount(): Int {
        return mItems.size
    }
}
