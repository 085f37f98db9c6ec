/*
 * Custom layout acting as the reset-confirmation view: it exposes done-button clicks as an
 * Observable and gets its presenter from the Kodein injector. The lateinit presenter is assigned
 * only in inject, so inject must run before anything reads it. The companion's entry point ties
 * navigation to the confirmation layout.
 */
package com.talronor.clm.mobileapp.login.presentation

import androidx.fragment.app.Fragment
import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.login.LoginContract
import com.talronor.clm.mobileapp.login.R
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable

class ConfirmationResettingPasswordScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        RelativeLayout(context, attrs, defStyleAttr), LoginContract.ConfirmationResettingPasswordView {

    override lateinit var presenter: LoginContract.ConfirmationResettingPasswordPresenter

    /**
     * The button is looked up on each call, so this must run only after the layout's children
     * exist.
     */
    override fun donePressed(): Observable<Any> = RxView.clicks(findViewById<CLMButton>(R.id.done))

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        // The view and its hosting fragment are passed as one Pair argument to the factory binding
        // that builds the presenter.
        presenter = injector(context).with(Pair<LoginContract.ConfirmationResettingPasswordView, Fragment>(this, fragment)).instance()

    }

    companion object {
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_confirmation_reset_password)
    }

    /**
     * Defaults are empty network and sync strings with donePressed false, so a fresh state never
     * triggers navigation.
     */
    data class ConfirmationResettingPasswordViewState(override val stateNetwork: String? = "",
                                                      override val stateSync: String? = "",
                                                      val donePressed: Boolean = false) : BaseViewModel.ApplicationViewState
}
