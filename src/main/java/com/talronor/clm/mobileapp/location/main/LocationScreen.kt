/*
 * Hosts the location tabs in a CoordinatorLayout. When inject is called with its fragment, it
 * takes its presenter, bottom sheet controller and tab list from the injector. It then fills a
 * ViewPager with the tab fragments, links the tab strip to that pager and styles the toolbar. The
 * pager adapter reads fragment and title pairs from LocationTabs by position, and switching pages
 * hides the shared bottom sheet. inject must run after the layout is inflated, since every
 * findViewById lookup here expects its view to exist.
 */
package com.talronor.clm.mobileapp.location.main

import android.content.Context
import android.util.AttributeSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.MenuContract
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbarBig
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.components.CLMTabLayout
import com.talronor.clm.mobileapp.location.LocationBottomSheetController
import com.talronor.clm.mobileapp.location.LocationContract
import com.talronor.clm.mobileapp.location.R
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

class LocationScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : CoordinatorLayout(context, attrs, defStyleAttr), LocationContract.LocationScreen {

    override lateinit var presenter: LocationContract.LocationPresenter

    lateinit var bottomSheetController: LocationBottomSheetController

    override fun inject(fragment: BaseFragment) {
        // The presenter binding is resolved with this screen and its hosting fragment passed as a
        // pair.
        presenter = context.injector()
                .with(Pair<LocationContract.LocationScreen, Fragment>(this, fragment)).instance()

        bottomSheetController = context.injector()
                .instance()

        val tabs: LocationContract.LocationTabs = context.injector().instance()
        // The child fragment manager makes the tab fragments belong to the hosting fragment rather
        // than the activity.
        findViewById<ViewPager>(R.id.locationViewPager).adapter = LocationPagerAdapter(fragment.childFragmentManager, tabs, context)
        // Marks menu entry 1 as active; the map screen marks entry 3.
        context.injector().instance<MenuContract.View>().setActive(1)

        findViewById<CLMTabLayout>(R.id.locationTabLayout).setupWithViewPager(findViewById<ViewPager>(R.id.locationViewPager))

        // Any page change closes the bottom sheet, so the details of a location picked on one tab
        // don't stay open over another tab.
        findViewById<ViewPager>(R.id.locationViewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                bottomSheetController.hide()
            }
        })

        // Gives the controller the sheet view from this layout.
        bottomSheetController.bottomSheet = findViewById<NestedScrollView>(R.id.locationBottomSheet)

        findViewById<CLMToolbarBig>(R.id.toolbar).hideBackButton()
        findViewById<CLMToolbarBig>(R.id.toolbar).hideBackgroundImage()
        findViewById<CLMToolbarBig>(R.id.toolbar).setTitle(resources.getString(R.string.location_title))
        findViewById<CLMToolbarBig>(R.id.toolbar).setHeightRoot(90)
        findViewById<CLMToolbarBig>(R.id.toolbar).setCLMBackgroundColorColor(R.string.styles_color_surface)
    }

    /**
     * Each position maps to one pair in fragmentsWithTitleResId. The first element is the fragment
     * and the second is a string resource id for the tab title. getCount bounds the positions the
     * pager asks for.
     */
    private class LocationPagerAdapter(fm: FragmentManager, val tabs: LocationContract.LocationTabs, val context: Context) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return tabs.fragmentsWithTitleResId[position].first
        }

        override fun getCount(): Int {
            return tabs.fragmentsWithTitleResId.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return context.resources.getString(tabs.fragmentsWithTitleResId[position].second)
        }
    }

    /**
     * Left empty: nothing on this screen depends on the state that the presenter reacts to.
     */
    override fun render() {
    }

    companion object {
        /**
         * Navigation entry that inflates screen_location.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_location)
    }
}
