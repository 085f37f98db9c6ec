/*
 * A custom ConstraintLayout view for the reset-password confirmation, backing the layout named by
 * the ENTRY navigation point. inject gets the presenter from the injector, keyed with this view
 * and its fragment. init sets the toolbar title and hides the toolbar's back button.
 * Continue-button clicks are exposed as an Observable for the presenter to subscribe to.
 */
package com.talronor.clm.mobile.telmedex.login.presentation.reset_password.confirmation

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbar
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.Observable

class TelmedexConfirmationResetPasswordScreen  @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), TelmedexLoginContract.TelmedexConfirmationResetPasswordView{

    companion object {
        /**
         * This is the navigation entry for this screen, pointing at the confirmation layout
         * resource.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_reset_password_confirmation_omv)
    }

    override lateinit var presenter: TelmedexLoginContract.TelmedexConfirmationResetPasswordPresenter

    /**
     * findViewById runs on every call, so this only works once the layout is inflated, and each
     * call returns a new click stream.
     */
    override fun buttonContinuePressed(): Observable<Any> = RxView.clicks(findViewById<CLMButton>(R.id.screen_reset_password_confirmation_button_continue))

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        // Pairing this view with the fragment lets the injector build a presenter for this
        // particular screen instance.
        presenter = injector(context).with(Pair<TelmedexLoginContract.TelmedexConfirmationResetPasswordView, Fragment>(this, fragment)).instance()
    }

    override fun init() {
        // The view interface's own init runs first, before the toolbar is set up.
        super<TelmedexLoginContract.TelmedexConfirmationResetPasswordView>.init()
        val toolbar = findViewById<CLMToolbar>(R.id.screen_reset_password_confirmation_toolbar)
        toolbar.setTitle(context.getString(R.string.reset_password_title))
        toolbar.hideBackButton()
    }
}
