/*
 * Custom ConstraintLayout that acts as the confirmation view, inflated from the ENTRY layout.
 * inject gets a presenter from the injector and reads a view mode from the fragment arguments. The
 * presenter subscribes to buttonPressed while it is being built, so the done button must already
 * be in the layout by then. render picks one of two label sets from viewMode rather than from the
 * state it is given.
 */
package com.talronor.clm.mobile.telmedex.login.presentation.forgotpassword.confirmation

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.talronor.clm.mobile.telmedex.util.throttle
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.Observable

class TelmedexConfirmationForgotPasswordScreen : ConstraintLayout, TelmedexLoginContract.TelmedexConfirmationForgotPasswordView {
    /**
     * The shorter constructors forward to the three-argument one with null attributes and a zero
     * default style.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        // The injector resolves the presenter from a pair made of this view and the fragment.
        // Building it subscribes to buttonPressed at once, before viewMode is set on the next
        // line.
        presenter = context.injector().with(Pair<TelmedexLoginContract.TelmedexConfirmationForgotPasswordView, Fragment>(this, fragment)).instance()
        // Stays null only when the fragment has no arguments; a missing OBJECT_ID key gives 0,
        // because Bundle.getInt defaults to 0.
        viewMode = fragment.arguments?.getInt(BaseFragment.OBJECT_ID)
    }
    var viewMode: Int? = null
    override lateinit var presenter: TelmedexLoginContract.TelmedexConfirmationForgotPasswordPresenter

    /**
     * Clicks on the done button pass through the project's throttle helper before the presenter
     * sees them.
     */
    override fun buttonPressed(): Observable<Any> = RxView.clicks(findViewById<CLMButton>(R.id.done)).throttle()

    override fun render(state: TelmedexLoginContract.TelmedexConfirmationForgotPasswordViewState) {
        // Any mode other than 2, including null and 0, shows the standard title and both
        // description lines and hides the Exceeded labels.
        if(viewMode == null || viewMode!=2){
            findViewById<CLMLabel>(R.id.titleLabelExceeded).visibility = View.GONE
            findViewById<CLMLabel>(R.id.descriptionLabelLineOneExceeded).visibility = View.GONE

            findViewById<CLMLabel>(R.id.titleLabel).visibility = View.VISIBLE
            findViewById<CLMLabel>(R.id.descriptionLabelLineOne).visibility = View.VISIBLE
            findViewById<CLMLabel>(R.id.descriptionLabelLineTwo).visibility = View.VISIBLE
        } else if(viewMode==2){
            findViewById<CLMLabel>(R.id.titleLabelExceeded).visibility = View.VISIBLE
            findViewById<CLMLabel>(R.id.descriptionLabelLineOneExceeded).visibility = View.VISIBLE

            findViewById<CLMLabel>(R.id.titleLabel).visibility = View.GONE
            findViewById<CLMLabel>(R.id.descriptionLabelLineOne).visibility = View.GONE
            findViewById<CLMLabel>(R.id.descriptionLabelLineTwo).visibility = View.GONE
        }
        state.type

    }

    companion object {
        /**
         * Navigation point that ties this screen to its layout resource.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_confirmation_forgot_password_telmedex)
    }
}
