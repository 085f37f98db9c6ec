/*
 * Hosts the lotteries screen as a CoordinatorLayout that serves as the contract's view. inject
 * resolves the presenter through the injector for this view and its host fragment. It then builds
 * a two-page pager and links the tab strip to it. init, after the base setup, configures the
 * toolbar, and ENTRY is the navigation point for this screen.
 */
package com.talronor.clm.mobile.telmedex.redemption.lottery.presentation

import android.content.Context
import android.util.AttributeSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.redemption.lottery.TelmedexLotteryContract
import com.talronor.clm.mobile.telmedex.redemption.lottery.data.model.TelmedexLotteryTab
import com.talronor.clm.mobile.telmedex.redemption.lottery.presentation.adapter.TelmedexLotteriesPagerAdapter
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbarBig
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.components.CLMTabLayout
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

class TelmedexLotteriesScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CoordinatorLayout(context, attrs, defStyleAttr), TelmedexLotteryContract.TelmedexLotteriesView {

    /**
     * lateinit, so any access before inject assigns it throws.
     */
    override lateinit var presenter: TelmedexLotteryContract.TelmedexLotteriesPresenter

    override fun inject(fragment: BaseFragment) {
        // The view and fragment pair is the factory argument, so the presenter is built for this
        // exact view and host fragment.
        presenter = injector(context)
            .with(Pair<TelmedexLotteryContract.TelmedexLotteriesView, Fragment>(this, fragment))
            .instance()

        // List order fixes page order, active first and archive second; both pages inflate the
        // same list layout and differ only by title.
        val tabList = listOf(
            TelmedexLotteryTab(
                context.getString(R.string.labels_redemption_lotteries_tab_active),
                R.layout.screen_lotteries_list
            ),
            TelmedexLotteryTab(
                context.getString(R.string.labels_redemption_lotteries_tab_archive),
                R.layout.screen_lotteries_list
            )
        )
        // The adapter takes the host's child fragment manager and the tab list, and is set before
        // the tab layout is linked below.
        findViewById<ViewPager>(R.id.lotteriesViewPager).adapter =
            TelmedexLotteriesPagerAdapter(fragment.childFragmentManager, tabList, context)
        // Looks the pager up again by id; it is the same view whose adapter was just set.
        findViewById<CLMTabLayout>(R.id.lotteriesTabLayout)
            .setupWithViewPager(findViewById<ViewPager>(R.id.lotteriesViewPager))
    }

    override fun init() {
        // Base setup runs before the toolbar is changed.
        super.init()
        initToolbar()
    }

    private fun initToolbar() {
        with(findViewById<CLMToolbarBig>(R.id.lotteriesToolbar)) {
            setTitle(R.string.labels_redemption_lotteries_title)
            // BACK state puts the toolbar in its back-navigation mode for this screen.
            setState(ToolbarContract.State.BACK)
            hideBackgroundImage()
        }
    }

    companion object {
        /**
         * Navigation target for this screen, keyed by its layout resource.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_lotteries)
    }
}
