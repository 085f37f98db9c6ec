/*
 * Android layout view for the wrong-code screen, which gets its presenter from the Kodein injector
 * and exposes the two button taps as streams. inject must run before anything reads presenter. The
 * presenter subscribes to onTryAgainPressed and onGenerateNewCodePressed when it is constructed,
 * which happens inside inject. Those calls look up the buttons by id, so the layout's views must
 * already exist by then. init adds the toolbar setup on top of the contract's default init.
 */
package com.talronor.clm.mobile.telmedex.onetimepassword.presentation.status.error.wrongcode

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract
import com.talronor.clm.mobile.telmedex.util.throttle
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbar
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable

class TelmedexOtpWrongCodeScreen @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) :
        TelmedexOneTimePasswordContract.TelmedexOtpWrongCodeView,
        ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Navigation point that names this screen's layout resource, so the navigator can inflate
         * it.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_one_time_password_wrong_code_telmedex)
    }

    /**
     * Reading this before inject assigns it throws UninitializedPropertyAccessException.
     */
    override lateinit var presenter: TelmedexOneTimePasswordContract.TelmedexOtpWrongCodePresenter

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        // The presenter is resolved by a factory that takes this view paired with the host
        // fragment. The Pair type argument must match how the binding is declared, or the lookup
        // fails.
        presenter = (injector(context) as KodeinAwareBase)
                .with<Pair<TelmedexOneTimePasswordContract.TelmedexOtpWrongCodeView, Fragment>>(this to fragment)
                .instance()
    }

    override fun init() {
        // The super call is qualified with the view contract, so the contract's own init runs
        // before the toolbar setup.
        super<TelmedexOneTimePasswordContract.TelmedexOtpWrongCodeView>.init()
        initToolbar()
    }

    private fun initToolbar() {
        findViewById<CLMToolbar>(R.id.wrong_code_toolbar).setState(ToolbarContract.State.BACK)
    }

    /**
     * Each call builds a new click observable over the button and passes it through the throttle()
     * helper. Subscribers therefore receive only the taps that pass the throttle.
     */
    override fun onTryAgainPressed(): Observable<Any> =
            RxView.clicks(findViewById<CLMButton>(R.id.wrong_code_try_again_button)).throttle()

    override fun onGenerateNewCodePressed(): Observable<Any> =
            RxView.clicks(findViewById<CLMButton>(R.id.wrong_code_generate_new_code_button)).throttle()
}
