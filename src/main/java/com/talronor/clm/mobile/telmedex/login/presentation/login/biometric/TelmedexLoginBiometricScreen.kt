/*
 * Custom layout view for the biometric opt-in screen. inject resolves the presenter from the
 * Kodein injector using this view and its fragment, hides the menu and keeps the fragment; init
 * then sets up the toolbar. The presenter reads user input through the throttled click streams of
 * the enable and skip buttons.
 */
package com.talronor.clm.mobile.telmedex.login.presentation.login.biometric

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.talronor.clm.mobile.telmedex.util.throttle
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.MenuContract
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbarBig
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable
import kotlin.Pair

class TelmedexLoginBiometricScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        ConstraintLayout(context, attrs, defStyleAttr), TelmedexLoginContract.TelmedexLoginBiometricView {

    private var baseFragment: BaseFragment? = null

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        // The presenter's constructor subscribes to enablePressed and skipPressed, so both buttons
        // must be inflated before inject runs.
        presenter = context.injector().with(Pair<TelmedexLoginContract.TelmedexLoginBiometricView, Fragment>(this, fragment)).instance()
        context.injector().instance<MenuContract.View>().hide()
        baseFragment = fragment
    }

    override fun init() {
        // Runs the view interface's default init before the toolbar is configured.
        super<TelmedexLoginContract.TelmedexLoginBiometricView>.init()
        initToolbar()
    }

    private fun initToolbar() {
        findViewById<CLMToolbarBig>(R.id.loginBiometricToolbarBig).run {
            // The toolbar is put into its back state and then its back button is hidden, so this
            // screen shows no toolbar back button.
            setState(ToolbarContract.State.BACK)
            setTitle(context.getString(R.string.labels_biometric_mobile_label_title))
            setBackgroundImage(context.getDrawable(R.drawable.il_login_header))
            hideBackButton()
        }
    }

    override lateinit var presenter: TelmedexLoginContract.TelmedexLoginBiometricPresenter

    override fun render(state: TelmedexLoginContract.TelmedexLoginBiometricViewState) {

    }

    /**
     * Clicks pass through the project's throttle extension before they reach the presenter.
     */
    override fun enablePressed(): Observable<Any> = RxView.clicks(findViewById<CLMButton>(R.id.loginBiometricButtonEnable)).throttle()

    override fun skipPressed(): Observable<Any> = RxView.clicks(findViewById<CLMButton>(R.id.loginBiometricButtonSkip)).throttle()

    companion object {
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_login_biometric_telmedex)
    }
}
