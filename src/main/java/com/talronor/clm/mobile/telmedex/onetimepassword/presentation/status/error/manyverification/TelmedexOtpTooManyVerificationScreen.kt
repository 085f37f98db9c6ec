/*
 * Provides the view for the too-many-verifications OTP screen as a ConstraintLayout. inject must
 * run before init, because it resolves the presenter through Kodein using this view and its
 * hosting fragment as the argument. Construction of that presenter subscribes to onOkPressed. The
 * view only exposes throttled OK-button clicks and sets its toolbar to the back state. The
 * companion's ENTRY is the navigation point tied to this screen's layout resource.
 */
package com.talronor.clm.mobile.telmedex.onetimepassword.presentation.status.error.manyverification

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
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable

class TelmedexOtpTooManyVerificationScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        ConstraintLayout(context, attrs, defStyleAttr), TelmedexOneTimePasswordContract.TelmedexOtpTooManyVerificationView {

    /**
     * Reading this before inject has run throws UninitializedPropertyAccessException.
     */
    override lateinit var presenter: TelmedexOneTimePasswordContract.TelmedexOtpTooManyVerificationPresenter

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        // The presenter is created with this view and its hosting fragment
        presenter = context.injector()
                .with(Pair<TelmedexOneTimePasswordContract.TelmedexOtpTooManyVerificationView, Fragment>(this, fragment))
                .instance()
    }

    override fun init() {
        // The qualified super selects the view interface's own init implementation.
        super<TelmedexOneTimePasswordContract.TelmedexOtpTooManyVerificationView>.init()
        initToolbar()
    }

    private fun initToolbar() {
        // The toolbar is looked up by id in the inflated layout, so this must run after the
        // layout's children exist.
        findViewById<CLMToolbar>(R.id.too_many_verification_toolbar)
                .setState(ToolbarContract.State.BACK)
    }

    override fun onOkPressed(): Observable<Any> {
        // Every call wraps a new click stream for the button, passed through the module's throttle
        // helper.
        return RxView.clicks(findViewById<CLMButton>(R.id.too_many_verification_button)).throttle()
    }

    companion object {
        /**
         * Callers use this point, which is keyed by the screen's layout resource, to navigate
         * here.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_one_time_password_too_many_verification_telmedex)
    }
}
