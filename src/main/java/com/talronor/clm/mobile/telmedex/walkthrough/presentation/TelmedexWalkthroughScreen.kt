/*
 * Provides the walkthrough screen as a layout view that the presenter drives through the view
 * contract. inject must run first: it gets the presenter from the injector, passing this view and
 * its hosting fragment, and keeps the fragment for later language changes. init then links the
 * page pager to its tab indicator. Button taps reach the presenter as throttled click streams.
 * render only shows or hides the progress bar.
 */
package com.talronor.clm.mobile.telmedex.walkthrough.presentation

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.util.extension.renderProgress
import com.talronor.clm.mobile.telmedex.util.throttle
import com.talronor.clm.mobile.telmedex.walkthrough.TelmedexWalkthroughContract.TelmedexWalkthroughPresenter
import com.talronor.clm.mobile.telmedex.walkthrough.TelmedexWalkthroughContract.TelmedexWalkthroughView
import com.talronor.clm.mobile.telmedex.walkthrough.TelmedexWalkthroughContract.TelmedexWalkthroughViewState
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.google.android.material.tabs.TabLayout
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable
import kotlinx.android.synthetic.main.screen_walkthrough_telmedex.view.*

class TelmedexWalkthroughScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), TelmedexWalkthroughView {

    companion object {
        /**
         * Navigation point keyed by this screen's layout resource.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_walkthrough_telmedex)
    }

    override lateinit var presenter: TelmedexWalkthroughPresenter
    private lateinit var baseFragment: BaseFragment

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        // The presenter is resolved with a view–fragment pair, so it receives both this view and
        // its fragment. Both lateinit fields are set only here, so calling setSelectedLang or
        // reading presenter before inject throws UninitializedPropertyAccessException.
        injector(context).with<Pair<TelmedexWalkthroughView, Fragment>>(this to fragment)
            .instance<TelmedexWalkthroughPresenter>().also {
                presenter = it
                baseFragment = fragment
            }
    }

    override fun init() {
        // The call is qualified with the view contract, so it runs that interface's default init
        // before the pager is set up.
        super<TelmedexWalkthroughView>.init()
        initWalkthroughPager()
    }

    private fun initWalkthroughPager() {
        walkthroughViewPager.adapter = TelmedexWalkthroughPagerAdapter(context)
        // Keeps one page on each side of the current page alive.
        walkthroughViewPager.offscreenPageLimit = 1

        // Binds the tabs to the pager so swipes and tab taps stay in sync.
        walkthroughTabIndicator.setupWithViewPager(walkthroughViewPager)
        walkthroughTabIndicator.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            var prevPage = 0

            override fun onTabSelected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                prevPage = tab!!.position
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    // Emits for login taps that pass the shared throttle extension.
    override fun loginPressed(): Observable<Any> =
        RxView.clicks(walkthroughLoginButton).throttle()

    override fun registerPressed(): Observable<Any> =
        RxView.clicks(walkthroughRegisterButton).throttle()

    override fun visitAsGuestPressed(): Observable<Any> =
        RxView.clicks(visitAsGuest).throttle()

    override fun startAnimation() {
    }

    override fun stopAnimation() {
    }

    override fun render(state: TelmedexWalkthroughViewState) {
        walkthroughProgressBar.renderProgress(state.showProgress)
    }

    override fun setSelectedLang(code: String) {
        // The presenter is told only after the fragment has finished switching to the given
        // language code.
        baseFragment.changeLanguage(code) {
            presenter.afterChangedLanguage()
        }
    }

}
