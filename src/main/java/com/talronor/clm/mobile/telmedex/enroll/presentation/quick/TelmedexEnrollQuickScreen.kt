/*
 * Acts as the view of the quick enrollment screen, inside a ConstraintLayout. It shows a progress
 * indicator on init. When the presenter calls render, it picks title, description and button text
 * from the state's enrollment type, hides the progress and reveals the content group. Input goes
 * the other way: close and action clicks are exposed as throttled observables for the presenter,
 * and a back key press is forwarded to presenter.onBackPressed. The presenter is resolved in
 * inject, so inject must run before any key event or render reaches it.
 */
package com.talronor.clm.mobile.telmedex.enroll.presentation.quick

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.enroll.TelmedexEnrollContract
import com.talronor.clm.mobile.telmedex.util.extension.hide
import com.talronor.clm.mobile.telmedex.util.extension.show
import com.talronor.clm.mobile.telmedex.util.throttle
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable
import kotlinx.android.synthetic.main.screen_enroll_quick_telmedex.view.*

class TelmedexEnrollQuickScreen @JvmOverloads constructor(context : Context, attrs : AttributeSet? = null, defStyleAttr : Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), TelmedexEnrollContract.TelmedexEnrollQuickView
{
    companion object
    {
        // Navigation point built from this screen's layout resource id.
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_enroll_quick_telmedex)
    }

    // Assigned only in inject; reading it earlier, for example on a back press, throws
    // UninitializedPropertyAccessException.
    override lateinit var presenter : TelmedexEnrollContract.TelmedexEnrollQuickPresenter

    override fun inject(fragment : BaseFragment)
    {
        super.inject(fragment)
        // Kodein's with passes this view paired with the hosting fragment as the argument of a
        // factory binding, so the presenter it returns is built for this view and fragment.
        presenter = injector(context).with<Pair<TelmedexEnrollContract.TelmedexEnrollQuickView, Fragment>>(this to fragment).instance()
    }

    override fun init()
    {
        // Progress is shown from the start and stays up until one of the render methods hides it.
        super<TelmedexEnrollContract.TelmedexEnrollQuickView>.init()
        showProgress()
    }

    private fun showProgress()
    {
        enrollQuickProgress.show()
    }

    override fun dispatchKeyEvent(event : KeyEvent?) : Boolean
    {
        // Only the down event of a back press reaches the presenter, so one press gives one call.
        // The up event, every other key and a null event (its keyCode is null) fall through to the
        // default dispatch.
        if(event?.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN)
        {
            presenter.onBackPressed()
            // Returning true marks the down event as consumed, so the default dispatch does not
            // see it.
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    // Each click passes through the project's throttle extension before the presenter sees it.
    override fun onClosePressed() : Observable<Any> = RxView.clicks(enrollQuickClose).throttle()

    override fun onActionPressed() : Observable<Any> = RxView.clicks(enrollQuickButton).throttle()

    // Reverses what every render method does: content goes GONE and takes no space, and progress
    // shows, putting the screen back in its init look until the next render.
    override fun hideViewAndShowProgress()
    {
        group.visibility = GONE
        showProgress()
    }

    // The texts depend on state.type alone, since no renderer reads any other part of state. For
    // example, a state whose type is RetryView goes to renderRetryView, which sets the retry
    // title, description and button strings.
    override fun render(state : TelmedexEnrollContract.TelmedexEnrollQuickViewState)
    {
        when(state.type)
        {
            is TelmedexEnrollContract.TelmedexQuickEnrollmentType.ClosedAccountView -> renderAccountClosedView(state)
            is TelmedexEnrollContract.TelmedexQuickEnrollmentType.ClosedAccountWithContinueView -> renderAccountClosedWithContinueView(state)
            is TelmedexEnrollContract.TelmedexQuickEnrollmentType.LoggedView -> renderLoggedView(state)
            is TelmedexEnrollContract.TelmedexQuickEnrollmentType.LoginView -> renderLoginView(state)
            is TelmedexEnrollContract.TelmedexQuickEnrollmentType.SuccessView -> renderSuccessView(state)
            is TelmedexEnrollContract.TelmedexQuickEnrollmentType.BlockedAccountView -> renderAccountBlockedView(state)
            is TelmedexEnrollContract.TelmedexQuickEnrollmentType.RetryView -> renderRetryView(state)
        }
    }

    override fun renderAccountClosedView(state : TelmedexEnrollContract.TelmedexEnrollQuickViewState)
    {
        hideProgress()
        // The steps run in order: hide progress, set the texts, then reveal the group, so the
        // group is never shown with the previous type's texts.
        renderDetailsForType(TelmedexEnrollContract.TelmedexQuickEnrollmentType.ClosedAccountView)
        showView()
    }

    private fun hideProgress()
    {
        enrollQuickProgress.hide()
    }

    // Sets all three texts on every call, so nothing from an earlier render is left behind.
    private fun renderDetailsForType(type : TelmedexEnrollContract.TelmedexQuickEnrollmentType)
    {
        enrollQuickTitle.text = getTitle(type)
        enrollQuickDescription.text = getDescription(type)
        enrollQuickButton.text = getButton(type)
    }

    // Both closed-account variants share one title, and so do the logged and login types, so two
    // titles repeat among the seven types.
    private fun getTitle(type : TelmedexEnrollContract.TelmedexQuickEnrollmentType) = when(type)
    {
        is TelmedexEnrollContract.TelmedexQuickEnrollmentType.ClosedAccountView -> context.getString(R.string.labels_enroll_quick_title_accountClosed)
        is TelmedexEnrollContract.TelmedexQuickEnrollmentType.ClosedAccountWithContinueView -> context.getString(R.string.labels_enroll_quick_title_accountClosed)
        is TelmedexEnrollContract.TelmedexQuickEnrollmentType.LoggedView -> context.getString(R.string.labels_enroll_quick_title_login)
        is TelmedexEnrollContract.TelmedexQuickEnrollmentType.LoginView -> context.getString(R.string.labels_enroll_quick_title_login)
        is TelmedexEnrollContract.TelmedexQuickEnrollmentType.SuccessView -> context.getString(R.string.labels_enroll_quick_title_success)
        is TelmedexEnrollContract.TelmedexQuickEnrollmentType.BlockedAccountView -> context.getString(R.string.labels_enroll_quick_title_accountBlocked)
        is TelmedexEnrollContract.TelmedexQuickEnrollmentType.RetryView -> context.getString(R.string.labels_enroll_quick_title_retry)
    }

    // The two closed-account variants share a description, but logged and login each get their
    // own.
    private fun getDescription(type : TelmedexEnrollContract.TelmedexQuickEnrollmentType) = when(type)
    {
        is TelmedexEnrollContract.TelmedexQuickEnrollmentType.ClosedAccountView -> context.getString(R.string.labels_enroll_quick_description_accountClosed)
        is TelmedexEnrollContract.TelmedexQuickEnrollmentType.ClosedAccountWithContinueView -> context.getString(R.string.labels_enroll_quick_description_accountClosed)
        is TelmedexEnrollContract.TelmedexQuickEnrollmentType.LoggedView -> context.getString(R.string.labels_enroll_quick_description_logged)
        is TelmedexEnrollContract.TelmedexQuickEnrollmentType.LoginView -> context.getString(R.string.labels_enroll_quick_description_login)
        is TelmedexEnrollContract.TelmedexQuickEnrollmentType.SuccessView -> context.getString(R.string.labels_enroll_quick_description_success)
        is TelmedexEnrollContract.TelmedexQuickEnrollmentType.BlockedAccountView -> context.getString(R.string.labels_enroll_quick_description_accountBlocked)
        is TelmedexEnrollContract.TelmedexQuickEnrollmentType.RetryView -> context.getString(R.string.labels_enroll_quick_description_retry)
    }

    // Each of the seven types gets a distinct button string. This is the only text that tells
    // ClosedAccountWithContinueView apart from ClosedAccountView.
    private fun getButton(type : TelmedexEnrollContract.TelmedexQuickEnrollmentType) = when(type)
    {
        is TelmedexEnrollContract.TelmedexQuickEnrollmentType.ClosedAccountView -> context.getString(R.string.labels_enroll_quick_button_accountClosed)
        is TelmedexEnrollContract.TelmedexQuickEnrollmentType.ClosedAccountWithContinueView -> context.getString(R.string.labels_enroll_quick_button_accountClosedWithContinue)
        is TelmedexEnrollContract.TelmedexQuickEnrollmentType.LoggedView -> context.getString(R.string.labels_enroll_quick_button_logged)
        is TelmedexEnrollContract.TelmedexQuickEnrollmentType.LoginView -> context.getString(R.string.labels_enroll_quick_button_login)
        is TelmedexEnrollContract.TelmedexQuickEnrollmentType.SuccessView -> context.getString(R.string.labels_enroll_quick_button_success)
        is TelmedexEnrollContract.TelmedexQuickEnrollmentType.BlockedAccountView -> context.getString(R.string.labels_enroll_quick_button_accountBlocked)
        is TelmedexEnrollContract.TelmedexQuickEnrollmentType.RetryView -> context.getString(R.string.labels_enroll_quick_button_retry)
    }

    private fun showView()
    {
        // Undoes the GONE set by hideViewAndShowProgress.
        group.visibility = VISIBLE
    }

    override fun renderAccountClosedWithContinueView(state : TelmedexEnrollContract.TelmedexEnrollQuickViewState)
    {
        hideProgress()
        // Same steps as renderAccountClosedView; only the button text differs from that screen.
        renderDetailsForType(TelmedexEnrollContract.TelmedexQuickEnrollmentType.ClosedAccountWithContinueView)
        showView()
    }

    override fun renderLoggedView(state : TelmedexEnrollContract.TelmedexEnrollQuickViewState)
    {
        hideProgress()
        // Shares its title with the login screen; the description and button text differ.
        renderDetailsForType(TelmedexEnrollContract.TelmedexQuickEnrollmentType.LoggedView)
        showView()
    }

    override fun renderLoginView(state : TelmedexEnrollContract.TelmedexEnrollQuickViewState)
    {
        hideProgress()
        // Shares its title with the logged screen; the description and button text differ.
        renderDetailsForType(TelmedexEnrollContract.TelmedexQuickEnrollmentType.LoginView)
        showView()
    }

    override fun renderSuccessView(state : TelmedexEnrollContract.TelmedexEnrollQuickViewState)
    {
        hideProgress()
        // Hides progress and shows the success texts, like every other renderer.
        renderDetailsForType(TelmedexEnrollContract.TelmedexQuickEnrollmentType.SuccessView)
        showView()
    }

    override fun renderAccountBlockedView(state : TelmedexEnrollContract.TelmedexEnrollQuickViewState)
    {
        hideProgress()
        // Sets the blocked-account texts; it follows the same hide, set, show order as the other
        // renderers.
        renderDetailsForType(TelmedexEnrollContract.TelmedexQuickEnrollmentType.BlockedAccountView)
        showView()
    }

    override fun renderRetryView(state : TelmedexEnrollContract.TelmedexEnrollQuickViewState)
    {
        hideProgress()
        // Shows the retry texts. The button's clicks still reach the presenter only through
        // onActionPressed.
        renderDetailsForType(TelmedexEnrollContract.TelmedexQuickEnrollmentType.RetryView)
        showView()
    }
}
