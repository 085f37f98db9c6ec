/*
 * Supplies a ViewPager with three fixed walkthrough pages, one layout per position. A page is
 * inflated and added to the container when the pager asks for that position, and it is removed
 * again when the pager destroys it.
 */
package com.talronor.clm.mobileapp.walkthrough.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.talronor.clm.mobileapp.walkthrough.R

class WalkthroughPagerAdapter(val context: Context) : PagerAdapter() {

    private val items = listOf(
        R.layout.view_walkthrough_tab_1,
        R.layout.view_walkthrough_tab_2,
        R.layout.view_walkthrough_tab_3
    )

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val v = LayoutInflater.from(context).inflate(items[position], container, false)
        container.addView(v)
        return v
    }

    /**
     * The key object that instantiateItem returns is the inflated view itself, so a page matches
     * only its own view.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getCount(): Int = items.size
}
