/*
 * An Android ConstraintLayout that acts as the splash view. ENTRY points navigation at its layout
 * resource. The fragment must call inject first, because it stores the fragment and gets the
 * presenter from the Kodein injector. Until then both lateinit properties are unset, and
 * changeLanguage would fail.
 */
package com.talronor.clm.mobile.telmedex.splash.presentation

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.splash.TelmedexSplashContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

class TelmedexSplashScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), TelmedexSplashContract.TelmedexSplashScreenView {

    /**
     * This is set only in inject. Reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var baseFragment: BaseFragment


    companion object {
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_splash_telmedex)
    }

    override lateinit var presenter: TelmedexSplashContract.TelmedexSplashScreenPresenter

    override fun inject(fragment: BaseFragment) {
        // The super qualifier calls the view interface's default inject before this class's own
        // setup.
        super<TelmedexSplashContract.TelmedexSplashScreenView>.inject(fragment)
        baseFragment = fragment
        // The view and its fragment are passed as a pair, so the injector can build a presenter
        // bound to this screen instance.
        presenter = injector(context)
                .with(Pair<TelmedexSplashContract.TelmedexSplashScreenView, Fragment>(this, fragment))
                .instance()
    }

    override fun init() {
        super<TelmedexSplashContract.TelmedexSplashScreenView>.init()
    }

    override fun changeLanguage(language: String) {
        // The fragment applies the language without refreshing, so the splash stays on screen
        // while the change takes effect.
        baseFragment.changeLanguageWithoutRefresh(language)
    }
}
