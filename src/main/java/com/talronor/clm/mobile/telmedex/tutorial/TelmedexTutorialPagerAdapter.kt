/*
 * Supplies the tutorial pager with one page per fixed layout resource, inflating each page when
 * the pager asks for it. The pager then matches pages to its items through isViewFromObject, and
 * it detaches them again through destroyItem.
 */
package com.talronor.clm.mobile.telmedex.tutorial

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.talronor.clm.mobile.telmedex.R

class TelmedexTutorialPagerAdapter (val context: Context): PagerAdapter() {

        /**
         * The list order sets the page order, and the list size (four) is the page count reported
         * by getCount.
         */
        private var mItems = listOf(
                R.layout.view_walkthrough_tab_1_omv,
                R.layout.view_walkthrough_tab_2_omv,
                R.layout.view_walkthrough_tab_3_omv,
                R.layout.view_walkthrough_tab_4_omv
        )

        /**
         * The position must be between 0 and 3. Page 2, for example, inflates the third layout and
         * is tagged "view2".
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Inflating with attachToRoot false and then calling addView explicitly attaches each
            // page exactly once.
            val view = LayoutInflater.from(context).inflate(
                    mItems[position],
                    container, false
            )
            view.tag = "view$position"
            container.addView(view)
            return view
        }


        /**
         * An identity check is enough, because instantiateItem returns the inflated view itself as
         * the key.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        /**
         * The cast holds because every key comes from instantiateItem, which returns a View.
         */
        override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
            container.removeView(view as View)
        }

        override fun getCount(): Int {
            return mItems.size
        }
}
