/*
 * Displays the confirmation screen shown after a password change and serves as its view in the
 * member contract. The hosting fragment must call inject before anything reads presenter; the
 * lateinit property throws until it is set. inject resolves the presenter from this view paired
 * with that fragment. init sets the toolbar title and hides the back button. The presenter
 * receives continue taps through the Observable that buttonContinuePressed returns.
 */
package com.talronor.clm.mobile.telmedex.member.presentation.changepassword

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbar
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable

class TelmedexConfirmationChangePasswordScreen @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), TelmedexMemberContract.TelmedexConfirmationChangePasswordView {
    companion object {
        /**
         * The navigation target is identified only by the confirmation layout resource.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(
                R.layout.screen_change_password_confirmation_omv
        )
    }

    override lateinit var presenter: TelmedexMemberContract.TelmedexConfirmationChangePasswordPresenter

    override fun buttonContinuePressed(): Observable<Any> {
        // Each call builds a new click stream, which emits only while it is subscribed.
        return RxView.clicks(findViewById<CLMButton>(R.id.screen_change_password_confirmation_q8_button_continue))
    }

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        // The presenter is resolved from the view and fragment pair, so inject needs both.
        presenter = injector(context)
                .with(Pair<TelmedexMemberContract.TelmedexConfirmationChangePasswordView, Fragment>(this, fragment))
                .instance()
    }

    override fun init() {
        // The qualifier selects the contract interface's init, not one from ConstraintLayout.
        super<TelmedexMemberContract.TelmedexConfirmationChangePasswordView>.init()

        findViewById<CLMToolbar>(R.id.screen_change_password_confirmation_q8_toolbar).apply {
            setTitle(context.getString(R.string.change_password_title))
            // With the back button hidden, continue is the toolbar-free action left on screen.
            hideBackButton()
        }
    }
}
