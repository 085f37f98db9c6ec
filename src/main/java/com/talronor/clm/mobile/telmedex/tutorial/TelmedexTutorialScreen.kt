/*
 * Tutorial screen, built as a ConstraintLayout that hosts a toolbar, a view pager of walkthrough
 * pages and a tab indicator. inject must run first, because it resolves the presenter from Kodein
 * using the screen and its fragment as the pair argument. After that, init sets the toolbar title
 * and back state, and then it wires the pager and tabs. Each newly selected tab forwards its
 * position to the presenter.
 */
package com.talronor.clm.mobile.telmedex.tutorial

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.screen_tutorials_omv.view.*

class TelmedexTutorialScreen @JvmOverloads constructor(context: Context,
                                                      attrs: AttributeSet? = null,
                                                      defStyleAttr: Int = 0
): ConstraintLayout(context, attrs, defStyleAttr),TelmedexTutorialContract.TelmedexTutorialView {

    // Accessing the presenter before inject assigns it throws
    // UninitializedPropertyAccessException.
    override lateinit var presenter: TelmedexTutorialContract.TelmedexTutorialPresenter

    companion object {
        /**
         * The navigation point is identified by the screen_tutorials_omv layout.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(
                R.layout.screen_tutorials_omv)
    }

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        presenter = injector(context).with<Pair<TelmedexTutorialContract.TelmedexTutorialView, Fragment>>(this to fragment).instance()
    }

    override fun init() {
        // The super call names the interface, which selects the view contract's own init.
        super<TelmedexTutorialContract.TelmedexTutorialView>.init()

        screen_tutorials_toolbar.setTitle(resources.getString(R.string.screen_tutorials_title))
        screen_tutorials_toolbar.setState(ToolbarContract.State.BACK)

        initTutorialPager()
    }

    private fun initTutorialPager() {

        screen_tutorials_view_pager.adapter = TelmedexTutorialPagerAdapter(context)
        // With a limit of 1, the pager keeps one page on each side alive. On page 2, for example,
        // pages 1 and 3 stay instantiated.
        screen_tutorials_view_pager.offscreenPageLimit = 1

        // Tabs are built from the adapter's count, which gives four tabs.
        screen_tutorials_TabIndicator.setupWithViewPager(screen_tutorials_view_pager)

        screen_tutorials_TabIndicator.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            // Holds the position of the tab most recently left.
            var prevPage:Int = 0

            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                prevPage = tab!!.position
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The non-null assertion throws if TabLayout ever passes a null tab.
                presenter.sendAnalytics(tab!!.position)
            }
        })

    }
}
