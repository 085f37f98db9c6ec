/*
 * Builds the coupons screen, with a toolbar set to the coupons title and back state, and a tab
 * strip bound to a view pager whose pages are fragments inflating the coupon list layout. inject
 * resolves the presenter and builds the pager adapter from the hosting fragment, so the pager has
 * no pages until it is called. init only configures the toolbar.
 */
package com.talronor.clm.mobile.telmedex.coupon.presentation

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.coupon.TelmedexCouponContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbar
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.google.android.material.tabs.TabLayout

/**
 * Hosts the coupon lists as tabs; each tab is a TelmedexCouponListScreen told its list by position
 * (0 active, 1 used, 2 expired).
 */
class TelmedexCouponScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr), TelmedexCouponContract.TelmedexCouponView {

    override lateinit var presenter: TelmedexCouponContract.TelmedexCouponPresenter

    override fun init() {
        super<TelmedexCouponContract.TelmedexCouponView>.init()
        findViewById<CLMToolbar>(R.id.couponsToolbar).setTitle(resources.getString(R.string.coupons_title))
        findViewById<CLMToolbar>(R.id.couponsToolbar).setState(ToolbarContract.State.BACK)
    }

    override fun inject(fragment: BaseFragment) {
        // The presenter comes from a Kodein factory keyed by a (view, fragment) pair, so the
        // binding must accept exactly that pair type.
        presenter = injector(context)
            .with(Pair<TelmedexCouponContract.TelmedexCouponView, Fragment>(this, fragment))
            .instance()

        // Each title and its list index must stay paired, since the pager shows the tabs in this
        // list's order.
        val tabs = listOf(
            TelmedexCouponContract.TelmedexCouponTab(R.string.coupons_tab_active, BaseFragment.newInstance(R.layout.screen_coupon_list, 0)),
            TelmedexCouponContract.TelmedexCouponTab(R.string.coupons_tab_used, BaseFragment.newInstance(R.layout.screen_coupon_list, 1)),
            TelmedexCouponContract.TelmedexCouponTab(R.string.coupons_tab_expired, BaseFragment.newInstance(R.layout.screen_coupon_list, 2))
        )
        // The child fragment manager is used because the pages are nested inside the host
        // fragment.
        findViewById<ViewPager>(R.id.couponsViewPager).adapter =
            TelmedexCouponPagerAdapter(fragment.childFragmentManager, TelmedexCouponContract.TelmedexCouponTabs(tabs), context)
        // setupWithViewPager takes the tab labels from the adapter's getPageTitle.
        findViewById<TabLayout>(R.id.couponsTabLayout).setupWithViewPager(findViewById(R.id.couponsViewPager))
    }

    companion object {
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_coupons)
    }
}

/**
 * The page count and content come straight from the tab list, and getItem returns the same
 * prebuilt fragment for a position on every call.
 */
private class TelmedexCouponPagerAdapter(
    fm: FragmentManager,
    val tabs: TelmedexCouponContract.TelmedexCouponTabs,
    val context: Context
) : FragmentPagerAdapter(fm) {

    override fun getCount(): Int = tabs.fragmentsWithTitles.size

    override fun getItem(position: Int): Fragment = tabs.fragmentsWithTitles[position].view

    /**
     * Titles are stored as string resource ids and resolved through the context's resources each
     * time a title is requested.
     */
    override fun getPageTitle(position: Int): CharSequence =
        context.resources.getString(tabs.fragmentsWithTitles[position].titleRes)
}
