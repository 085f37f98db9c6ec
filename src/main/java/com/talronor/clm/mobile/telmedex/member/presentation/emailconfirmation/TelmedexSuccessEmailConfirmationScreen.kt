/*
 * Displays the confirmation shown after an email address is confirmed, as a ConstraintLayout that
 * acts as the view in a presenter contract. inject has to run first: it gets the presenter from
 * the Kodein injector, keyed by this view paired with the host fragment, and hides the menu view.
 * The presenter then reads close and done clicks from the two Observable methods. render writes
 * the email from each view state into the description label. A back key press goes to the
 * presenter instead of the default handling.
 */
package com.talronor.clm.mobile.telmedex.member.presentation.emailconfirmation

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.util.throttle
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.MenuContract
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable

class TelmedexSuccessEmailConfirmationScreen  @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr : Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),
        TelmedexMemberContract.TelmedexSuccessEmailConfirmationView {

    companion object {
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_success_email_confirmation_telmedex)
    }

    /**
     * Set only in inject, so reading it earlier, for example from a back key event, throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var presenter: TelmedexMemberContract.TelmedexSuccessEmailConfirmationPresenter

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        presenter = injector(context).with<Pair<TelmedexMemberContract.TelmedexSuccessEmailConfirmationView, Fragment>>(this to fragment).instance()
        injector(context).instance<MenuContract.View>().hide()
    }

    override fun init() {
        super<TelmedexMemberContract.TelmedexSuccessEmailConfirmationView>.init()
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Only ACTION_DOWN events of the back key are consumed and sent to the presenter; the
        // matching ACTION_UP and every other key go to the default dispatch.
        return if(event != null && event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            presenter.onBackPressed()
            true
        } else {
            super.dispatchKeyEvent(event)
        }
    }
    override fun onClosePressed(): Observable<Any> {
        // Each call looks the view up again and builds a new click stream, which passes through
        // the module's throttle extension; the done button below works the same way.
        return RxView.clicks(findViewById<CLMTintableImageView>(R.id.successEmailConfirmationClose)).throttle()
    }

    override fun onDonePressed(): Observable<Any> {
        return RxView.clicks(findViewById<CLMButton>(R.id.successEmailConfirmationButton)).throttle()
    }
    override fun render(state: TelmedexMemberContract.TelmedexSuccessEmailConfirmationViewState) {
        renderDescription(state.email)
    }

    private fun renderDescription(email: String?) {
        // The email is passed as a format argument to the string resource, so the label text
        // changes each time a new state is rendered.
        findViewById<CLMLabel>(R.id.successEmailConfirmationDescription).text = context.getString(R.string.labels_account_emailConfirmation_success_label_description, email)
    }
}
