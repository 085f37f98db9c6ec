/*
 * Hosts the email-confirmation status screen as a layout view: once injected with its fragment it
 * obtains a presenter and hides the app menu, and after that draws each view state it receives.
 * Drawing a state toggles a progress bar and fills a description label with the email. The ENTRY
 * point ties this view to its layout for navigation.
 */
package com.talronor.clm.mobile.telmedex.member.presentation.emailconfirmation

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.util.extension.renderProgress
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.MenuContract
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

class TelmedexStatusEmailConfirmationScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, style: Int = 0) :
    ConstraintLayout(context, attrs, style),
    TelmedexMemberContract.TelmedexStatusEmailConfirmationView {

    override lateinit var presenter: TelmedexMemberContract.TelmedexStatusEmailConfirmationPresenter

    /**
     * Runs super.inject first, then resolves the presenter from a pair of this view and the
     * fragment, so a presenter binding for exactly that pair type must exist; the menu is hidden
     * on every injection.
     */
    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        presenter = context.injector()
            .with(Pair<TelmedexMemberContract.TelmedexStatusEmailConfirmationView, Fragment>(this, fragment))
            .instance()
        context.injector().instance<MenuContract.View>().hide()
    }

    override fun render(state: TelmedexMemberContract.TelmedexStatusEmailConfirmationViewState) {
        renderProgress(state.showProgress)
        // The label is looked up by id on each render, so the inflated layout must contain it; the
        // email is passed through toString() as the string resource's format argument.
        findViewById<CLMLabel>(R.id.statusEmailConfirmationDescription).text = resources.getString(
            R.string.labels_account_emailConfirmation_success_label_description,
            state.email.toString()
        )
    }

    private fun renderProgress(show: Boolean) {
        findViewById<ProgressBar>(R.id.statusEmailConfirmationProgress).renderProgress(show)
    }

    companion object {
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_status_email_confirmation_telmedex)
    }
}
