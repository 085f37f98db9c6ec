/*
 * Shows the auctions screen: a catalog tab and a won tab in a pager, the points balance from each
 * rendered state, and a header that fades as the app bar collapses. inject must run first, because
 * it resolves the presenter and wires the pager, the tabs and the offset listener. Each offset
 * callback checks the collapsed fraction against a threshold, and a flag lets a fade start only
 * when that line is crossed.
 */
package com.talronor.clm.mobile.telmedex.redemption.auction.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.LinearLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.redemption.auction.AuctionContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbar
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.ClmTextUtils
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout

import kotlin.math.abs

class AuctionsScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CoordinatorLayout(context, attrs, defStyleAttr), AuctionContract.AuctionsView, AppBarLayout.OnOffsetChangedListener {

    /**
     * Records whether the header was last faded in, so a fade runs once per crossing and not on
     * every offset callback.
     */
    private var topLayoutVisible = true

    /**
     * These overrides only forward to the AuctionsView interface defaults, named explicitly
     * through super<...>.
     */
    override fun showToast(message: String) {
        super<AuctionContract.AuctionsView>.showToast(message)
    }

    override fun showSnackbar(messageRes: Int, customAnchor: View) {
        super<AuctionContract.AuctionsView>.showSnackbar(messageRes, customAnchor)
    }

    override fun showSnackbar(message: String, customAnchor: View) {
        super<AuctionContract.AuctionsView>.showSnackbar(message, customAnchor)
    }

    override fun viewName(): String? {
        return super<AuctionContract.AuctionsView>.viewName()
    }

    override fun init() {
        super<AuctionContract.AuctionsView>.init()
        initToolbar()
    }

    private fun initToolbar() {
        findViewById<CLMToolbar>(R.id.auctionsToolbar).apply {
            setTitle(context.getString(R.string.labels_auctions_title))
            setState(ToolbarContract.State.BACK)
        }
    }

    companion object {

        /**
         * Collapsed fraction at or above which the header fades out, e.g. 0.7 of a 300 px range is
         * 210 px.
         */
        private const val PERCENTAGE_TO_HIDE_TOP_CONTAINER = 0.7f

        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_auctions)
    }

    override fun inject(fragment: BaseFragment) {
        // The injector gets this view and the host fragment as a pair, and this must happen before
        // anything reads the lateinit presenter.
        presenter = context.injector()
            .with(Pair<AuctionContract.AuctionsView, Fragment>(this, fragment))
            .instance()

        // Both tabs use the same list layout; the second argument (0 or 1) is the only difference
        // between them.
        val pages = AuctionContract.AuctionsTabs(listOf(
            AuctionContract.AuctionsTab(R.string.labels_auctions_catalog, BaseFragment.newInstance(R.layout.screen_auctions_list, 0)),
            AuctionContract.AuctionsTab(R.string.labels_auctions_won, BaseFragment.newInstance(R.layout.screen_auctions_list, 1))
        ))

        // The child fragment manager is used because the pages are nested inside the host
        // fragment.
        findViewById<ViewPager>(R.id.auctionsViewPager).adapter = AuctionsPagerAdapter(
            fm = fragment.childFragmentManager, tabs = pages, context = context)
        findViewById<TabLayout>(R.id.auctionsTabLayout)
            .setupWithViewPager(findViewById(R.id.auctionsViewPager))

        findViewById<AppBarLayout>(R.id.auctionsAppBar).addOnOffsetChangedListener(this)
    }

    override lateinit var presenter: AuctionContract.AuctionsPresenter

    override fun render(state: AuctionContract.AuctionsListViewState) {
        with(state) {
            renderBalance(balance)
        }
    }

    private fun renderBalance(bpBalance: AuctionContract.Price) {
        // The balance string goes through toLongOrNull, so a non-numeric value reaches the
        // formatter as null.
        findViewById<CLMLabel>(R.id.balance).text =
            resources.getString(R.string.labels_redemption_basket_pointsFormat,
                ClmTextUtils.getNumberFormattedString(bpBalance.value.toLongOrNull(),
                    suffix = bpBalance.currencySymbol))
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val scrollRange = findViewById<AppBarLayout>(R.id.auctionsAppBar).totalScrollRange
        // The offset is zero when expanded and negative while collapsing, e.g. -240 over a range
        // of 300 gives 0.8, which hides the header. A zero range at offset zero gives NaN, which
        // fails both checks, so nothing changes.
        val percentage = abs(verticalOffset).toFloat() / scrollRange
        if (percentage >= PERCENTAGE_TO_HIDE_TOP_CONTAINER && topLayoutVisible) {
            startAlphaAnimation(findViewById<LinearLayout>(R.id.auctionsCollapsingContent), 200, View.INVISIBLE)
            topLayoutVisible = false
        } else if (percentage < PERCENTAGE_TO_HIDE_TOP_CONTAINER && !topLayoutVisible) {
            startAlphaAnimation(findViewById<LinearLayout>(R.id.auctionsCollapsingContent), 200, View.VISIBLE)
            topLayoutVisible = true
        }
    }

    private fun startAlphaAnimation(v: View, duration: Long, visibility: Int) {
        val alphaAnimation =
            if (visibility == View.VISIBLE) AlphaAnimation(0f, 1f) else AlphaAnimation(
                1f,
                0f
            )
        alphaAnimation.duration = duration
        // fillAfter keeps the final alpha; the view's visibility property is never set and only
        // picks the direction.
        alphaAnimation.fillAfter = true
        v.startAnimation(alphaAnimation)
    }



    /**
     * Fragments, titles and the count all read the same list by position, so they stay aligned.
     */
    private class AuctionsPagerAdapter(fm: FragmentManager, val tabs: AuctionContract.AuctionsTabs, val context: Context) :
        FragmentPagerAdapter(fm){

        override fun getItem(position: Int): Fragment = tabs.fragmentsWithTitles[position].view
        override fun getCount(): Int = tabs.fragmentsWithTitles.size
        override fun getPageTitle(position: Int): CharSequence? =
            context.resources.getString(tabs.fragmentsWithTitles[position].titleRes)
    }


}
